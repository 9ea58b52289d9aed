/*
 * Gets an SMS code for setting or resetting the payment password and passes it on to
 * ResetPayPassActivity. A code request, chosen by AppEnter.payPwdStatus, starts a 60-second
 * TimeCount only when it succeeds, and the request button stays disabled while the countdown runs.
 * CustomTextWatcher enables the next button only while the code field has text. Next then checks
 * the text with CheckUtils and opens the password screen with the code before finishing.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.CheckUtils;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPayPassBySMSActivity extends BaseActivity {

    /**
     * Bound to the etPwd view, it shows the stored user id, and its length decides in
     * TimeCount.onFinish whether the code button is re-enabled.
     */
    @BindView(R.id.etPwd)
    TextView phoneNum;

    @BindView(R.id.smscode)
    EditText smscode;

    @BindView(R.id.nextBtn)
    Button nextBtn;

    @BindView(R.id.getsmscode)
    Button getSmscode;

    /**
     * Created in initView with a 60000 ms span and 1000 ms ticks, and started only after a code
     * request succeeds.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        AppEnter.listActivity.add(this);
        getTitleDelegate().setTitle("设置支付密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_reset_pay_pass_by_sms;
    }

    @Override
    public void initView() {
        // Uses views that must already be bound by the time initView runs.
        phoneNum.setText(PreferencesHelper.find("userid", null));
        timeCount = new TimeCount(60000, 1000);
        getSmscode.setEnabled(true);
        getSmscode.setText("获取验证码");
        getSmscode.setBackgroundResource(R.drawable.bg_btn_topcolor);
        getSmscode.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        // Next starts disabled, and CustomTextWatcher enables it as soon as the code field has any
        // text.
        nextBtn.setEnabled(false);
        nextBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        smscode.addTextChangedListener(new CustomTextWatcher(smscode));
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * The two branches differ only in the purpose string sent with the request. Since the
     * countdown starts only on success, a failed request leaves the button usable for another try.
     */
    @OnClick(R.id.getsmscode)
    public void getsmscode(View view) {
        if (AppEnter.payPwdStatus) {
            RequestUtils.getNewSMSCode(PreferencesHelper.find("userid", null), "resetpaypassword", null, new HttpCallBack<String>(this) {
                @Override
                protected void onSuccess(Call call, Response response, String result) {
                    timeCount.start();
                    ResetPayPassBySMSActivity.this.showToast("发送成功");
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    ResetPayPassBySMSActivity.this.showToast(message);
                }
            });
        } else {
            RequestUtils.getNewSMSCode(PreferencesHelper.find("userid", null), "setpaypassword", null, new HttpCallBack<String>(this) {
                @Override
                protected void onSuccess(Call call, Response response, String result) {
                    timeCount.start();
                    ResetPayPassBySMSActivity.this.showToast("发送成功");
                }

                @Override
                protected void onEror(Call call, int statusCode, String message) {
                    ResetPayPassBySMSActivity.this.showToast(message);
                }
            });
        }

    }

    @OnClick(R.id.nextBtn)
    public void next(View view) {
        // The code is not checked against the server here. It travels to ResetPayPassActivity and
        // is sent along with the new password.
        if (!CheckUtils.isAvailable(smscode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        NavigationHelper.getInstance().startResetPayPassActivity(smscode.getText().toString());
        // Finishing here means Back from the password screen does not return to this one.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown stops with the screen.
        timeCount.cancel();
    }


    /**
     * Drives the request button's countdown label and re-enables the button when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {// 计时完毕时触发
            getSmscode.setText("获取验证码");
            // The button is re-enabled only when the displayed user id has exactly 11 characters.
            // With any other length the label resets, but the button stays disabled on the normal
            // background.
            if (phoneNum.length() == 11) {
                getSmscode.setBackgroundResource(R.drawable.bg_btn_topcolor);
                getSmscode.setTextColor(ContextCompat.getColor(ResetPayPassBySMSActivity.this, R.color.color_white));
                getSmscode.setEnabled(true);
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getSmscode.setEnabled(false);
            getSmscode.setBackgroundResource(R.drawable.bg_btn_normal);
            getSmscode.setTextColor(ContextCompat.getColor(ResetPayPassBySMSActivity.this, R.color.color_black));
            // Integer division truncates the seconds, so 45500 ms left shows "45s".
            getSmscode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Re-evaluates the next button on every edit of the code field.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the smscode field itself rather than s, which holds the same text, so an empty
            // field disables next again.
            if (!TextUtils.isEmpty(smscode.getText())) {
                nextBtn.setEnabled(true);
                nextBtn.setBackgroundResource(R.drawable.bt_selector);
            } else {
                nextBtn.setEnabled(false);
                nextBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }
}
