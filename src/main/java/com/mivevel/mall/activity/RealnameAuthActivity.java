/*
 * Collects a bank card number, name, ID number, phone number and SMS code for real-name
 * verification, and allows submission only when every field is filled and the checkbox is ticked.
 * Each text watcher updates one have* flag and then calls updataCommitBtn, which recomputes the
 * commit button from all five flags plus the checkbox. The card flag is set only by a successful
 * remote card lookup, which starts when the card field reaches exactly 10 characters and also
 * fills in the bank name and card type shown on screen. Requesting an SMS code starts a shared
 * 60-second TimeCount that locks the code button. Submitting sends every value to the server and,
 * on success, marks the user as verified and closes the screen.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证
 */

public class RealnameAuthActivity extends BaseActivity {

    /**
     * Views injected by the generated RealnameAuthActivity_ViewBinding; they are set to null again
     * by its unbind.
     */
    @BindView(R.id.bankcard_num_et)
    EditText bankCardET;
    @BindView(R.id.name_et)
    EditText nameET;
    @BindView(R.id.ID_num_et)
    EditText IDnumET;
    @BindView(R.id.phone_num_et)
    EditText phoneNumET;
    @BindView(R.id.smscode_et)
    EditText smscodeET;
    @BindView(R.id.getsmscode)
    Button getSmscode;
    @BindView(R.id.commit_btn)
    Button commitBtn;
    @BindView(R.id.agreement_tv)
    TextView agreementTV;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTV;
    @BindView(R.id.bankcard_type_tv)
    TextView bankCardTypeTV;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Per-field readiness flags read together by updataCommitBtn; haveCardNum becomes true only in
     * getBankCardInfo's success callback, while the other four follow their own text watchers.
     */
    private boolean haveCardNum;
    private boolean haveName;
    private boolean haveIDnum;
    private boolean havePhoneNum;
    private boolean haveSmsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableTitleDelegate();
        getTitleDelegate().setTitle("实名认证");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

        // One countdown of 60000 ms that ticks every 1000 ms, reused for every SMS request and
        // cancelled in onDestroy.
        timeCount = new TimeCount(60*1000,1000);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    public void initView() {

        // Both buttons start disabled; only the watchers below and the SMS countdown change them
        // afterwards.
        commitBtn.setEnabled(false);
        getSmscode.setEnabled(false);
        bankCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Below 10 characters, any earlier lookup result is discarded and submission is
                // blocked again. At exactly 10 the lookup runs. Above 10 nothing changes, so the
                // flag keeps whatever the lookup at 10 set. A single edit that jumps from below 10
                // to above 10 characters runs no lookup.
                if (s.length()<10){
                    bankNameTV.setText("");
                    bankCardTypeTV.setText("");
                    haveCardNum = false;
                    updataCommitBtn();
                }else if (s.length()==10){
                    getBankCardInfo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text counts as filled; the content itself is not checked here.
                if (s.length()!=0){
                    haveName = true;
                }else {
                    haveName = false;
                }
                updataCommitBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        IDnumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()!=0){
                    haveIDnum = true;
                }else {
                    haveIDnum = false;
                }
                updataCommitBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneNumET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // havePhoneNum needs only a non-empty field, while the SMS button is enabled and
                // highlighted only at exactly 11 characters; for example, 10 digits leave the
                // button grey and disabled.
                if (s.length()!=0){
                    havePhoneNum = true;
                }else {
                    havePhoneNum = false;
                }

                if (s.length()==11){
                    getSmscode.setEnabled(true);
                    getSmscode.setBackgroundResource(R.drawable.bg_btn_topcolor);
                    getSmscode.setTextColor(ContextCompat.getColor(RealnameAuthActivity.this,R.color.color_white));
                }else{

                    getSmscode.setEnabled(false);
                    getSmscode.setBackgroundResource(R.drawable.bg_btn_normal);
                    getSmscode.setTextColor(ContextCompat.getColor(RealnameAuthActivity.this,R.color.color_black));
                }

                updataCommitBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smscodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()!=0){
                    haveSmsCode = true;
                }else {
                    haveSmsCode = false;
                }
                updataCommitBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Ticking or unticking the agreement box re-evaluates the commit button, just like a field
        // change does.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                updataCommitBtn();
            }
        });

    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * Enables and highlights the commit button only when all five flags are true and the checkbox
     * is ticked; otherwise it disables the button and gives it the dark grey background. Every
     * watcher and the lookup callback call this after changing state.
     */
    private void updataCommitBtn(){

        if (haveCardNum && haveName && haveIDnum && havePhoneNum && haveSmsCode && checkBox.isChecked()){

            commitBtn.setEnabled(true);
            commitBtn.setBackgroundResource(R.drawable.bg_btn_topcolor);
        }else{
            commitBtn.setEnabled(false);
            commitBtn.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        }
    }
    @OnClick(R.id.commit_btn)
    public void commit(View view) {

        // Submission repeats the format checks because most flags only show that a field is
        // non-empty: the card must pass AbStrUtil.isBankCard and the phone must be exactly 11
        // characters.
        if (!AbStrUtil.isBankCard(bankCardET.getText().toString())){
            showToast("银行卡长度不正确");
            return;
        }

        if (phoneNumET.getText().toString().length()!=11){
            showToast("手机号码格式不对");
            return;
        }

        realName();
    }

    /**
     * Looks up whatever number is in the card field at call time. On success it shows the returned
     * bankname and cardtype values and sets haveCardNum. On error it only shows the message and
     * leaves haveCardNum unchanged.
     */
    private void getBankCardInfo(){
        RequestUtils.getBankCardInfo(bankCardET.getText().toString(), new HttpCallBack<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Call call, Response response, Map<String, String> info) {
                bankNameTV.setText(info.get("bankname"));
                bankCardTypeTV.setText(info.get("cardtype"));
                haveCardNum = true;
                updataCommitBtn();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }



    private void realName(){

        // Sends the values stored under userid and token, the card type and bank name as currently
        // displayed from the lookup, and the raw text of each input field.
        RequestUtils.realName(PreferencesHelper.find("userid",null), PreferencesHelper.find("token", null),
                bankCardTypeTV.getText().toString(), bankNameTV.getText().toString(),bankCardET.getText().toString()
        ,IDnumET.getText().toString(),nameET.getText().toString(),phoneNumET.getText().toString(),
                smscodeET.getText().toString(), new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {

                showToast("实名认证成功");

                // Updates the shared app state before closing, so code that reads
                // AppEnter.realNameStatus afterwards sees 1.
                AppEnter.realNameStatus = 1;
                finish();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {

                showToast(message);

            }
        });
    }

    @OnClick(R.id.getsmscode)
    public void getsmscode(View view) {

        // Uses the same card and 11-character phone checks as commit, so no code request is sent
        // while either check fails.
        if (!AbStrUtil.isBankCard(bankCardET.getText().toString())){

            showToast("请填写正确银行卡");
            return;
        }

        if (phoneNumET.getText().toString().length()!=11){
            showToast("手机号码格式不对");
            return;
        }

        // Sends the phone, the "bindcard" type and the last four characters of the card field,
        // taken as substring(length-4, length); for example, a number ending in 1234 sends "1234".
        // The countdown starts only after the server accepts the request.
        RequestUtils.getNewSMSCode(phoneNumET.getText().toString(), "bindcard", bankCardET.getText().toString().
                substring(bankCardET.getText().length()-4,bankCardET.getText().length()), new HttpCallBack<String>(this) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown once the activity is destroyed, so no later tick or finish touches
        // the button.
        timeCount.cancel();
    }

    private TimeCount timeCount;
    /**
     * Drives the SMS button during the wait through setClickable rather than setEnabled, which
     * leaves the enabled state set by the phone watcher untouched.
     */
    class TimeCount extends CountDownTimer{


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSmscode.setText("获取验证码");
            getSmscode.setClickable(true);

            // Restores the highlighted style only if the phone field still holds 11 characters;
            // otherwise the grey style from onTick stays.
            if (phoneNumET.length() == 11){
                getSmscode.setBackgroundResource(R.drawable.bg_btn_topcolor);
                getSmscode.setTextColor(ContextCompat.getColor(RealnameAuthActivity.this,R.color.color_white));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Runs about once a second and shows the whole seconds left by integer division; for
            // example, 59999 ms shows "59s".
            getSmscode.setClickable(false);
            getSmscode.setBackgroundResource(R.drawable.bg_btn_normal);
            getSmscode.setTextColor(ContextCompat.getColor(RealnameAuthActivity.this,R.color.color_black));
            getSmscode.setText(millisUntilFinished/1000 + "s");
        }

    }

}
