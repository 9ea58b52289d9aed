/*
 * Runs a multi-step payment-password entry on one six-digit field and a custom number keyboard,
 * then submits the result. The integer in STATE picks the step: initView reads it from the "state"
 * intent extra, and each tap of the set button calls updateView(STATE + 1). That call stores the
 * current entry as the old, new or repeated password and clears the field for the next one. At the
 * last step, matching entries go to RequestUtils.setPayPwd together with the "smscode" extra. On
 * success it opens SuccessSetActivity.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.NumKeyboardUtil;
import com.mivevel.mall.view.PasswordInputView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description 重置支付密码、设置支付密码
 */
public class ResetPayPassActivity extends BaseActivity implements View.OnClickListener {
    private PasswordInputView edtPwd;//密码输入框
    private TextView tv;//文字提示框（请输入旧密码，完成身份验证）
    private Button set;//下一步
    private ImageView backImg;//返回按钮
    private String oldPwd;//旧密码
    private String newPwd;//新密码
    private String repeatPwd;//确认新密码
    private String smscode;//验证码
    /**
     * Holds the current step. initView overwrites it from the intent, and updateView increments it
     * only for targets 1 to 3, so once it reaches 4 every later tap repeats the final comparison.
     */
    private int STATE = STEP_1;
    private static int STEP_1 = 1;
    private static int STEP_2 = 2;
    private static int STEP_3 = 3;
    private LinearLayout keyboardView;//键盘布局
    private NumKeyboardUtil keyboardUtil;//自定义键盘

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEnter.listActivity.add(this);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置支付密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_reset_pay_pass;
    }

    @Override
    public void initView() {
        // The "state" extra must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on a missing or non-numeric value.
        String tmp = getIntent().getStringExtra("state");//当前状态，重设还是设置
        STATE = Integer.valueOf(tmp);
        smscode = getIntent().getStringExtra("smscode");//验证码

        tv = findViewById(R.id.tv);
        set = findViewById(R.id.set);
        backImg = findViewById(R.id.backImg2);
        edtPwd = findViewById(R.id.trader_pwd_set_pwd_edittext);
        keyboardView = findViewById(R.id.keyboardView2);
        edtPwd.setInputType(android.text.InputType.TYPE_NULL);//限制弹出系统键盘

        if (keyboardUtil == null) {
            keyboardUtil = new NumKeyboardUtil(this, this, edtPwd);
        }

        // Once updateView has disabled the button, this callback is what turns it back on, so each
        // step needs a full six-digit entry before the button can advance again.
        edtPwd.setSecurityEditCompleListener(new PasswordInputView.SecurityEditCompleListener() {

            /**
             * 当输入框内输入六位数字时触发
             */
            @Override
            public void onNumCompleted(String num) {
                set.setClickable(true);//设置按钮可点击
                set.setBackgroundResource(R.drawable.bt_selector);
                keyboardView.setVisibility(View.GONE);//隐藏数字键盘
            }

        });

        keyboardView.setVisibility(View.GONE);//隐藏数字键盘
        backImg.setOnClickListener(this);
        edtPwd.setOnClickListener(this);
        set.setOnClickListener(this);

        // This disable has to come after the setOnClickListener call above, because registering a
        // click listener makes a view clickable again. Starting at step 2, the first tap therefore
        // waits for six digits.
        if (STATE == STEP_2) {
            tv.setText("输入6位支付密码");
            set.setClickable(false);//下一步按钮不可点击
        }
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg2:
                keyboardView.setVisibility(View.GONE);//隐藏数字键盘
                break;
            case R.id.trader_pwd_set_pwd_edittext:
                keyboardView.setVisibility(View.VISIBLE);//显示数字键盘
                break;
            case R.id.set:
                // For example, with STATE at 2 a tap calls updateView(3), which saves the entry as
                // newPwd and moves STATE to 3.
                updateView(STATE + 1);//下一步点击
                break;
        }
    }

    /**
     * step1:输入旧密码，点击下一步；step2:输入新密码，点击下一步；step3:重复新密码，点击完成
     */
    public void updateView(int state) {
        // Every case except 1 reads edtPwd and then clears it, so the same field collects the old,
        // new and repeated passwords in turn. Case 1 captures nothing and only changes the prompt.
        switch (state) {
            case 1://点击设置支付密码
                STATE++;
                keyboardView.setVisibility(View.VISIBLE);//显示数字键盘
                set.setClickable(false);//下一步按钮不可点击
                set.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                tv.setText("输入原支付密码，完成身份验证");
                break;
            case 2://点击下一步
                STATE++;
                keyboardView.setVisibility(View.VISIBLE);//显示数字键盘
                set.setClickable(false);//下一步按钮不可点击
                set.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                tv.setText("输入6位支付密码");
                // The old password is captured only here. When the flow starts at step 2 it skips
                // this case, and oldPwd stays null when setPayPwd sends it.
                oldPwd = edtPwd.getText().toString();
                edtPwd.setText("");
                break;
            case 3://重设支付密码，当验证完旧密码后，点击下一步
                STATE++;
                keyboardView.setVisibility(View.VISIBLE);//显示数字键盘
                set.setClickable(false);//下一步按钮不可点击
                set.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                tv.setText("请再次输入以确认");
                newPwd = edtPwd.getText().toString();
                edtPwd.setText("");
                break;
            case 4://点击完成（或设置支付密码）
                repeatPwd = edtPwd.getText().toString();
                // On a mismatch STATE stays at 4, so the next completed entry is compared again
                // with the same newPwd and only the confirmation has to be retyped.
                if (newPwd.equals(repeatPwd)) {
                    setPayPwd(repeatPwd);
                } else {
                    showToast("两次输入密码不一致");
                    set.setClickable(false);//下一步按钮不可点击
                    set.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                    edtPwd.setText("");
                }
                break;
        }
    }

    /**
     * Sends the stored userid and token (null when absent), the SMS code from the intent, oldPwd
     * and the confirmed password. A failure only shows the server message and leaves the button
     * clickable, so another tap resubmits the same entry.
     */
    private void setPayPwd(String repeatPwd) {
        RequestUtils.setPayPwd(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), smscode, oldPwd, repeatPwd, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // With this flag set, ResetPayPassBySMSActivity asks for "resetpaypassword" codes
                // instead of "setpaypassword" ones.
                AppEnter.payPwdStatus = true;
                startActivity(new Intent(ResetPayPassActivity.this, SuccessSetActivity.class));
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

}
