/*
 * Lets a user who forgot the login password reset it with a phone number and an SMS code. Tapping
 * the code button checks the phone number and requests a code, and only when that request succeeds
 * does the 60-second TimeCount start; the timer disables the button and shows the remaining
 * seconds until onFinish enables it again. Tapping save runs the field checks in order, hashes the
 * new password with AppUtil.md5 and sends it with the phone number and code. On success it opens
 * the login screen and closes this one. The timer is created in onCreate and cancelled in
 * onDestroy.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetLoginPwdActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.etTwicePwd)
    EditText etTwicePwd;
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Created once in onCreate and reused for every code request, since start() on a
     * CountDownTimer restarts the countdown from the full duration.
     */
    private TimeCount timeCount;

    @Override
    protected int setLayout() {
        return R.layout.activity_find_psd;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("密码找回");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        // 60000 ms in total with a 1000 ms interval gives about one tick per second, so the button
        // counts down 59s, 58s and so on before onFinish resets it.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching btnCode after the activity is
        // gone.
        timeCount.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.btnCode, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                getCode();
                break;
            case R.id.btnSave:
                // Checks stop at the first failure and show only that message. Emptiness is tested
                // before format, so a blank phone number gets the enter-number prompt rather than
                // the format one.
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
                // Only the length is tested, so any 11-character text passes, while 10 or 12
                // characters are rejected.
                if (etPhone.getText().toString().length() != 11) {
                    showToast("手机号码格式不对");
                    return;
                }
                if (!etPwd.getText().toString().equals(etTwicePwd.getText().toString())) {
                    showToast("两次输入密码不一致");
                    return;
                }
                // This runs after the match check, so two equal but short entries reach it:
                // "12345" (5 characters) is rejected and "123456" passes.
                if (etPwd.getText().toString().length() < 6) {
                    showToast("密码长度不能小于6位");
                    return;
                }
                // Only the md5 hash of the password goes into the request, not the typed text.
                String md5Pwd = AppUtil.md5(etPwd.getText().toString());
                RequestUtils.findPwd(etPhone.getText().toString(), etCode.getText().toString(), md5Pwd, new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String s) {
                        // The login screen is started first, then this activity finishes.
                        NavigationHelper.getInstance().startLoginActivity();
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
        }
    }

    private void getCode() {
        if (!CheckUtils.isAvailable(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (etPhone.getText().toString().length() != 11) {
            showToast("手机号码格式不对");
            return;
        }
        RequestUtils.getSMSCode(etPhone.getText().toString(), Constant.FINDPASSWORD, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button enabled for another try.
                timeCount.start();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Puts back the original label, border and colour and enables the button again.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            btnCode.setText("获取验证码");
            btnCode.setBackgroundResource(R.drawable.bg_border_yellow);
            btnCode.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_yellow));
            btnCode.setEnabled(true);
        }

        /**
         * Called once per interval. Integer division truncates, so 42700 ms left shows "42s". The
         * button is disabled on every tick because start() alone does not change it.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnCode.setEnabled(false);
            btnCode.setBackgroundResource(R.drawable.bg_btn_normal);
            btnCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
            btnCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
