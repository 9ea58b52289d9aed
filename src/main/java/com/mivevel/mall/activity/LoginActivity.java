/*
 * Login screen. It checks the phone field and the password, then sends the phone number and an MD5
 * hash of the password through RequestUtils.login. On success it stores the returned token and
 * profile in preferences and records the pay-password status. It then sets the push alias to the
 * user id, registers the token with MQManager, and closes all activities except the main one.
 * Other taps open registration or password recovery or cancel, and every close plays a slide-out
 * animation.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.LoginBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.checkPsd)
    CheckBox checkPsd;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.etPwd)
    EditText phoneNum;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginBtn)
    Button loginBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-go-back is turned off for this screen.
        setSwipeBackEnable(false);
        checkPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box shows the password as plain text and unchecking masks it; both
                // input types keep the text class.
                password.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        });
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }


    @OnClick(R.id.tvRegister)
    public void register(View v) {
        NavigationHelper.getInstance().startRejister1Activity();
    }

    @OnClick(R.id.forget_psd2)
    public void forgetTV(View view) {
        NavigationHelper.getInstance().startForgetLoginPwdActivity();
    }

    @OnClick(R.id.cancel)
    public void cancelLogin(View view) {
        finish();
    }

    @OnClick(R.id.loginBtn)
    public void loginBtn(View view) {
        // Checks run in order: empty phone, then length, then empty password. Only length is
        // checked, so a 10-digit entry is rejected while any 11 characters pass.
        if (!CheckUtils.isAvailable(phoneNum.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (phoneNum.getText().toString().length() != 11) {
            showToast("手机号码格式不对");
            return;
        }
        if (!CheckUtils.isAvailable(password.getText().toString())) {
            showToast("请输入密码");
            return;
        }

        LogUtil.e(AppUtil.md5("123456"));
        // Only the MD5 hash of the password is passed to the login request.
        final String md5Pwd = AppUtil.md5(password.getText().toString());
        RequestUtils.login(phoneNum.getText().toString(), md5Pwd, new HttpCallBack<LoginBean>(LoginActivity.this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean loginBean) {
                // Saves each login field under a fixed preferences key before the follow-up
                // registrations below read from preferences.
                PreferencesHelper.save("token", loginBean.getToken());
                PreferencesHelper.save("userid", loginBean.getUserId());
                PreferencesHelper.save("loginName", loginBean.getLoginName());
                PreferencesHelper.save("nickName", loginBean.getNickName());
                PreferencesHelper.save("usericon", loginBean.getUserIcon());
                PreferencesHelper.save("qrCode", loginBean.getQrCode());
                // The pay-password status is kept in a static field on AppEnter rather than in
                // preferences.
                AppEnter.payPwdStatus = loginBean.isPayPasswordStatus();
                PushAgent mPushAgent = PushAgent.getInstance(LoginActivity.this.mContext);
                // The alias is the user id just saved, read back with "" as the default and with
                // alias type "userId"; the result is only logged.
                mPushAgent.setAlias(PreferencesHelper.find("userid", ""), "userId", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean success, String message) {
                        LogUtil.e("boolean:" + success + "----------s:" + message);
                    }
                });

                // Device-token registration only logs its outcome, so a failure here does not undo
                // or block the login.
                MQManager.getInstance(LoginActivity.this.mContext).registerDeviceToken(loginBean.getToken(), new OnRegisterDeviceTokenCallback() {
                    @Override
                    public void onSuccess() {
                        //注册设备成功
                        LogUtil.e("美洽注册设备成功");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        //注册设备失败
                        LogUtil.e("美洽注册设备失败");
                    }
                });

                // Hands off to AppEnter.exitAllActivityButOne with MainActivity; this callback
                // does not call finish itself.
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // On failure only the server message is shown, and the fields are kept so the user
                // can retry.
                LoginActivity.this.showToast(message);
            }
        });
    }

    @Override
    public void finish() {
        // The exit animation is applied after super.finish, so every close path, including cancel,
        // plays it.
        super.finish();
        overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_bottom_out);
    }


    private class CustomTextWatcher implements TextWatcher {

        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
        }
    }


}
