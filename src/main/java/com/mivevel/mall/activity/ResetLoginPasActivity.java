/*
 * Password reset by SMS code. It shows the phone from the "phonenumber" extra and starts a
 * 60-second countdown on the send-code button in initView. The relabelled commit button stays
 * disabled until the code field has text. next checks the code and new password and sends phone,
 * code and the MD5 of the password through RequestUtils.findPwd. On success it opens the login
 * screen and finishes.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重置登录密码
 */
public class ResetLoginPasActivity extends BaseActivity {

    /**
     * Created in initView. onDestroy calls cancel on it without a null check, so initView must
     * have run first.
     */
    private TimeCount timeCount;

    @BindView(R.id.etPwd)
    EditText etPwd;

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.smscode)
    EditText smscode;
    @BindView(R.id.getsmscode)
    Button smscodeBtn;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    private String password;
    private String phoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("重置登录密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
    }

    @Override
    protected int setLayout() {
        // Same layout as Register2Activity, which is why initView replaces the commit button text.
        return R.layout.activity_rejister2;
    }

    @Override
    public void initView() {
        commitBtn.setText("登录");
        phoneNum = getIntent().getStringExtra("phonenumber");
        tvPhone.setText(phoneNum);

        // 60000 ms in total with 1000 ms ticks, so the first code request is possible only after
        // about one minute.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
        // Starts disabled with the grey background. The watcher on smscode is the only thing that
        // enables it.
        commitBtn.setEnabled(false);
        commitBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        // Only the code field is watched, so typing in the password field never changes the commit
        // button.
        smscode.addTextChangedListener(new CustomTextWatcher(smscode));
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onDestroy() {
        timeCount.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.getsmscode)
    public void smscodeBtn(View view) {
        // The second argument is an empty string here, where the registration screen passes
        // Constant.REGISTER.
        RequestUtils.getSMSCode(phoneNum, "", new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @OnClick(R.id.commit_btn)
    public void next(View view) {

        // An empty code or empty password stops with a toast. Password format is not checked on
        // this screen.
        if (!CheckUtils.isAvailable(smscode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (!CheckUtils.isAvailable(etPwd.getText().toString())) {
            showToast("请输入密码");
            return;
        }

        RequestUtils.findPwd(phoneNum, smscode.getText().toString(), AppUtil.md5(etPwd.getText().toString()), new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // On success the login screen opens and this activity finishes, so going back does
                // not return to the reset form.
                NavigationHelper.getInstance().startLoginActivity();
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            smscodeBtn.setText("获取验证码");
            smscodeBtn.setBackgroundResource(R.drawable.bg_btn_topcolor);
            smscodeBtn.setTextColor(ContextCompat.getColor(ResetLoginPasActivity.this, R.color.color_white));
            smscodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            smscodeBtn.setEnabled(false);
            smscodeBtn.setBackgroundResource(R.drawable.bg_btn_normal);
            smscodeBtn.setTextColor(ContextCompat.getColor(ResetLoginPasActivity.this, R.color.color_black));
            // Integer division gives whole seconds: 30000 ms left shows "30s".
            smscodeBtn.setText(millisUntilFinished / 1000 + "s");
        }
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

            // Non-empty code means enabled with bt_selector. Deleting the last digit empties the
            // field and disables the button again.
            if (!(TextUtils.isEmpty(smscode.getText()))) {
                commitBtn.setEnabled(true);
                commitBtn.setBackgroundResource(R.drawable.bt_selector);
            } else {
                commitBtn.setEnabled(false);
                commitBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    }
}
