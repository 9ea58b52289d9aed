/*
 * Registers a new account with a phone number, an SMS code and a password. Tapping the code button
 * validates the phone, requests a code and then starts a 60-second TimeCount that locks that
 * button. Tapping register runs a fixed chain of local checks and sends an MD5 digest of the
 * password. On success it stores the returned session fields, registers the device with the push
 * and customer-service SDKs, and moves to the success screen. The countdown is created in initView
 * and cancelled in onDestroy.
 */
package com.mivevel.mall.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.LogUtil;

import okhttp3.Call;
import okhttp3.Response;

public class Register1Activity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etTwicePwd)
    EditText etTwicePwd;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    Button btnCode;

    @Override
    protected int setLayout() {
        return R.layout.activity_rejister1;
    }

    @Override
    public void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("用户注册");
        // One countdown of 60000 ms with 1000 ms ticks, reused for every code request.
        timeCount = new TimeCount(60000,1000);
    }

    @Override
    protected void windowsDidloaded() {

    }


    private TimeCount timeCount;
    /**
     * Locks btnCode with setEnabled during the wait and restores the yellow border style when time
     * runs out; for example, 30500 ms left shows "30s".
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnCode.setText("获取验证码");
            btnCode.setBackgroundResource(R.drawable.bg_border_yellow);
            btnCode.setTextColor(ContextCompat.getColor(Register1Activity.this, R.color.font_color_yellow));
            btnCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setEnabled(false);
            btnCode.setBackgroundResource(R.drawable.bg_btn_normal);
            btnCode.setTextColor(ContextCompat.getColor(Register1Activity.this,R.color.color_black));
            btnCode.setText(millisUntilFinished / 1000 + "s");
        }


    }


    @Override
    protected void onDestroy() {
        // Stopping the countdown before super.onDestroy keeps its callbacks from updating btnCode
        // once the activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }

    /**
     * One handler serves three views and dispatches on the view id; the agreement link only
     * navigates and needs no validation.
     */
    @OnClick({R.id.btnCode, R.id.btnRegister, R.id.tvAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btnCode:
                getCode();
                break;
            case R.id.btnRegister:
                register();
                break;
            case R.id.tvAgreement:
                NavigationHelper.getInstance().startAgreementActivity();
                break;
        }
    }

    private void getCode(){
        // Emptiness is checked before length, so an empty field gets its own message rather than
        // the format message.
        if (!CheckUtils.isAvailable(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }

        if (etPhone.getText().toString().length()!=11){
            showToast("手机号码格式不对");
            return;
        }
        // Passes Constant.REGISTER as the code type. The countdown starts only after the request
        // succeeds, so a failed request leaves btnCode usable.
        RequestUtils.getSMSCode(etPhone.getText().toString(), Constant.REGISTER, new HttpCallBack<String>(this) {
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


    private void register(){
        // Checks run in a fixed order and stop at the first failure: all four fields present,
        // phone exactly 11 characters, passwords equal, password at least 6 characters, agreement
        // ticked. For example, "abc12" typed twice passes the match check and then fails the
        // length check.
        if (!CheckUtils.isAvailable(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (!CheckUtils.isAvailable(etCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (!CheckUtils.isAvailable(etPwd.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        if (!CheckUtils.isAvailable(etTwicePwd.getText().toString())) {
            showToast("请再次输入密码");
            return;
        }

        if (etPhone.getText().toString().length()!=11){
            showToast("手机号码格式不对");
            return;
        }

        if (!etPwd.getText().toString().equals(etTwicePwd.getText().toString())){

            showToast("两次输入密码不一致");
            return;
        }

        if (etPwd.getText().toString().length()<6){

            showToast("密码长度不能小于6位");
            return;
        }

        if (!checkbox.isChecked()){

            showToast("请勾选同意用户协议");
            return;
        }

        // Only this AppUtil.md5 digest is passed to register; the typed password text itself is
        // not sent.
        String md5Pwd = AppUtil.md5(etPwd.getText().toString());


        RequestUtils.register(etPhone.getText().toString(), md5Pwd, etCode.getText().toString(), null,new HttpCallBack<LoginBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, LoginBean result) {

                // A null result is ignored silently: no toast, no stored data and no navigation.
                if (result != null) {
                    showToast("注册成功");

                    // These are saved before the SDK calls below; the push alias reads userid back
                    // from PreferencesHelper.
                    PreferencesHelper.save("token",result.getToken());
                    PreferencesHelper.save("userid",result.getUserId());
                    PreferencesHelper.save("loginName", result.getLoginName());
                    PreferencesHelper.save("qrCode",result.getQrCode());
                    AppEnter.payPwdStatus = result.isPayPasswordStatus();

                    // Binds the push alias to the new user id under the "userId" alias type; the
                    // callback only logs the outcome, so a failure does not stop registration.
                    PushAgent.getInstance(Register1Activity.this.mContext).setAlias(PreferencesHelper.find("userid", ""), "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean success, String message) {

                            LogUtil.e("boolean:" + success + "----------s:" + message);
                        }
                    });
                    // Registers the device with MQManager using the returned token; success and
                    // failure are only logged.
                    MQManager.getInstance(Register1Activity.this.mContext).registerDeviceToken(result.getToken(), new OnRegisterDeviceTokenCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.e("美洽注册设备成功");
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            LogUtil.e("美洽注册设备失败");
                        }
                    });


                    // AppEnter.exitAllActivityButOne runs with AppEnter.MainActivity before
                    // startSuccessRejActivity, so the success screen is started last.
                    AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                    NavigationHelper.getInstance().startSuccessRejActivity();
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                // Server-side failures appear only as the returned message, and the form keeps
                // what the user typed.
                showToast(message);
            }
        });
    }
}
