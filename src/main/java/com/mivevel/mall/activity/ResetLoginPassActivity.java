/*
 * Changes the login password using a phone number and SMS code from a previous screen. initView
 * reads the "state", "smscode" and "username" extras, finds the three password fields by id and
 * watches all three to gate the reset button. btreset checks the new password's format, that both
 * entries are filled and that they match. resetloginpwd then sends phone, code and the MD5 of the
 * new password through RequestUtils.findPwd, and on success shows a toast, opens login and
 * finishes.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ResetLoginPassActivity extends BaseActivity {

    /**
     * These views are looked up with findViewById in initView, not bound by annotation.
     */
    private EditText repeat;
    private EditText newpassword;
    private Button reset;
    private EditText oldpassword;
    private String smscode;
    private String state;
    private String phoneNum;
    /**
     * pwd1 is set in btreset just before resetloginpwd, which sends its MD5.
     */
    private String pwd1;
    private String pwd2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_reset_login_pass;
    }

    @OnClick(R.id.reset)
    public void btreset(View v) {
        // The format check comes before the empty checks, so its message is the first one a bad
        // new password can get.
        if (!AbStrUtil.isPassword(newpassword.getText().toString())) {
            showToast("密码必须是8-20位数字、字母或符号组合");
            return;
        }
        if (!CheckUtils.isAvailable(newpassword.getText().toString())) {
            showToast("请输入新密码");
            return;
        }
        if (!CheckUtils.isAvailable(repeat.getText().toString())) {
            showToast("请再次输入新密码");
            return;
        }
        pwd1 = newpassword.getText().toString();
        pwd2 = repeat.getText().toString();
        // contentEquals compares every character: "abc12345" against "abc12346" stops here with
        // the mismatch toast.
        if (!pwd1.contentEquals(pwd2)) {
            showToast("密码不一致");
            return;
        }

        resetloginpwd();
    }

    @Override
    public void initView() {
        state = getIntent().getStringExtra("state");
        smscode = getIntent().getStringExtra("smscode");
        phoneNum = getIntent().getStringExtra("username");

        enableTitleDelegate();
        getTitleDelegate().setTitle("修改登录密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

        reset = findViewById(R.id.reset);
        oldpassword = findViewById(R.id.oldpassword);
        // The old-password field starts filled, so only the new and repeat fields decide the
        // watcher's result.
        oldpassword.setText("test");
        newpassword = findViewById(R.id.newpassword);
        repeat = findViewById(R.id.repeat);

        // Disabled and grey until the watcher sees all three fields filled.
        reset.setEnabled(false);
        reset.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        oldpassword.addTextChangedListener(new CustomTextWatcher(oldpassword));
        newpassword.addTextChangedListener(new CustomTextWatcher(newpassword));
        repeat.addTextChangedListener(new CustomTextWatcher(repeat));
    }

    private void resetloginpwd() {
        // smscode and phoneNum are the intent extras as received, and they are null if those
        // extras were absent.
        RequestUtils.findPwd(phoneNum, smscode, AppUtil.md5(pwd1), new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                showToast("修改成功");
                NavigationHelper.getInstance().startLoginActivity();
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // If the old or new field is empty, the button keeps its current state. Only an empty
            // repeat field, with both others filled, disables it. Example: all three filled
            // enables it, and clearing repeat disables it.
            if (!(TextUtils.isEmpty(oldpassword.getText()))
                    && !(TextUtils.isEmpty(newpassword.getText()))) {
                if (!(TextUtils.isEmpty(repeat.getText()))) {
                    reset.setEnabled(true);
                    reset.setBackgroundResource(R.drawable.bt_selector);
                } else {
                    reset.setEnabled(false);
                    reset.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                }
            }

        }

        public void afterTextChanged(Editable s) {

        }
    }

}
