/*
 * Collects a transfer amount for the account passed in the "phoneNum" extra and sends it once the
 * user has entered a pay password. Tapping the button opens the password input screen, or, when
 * AppEnter.payPwdStatus is false, shows a dialog that leads to resetting the pay password by SMS.
 * The password comes back through onActivityResult, which stores it in payPwd and calls
 * getTransId. The returned transid then goes to toTransfer, which sends the request. So account
 * and payPwd are both set before toTransfer runs.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TransferAmountActivity extends BaseActivity {
    @BindView(R.id.transfer)
    Button transfer;
    @BindView(R.id.amount)
    EditText amount;
    @BindView(R.id.remark)
    EditText remark;
    /**
     * Destination account, read from the intent in initView; it is null when the extra is absent.
     */
    private String account;
    /**
     * Set only in onActivityResult, just before getTransId starts the request chain.
     */
    private String payPwd;

    @Override
    protected int setLayout() {
        return R.layout.activity_transfer_amount;
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("phoneNum");
        // The button starts disabled and gray because the amount field starts empty.
        transfer.setEnabled(false);
        transfer.setBackgroundResource(R.drawable.bg_btn_deep_gray);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When "0" is the only character, the field is cleared, so the amount can never be
                // just zero. setText("") runs onTextChanged again with empty text, and that pass
                // takes the else branch and disables the button.
                if (s.toString().length()==1&&s.toString().equals("0")){
                    amount.setText("");
                    return;
                }
                // amount.length() reads the field's current text, which here is the same as
                // s.
                if (amount.length() != 0) {
                    transfer.setEnabled(true);
                    transfer.setBackgroundResource(R.drawable.bt_selector);
                } else {
                    transfer.setEnabled(false);
                    transfer.setBackgroundResource(R.drawable.bg_btn_deep_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("转账交易宝");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R
                .color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

    }

    @OnClick(R.id.transfer)
    public void transfer(View view) {
        // When payPwdStatus is false, the user only gets the dialog and no transfer request is
        // sent from here.
        if (AppEnter.payPwdStatus) {
            NavigationHelper.getInstance().startInputPwdActivity();
        } else {
            CommonDialog.show(this, "去设置支付密码？", "取消", "确定", new CommonDialog
                    .DialogClickListener() {
                @Override
                public void doConfirm() {
                    NavigationHelper.getInstance().startResetPayPassBySMSActivity();
                }
            });
        }
    }

    private void getTransId() {
        // Both requests send the userid and token saved in preferences, with null passed as the
        // default for each lookup.
        RequestUtils.getTransId(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Call call, Response response, Map<String, String> result) {
                // The "transid" entry goes straight to toTransfer; if the map lacks that key, null
                // is passed.
                toTransfer(result.get("transid"));
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void toTransfer(String transid) {
        // The field takes digits only; Integer.parseInt still throws NumberFormatException for a
        // whole number past an int, such as "3000000000".
        RequestUtils.transfer(PreferencesHelper.find("userid", null), PreferencesHelper.find
                ("token", null), transid, account, Integer.parseInt(amount
                .getText().toString()), payPwd, new HttpCallBack<String>(this) {
            @Override
            protected void onSuccess(Call call, Response response, String s) {
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                NavigationHelper.getInstance().startSuccessTransActivity();
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pay password entered on the password input screen
        switch (requestCode) {
            case 1:
                // Any other request or result code, including a cancelled input (result code 0),
                // is ignored and no transfer starts.
                switch (resultCode) {
                    case 3:
                        payPwd = data.getStringExtra("password");
                        getTransId();
                        break;
                }
                break;
        }
    }
}
