/*
 * Second registration step. It shows the phone number passed in and runs a 60-second countdown on
 * the send-code button. On commit it checks that the SMS code and password are filled and the
 * agreement box is ticked. register sends the phone, the MD5 of the password and the code, and a
 * non-null answer passes its user id and token to autoLogin. When autoLogin succeeds, token and
 * user id go into preferences and AppEnter.exitAllActivityButOne is called with MainActivity. The
 * countdown starts in onCreate and again after each successful code request, and onDestroy cancels
 * it.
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
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 欢迎注册
 */
public class Register2Activity extends BaseActivity {

    /**
     * Countdown used by onCreate, the code-request callback and onDestroy. It is created in
     * onCreate, so it exists before any click or onDestroy can reach it.
     */
    private TimeCount timeCount;

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.smscode)
    EditText smscode;
    @BindView(R.id.getsmscode)
    Button smscodeBtn;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    private String password;
    /**
     * Phone number from the "phoneNum" extra. It is shown in tvPhone and sent with both the
     * registration request and the code request.
     */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("短信验证");
        // 60000 ms in total with 1000 ms ticks, so the send-code button stays disabled for about
        // one minute after the screen opens.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_rejister2;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phoneNum");
        password = getIntent().getStringExtra("password");
        tvPhone.setText(phone);
        // Commit is enabled from the start. The checks in commit, not the button state, stop
        // incomplete input from being sent.
        commitBtn.setEnabled(true);
        commitBtn.setBackgroundResource(R.drawable.bt_selector);
    }

    @Override
    protected void windowsDidloaded() {
    }

    @OnClick(R.id.commit_btn)
    public void commit(View view) {
        // Checks run in the order code, password, agreement. The first one that fails shows its
        // toast and returns, so each tap shows at most one message.
        if (!CheckUtils.isAvailable(smscode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (!CheckUtils.isAvailable(etPwd.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        if (!checkbox.isChecked()) {
            showToast("请阅读并勾选协议");
            return;
        }
        register();
    }

    /**
     * 注册
     */
    private void register() {
        // The password is sent as AppUtil.md5 of the typed text, not as plain text. The fourth
        // argument is an empty string.
        RequestUtils.register(phone, AppUtil.md5(etPwd.getText().toString()), smscode.getText().toString(), "", new HttpCallBack<LoginBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean result) {
                // A null result does nothing at all: no login and no toast.
                if (result != null) {
                    autoLogin(result.getUserId(), result.getToken());
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 注册成功后登陆
     *
     * @param userId
     * @param token
     */
    private void autoLogin(String userId, String token) {

        // The new user's id and token, as the registration answered them.
        RequestUtils.autoLogin(userId, token, false, new HttpCallBack<LoginBean>(this) {

            @Override
            protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                // Token and user id come from the login answer, not the registration answer. They
                // are saved before the activity stack is reduced to MainActivity.
                PreferencesHelper.save("token", loginBean.getToken());
                PreferencesHelper.save("userid", loginBean.getUserId());
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls that would change the button after the
        // screen is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.getsmscode)
    public void getsmscode(View view) {
        RequestUtils.getSMSCode(phone, Constant.REGISTER, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // A successful request starts a fresh 60-second wait. On failure the button keeps
                // the ready state that onFinish left.
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @OnClick(R.id.agreement)
    public void agreement(View view) {
        NavigationHelper.getInstance().startAgreementActivity();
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
            smscodeBtn.setTextColor(ContextCompat.getColor(Register2Activity.this, R.color.color_white));
            smscodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            smscodeBtn.setEnabled(false);
            // Each tick disables the button again, so a tap during the countdown cannot request
            // another code.
            smscodeBtn.setBackgroundResource(R.drawable.bg_btn_normal);
            smscodeBtn.setTextColor(ContextCompat.getColor(Register2Activity.this, R.color.color_black));
            // Integer division gives whole seconds: 42500 ms left shows "42s".
            smscodeBtn.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Text watcher that enables the code button when etPwd holds exactly 11 characters, and then
     * enables commit only if the code field is not empty. mEditText is stored, but onTextChanged
     * reads the fields directly.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: with 10 characters in etPwd, the code button is disabled and greyed, and
            // commit keeps whatever state it had.
            if (etPwd.length() == 11) {
                smscodeBtn.setBackgroundResource(R.drawable.bg_btn_topcolor);
                smscodeBtn.setTextColor(ContextCompat.getColor(Register2Activity.this, R.color.color_white));
                smscodeBtn.setEnabled(true);

                if (!(TextUtils.isEmpty(smscode.getText()))) {
                    commitBtn.setEnabled(true);
                    commitBtn.setBackgroundResource(R.drawable.bt_selector);
                } else {
                    commitBtn.setEnabled(false);
                    commitBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                }

            } else {
                smscodeBtn.setEnabled(false);
                smscodeBtn.setBackgroundResource(R.drawable.bg_btn_normal);
                smscodeBtn.setTextColor(ContextCompat.getColor(Register2Activity.this, R.color.color_black));
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

}
