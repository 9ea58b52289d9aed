/*
 * Payment sheet for one order. It reads the shop id, amount, channel and subject from the
 * launching intent, then asks the server for the account summary and preselects balance payment
 * when the balance covers the amount, otherwise Alipay. The pay button copies the choice into
 * AppEnter's static fields and branches on payType. For balance it opens the password screen, and
 * the password returned through onActivityResult starts a transaction-id request followed by the
 * balance payment call. Results from the method picker replace the preselected choice.
 */
package com.mivevel.mall.dialogactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.AccountBean;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.bean.PaySuccessBean;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.alipay.AlipayUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付方式
 */

public class PayInfoActivity extends BaseActivity {


    @BindView(R.id.pay_account_tv)
    TextView payAccountTV;
    @BindView(R.id.pay_amount_tv)
    TextView payAmountTV;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTV;

    /**
     * True when the account balance covers the amount; it is passed to the picker together with
     * the current choice.
     */
    private boolean nsf;

    /**
     * payType is set only by the account summary callback or by a picker result; until then a
     * tap on pay does nothing.
     */
    private String payType;
    private String channel;
    private String shopid;
    private String subject;
    private String pay_sn;
    private BankCardBean bankCardBean;
    private String paypassword;
    private String payAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    protected int setLayout() {
        return R.layout.dialog_activity_pay_info;
    }

    @Override
    public void initView() {
        // Missing extras come back as null, and payAmount is parsed as a number later, so it must
        // be a numeric string.
        shopid = getIntent().getStringExtra("shopid");
        payAmount = getIntent().getStringExtra("payAmount");
        channel = getIntent().getStringExtra("channel");
        subject = getIntent().getStringExtra("subject");
        payAmountTV.setText(payAmount);
        payAccountTV.setText(PreferencesHelper.find("userid", null));
    }

    @Override
    protected void windowsDidloaded() {
        RequestUtils.getAccountSmy(PreferencesHelper.find("userid", null),
                PreferencesHelper.find("token", null), new HttpCallBack<AccountBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, AccountBean accountBean) {
                // Example: rest 50.0 and payAmount "30" select balance payment with nsf true,
                // while rest 20.0 selects the Alipay branch. A null or non-numeric payAmount makes
                // parseDouble throw here.
                if (accountBean.getRest() >= Double.parseDouble(payAmount)) {
                    payTypeTV.setText("积分支付");
                    payType = "balance";
                    nsf = true;
                    bankCardBean = new BankCardBean("积分支付", "", "");
                } else {
                    payTypeTV.setText("支付宝支付");
                    payType = "ali";
                    nsf = false;
                    bankCardBean = new BankCardBean("支付宝支付", "", "");
                }

            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }


    @OnClick(R.id.rl_pay_type)
    public void selectPayType(View view) {
        NavigationHelper.getInstance().startSelectPayTypeActivity(nsf, bankCardBean);
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.pay_now_btn)
    public void pay(View view) {

        // These statics are written before the branch, even when payType is null and nothing else
        // happens, so later screens read the values from the latest tap.
        AppEnter.payType = payType;
        AppEnter.payAmount = payAmount;
        AppEnter.orderId = shopid;
        if ("balance".equals(payType)) {
            // Without a payment password set, the user is offered the reset screen instead;
            // declining just closes the prompt.
            if (AppEnter.payPwdStatus) {
                NavigationHelper.getInstance().startInputPwdActivity();
            } else {

                CommonDialog.show(this, "去设置支付密码？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        NavigationHelper.getInstance().startResetPayPassBySMSActivity();
                    }
                });
            }
        } else if ("wechat".equals(payType)) {
            showToast("暂不支持微信支付");
        } else if ("ali".equals(payType)) {
            // The Alipay path uses the order id and amount directly; no transaction id or password
            // is requested on it.
            new AlipayUtil(this).pay("交易宝",shopid,"喜士多",payAmount);

        } else if ("bankcard".equals(payType)) {
            showToast("暂不支持银行卡支付");
        }
    }


    /**
     * Runs only after a password has been received; the returned "transid" is passed on to
     * balancePay unchanged, or as null if it is absent.
     */
    private void getTransId() {
        RequestUtils.getTransId(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<Map<String, String>>(this) {
            @Override
            protected void onSuccess(Call call, Response response, Map<String, String> result) {
                balancePay(result.get("transid"));
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    private void balancePay(String transid) {
        RequestUtils.pay(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), transid, shopid, payAmount, paypassword, channel, subject, new HttpCallBack<PaySuccessBean>(this) {
            @Override
            protected void onSuccess(Call call, Response response, PaySuccessBean paySuccessBean) {
                // The other activities are closed, keeping MainActivity, before the success screen
                // is started.
                AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
                NavigationHelper.getInstance().startPaySucceedActivity(paySuccessBean);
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
        // Result code 2 is the payment-method picker's answer and 3 is the password screen's. Both
        // arrive under request code 1, so the result code alone tells them apart.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                bankCardBean = (BankCardBean) data.getSerializableExtra("bankCardBean");
                // The label chosen in the picker decides payType; a null bankCardBean extra would
                // fail on getBankName here.
                if (bankCardBean.getBankName().equals("微信支付")) {
                    payTypeTV.setText(bankCardBean.getBankName());
                    payType = "wechat";
                } else if (bankCardBean.getBankName().equals("支付宝支付")) {
                    payTypeTV.setText(bankCardBean.getBankName());
                    payType = "ali";
                } else if (bankCardBean.getBankName().equals("积分支付")) {
                    payTypeTV.setText(bankCardBean.getBankName());
                    payType = "balance";
                } else {
                    // Any other label is a bank card, shown as name, branch and the last four
                    // characters of the card id; for example, an id ending in 5678 gives "(5678)".
                    // An id shorter than four characters makes substring throw.
                    payTypeTV.setText(bankCardBean.getBankName() + bankCardBean.getSubBranch() +
                            "(" + bankCardBean.getCardId().substring(bankCardBean.getCardId().length() - 4) + ")");
                    payType = "bankcard";
                }
            }
        } else if (requestCode == 1 && resultCode == 3) {
            if (data != null) {
                // The password is stored before the request chain starts because balancePay reads
                // it from this field.
                paypassword = data.getStringExtra("password");
                getTransId();
            }
        }

    }
}
