/*
 * Lets the user withdraw award balance to a bank card. Loading fetches the default card and the
 * balance as two independent requests. The user may pick a different card on a screen started for
 * result, whose reply arrives in onActivityResult. The commit click reads the card and balance
 * fields, checks the typed amount and asks for confirmation. It then submits the withdrawal, and
 * on success reloads both values.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.BankCardBean;
import com.mivevel.mall.bean.RewardBean;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import okhttp3.Call;
import okhttp3.Response;

public class OutRewardActivity extends BaseActivity {

    @BindView(R.id.etOutMoney)
    EditText etOutMoney;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivBankLogo)
    ImageView ivBankLogo;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankType)
    TextView tvBankType;
    @BindView(R.id.tvBankNum)
    TextView tvBankNum;
    @BindView(R.id.tvNoCard)
    TextView tvNoCard;
    @BindView(R.id.llytCard)
    LinearLayout llytCard;
    /**
     * Last balance from queryAccount; it stays 0 until that request succeeds, so until then any
     * positive amount fails the balance check.
     */
    private double balance;
    /**
     * Request code matched in onActivityResult to recognise the card picker's reply.
     */
    private static int REQUESTCODEBANK = 100;

    @Override
    protected int setLayout() {
        return R.layout.activity_out_reward;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("积分提现");
        getTitleDelegate().setRightText("明细");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startOutMoneyRecordActivity();
            }
        });
    }

    @Override
    protected void windowsDidloaded() {
        getDefaultBank();
        RequestUtils.queryAccount(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<RewardBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, RewardBean result) {
                if (result != null) {
                    balance = result.getAwardBalance();
                    // Shows the balance after a ¥ sign, formatted by AbStrUtil.
                    tvMoney.setText("\u00A5" + AbStrUtil.formatDoubleToString(balance));
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Set only from the card picker's result; the success callback below takes a parameter of the
     * same name that hides this field.
     */
    private BankCardBean bankCardBean;

    private void getDefaultBank() {
//        第一次获取id
        RequestUtils.getDefaultBank(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null), new HttpCallBack<BankCardBean>(mContext) {
            @Override
            protected void onSuccess(Call call, Response response, BankCardBean bankCardBean) {
                if (bankCardBean != null) {
                    tvNoCard.setVisibility(View.GONE);
                    llytCard.setVisibility(View.VISIBLE);
                    ivBankLogo.setVisibility(View.VISIBLE);
                    tvBankName.setText(bankCardBean.getBankName());
                    // bankCardId is the card number, used only for the masked display; cardId is
                    // the id sent with the withdrawal.
                    bankCardId = bankCardBean.getCardId();
                    cardId = bankCardBean.getId();
                    // Masks all but the last four characters, e.g. 1234567890123456 shows as "****
                    // ****   ****   3456"; a number of four or fewer characters leaves tvBankNum
                    // unchanged.
                    if (bankCardId.length() > 4) {
                        tvBankNum.setText("****   ****   ****   " + bankCardId.substring(bankCardId.length() - 4));
                    }
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                showToast(message);
            }
        });

    }

    private String bankCardId, cardId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply that carries data for this request code is
        // applied.
        if (data != null && requestCode == REQUESTCODEBANK) {
            bankCardBean = (BankCardBean) data.getSerializableExtra("bank_bean");
            // Repeats the display steps of getDefaultBank, so a picked card replaces the default
            // one used by the commit.
            if (bankCardBean != null) {
                tvNoCard.setVisibility(View.GONE);
                llytCard.setVisibility(View.VISIBLE);
                ivBankLogo.setVisibility(View.VISIBLE);
                tvBankName.setText(bankCardBean.getBankName());
                bankCardId = bankCardBean.getCardId();
                cardId = bankCardBean.getId();
                if (bankCardId.length() > 4) {
                    tvBankNum.setText("****   ****   ****   " + bankCardId.substring(bankCardId.length() - 4));
                }
            }
        }
    }

    @OnClick({R.id.llytChooseBank, R.id.btnCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llytChooseBank:
                NavigationHelper.getInstance().startSelectBankActivityForResult(REQUESTCODEBANK);
                break;
            case R.id.btnCommit:
                // Checks run in order: empty amount, no card chosen, unparsable text, then an
                // amount above the balance, e.g. a balance of 50.0 with input 60 stops with a
                // toast.
                if (AbStrUtil.isEmpty(etOutMoney.getText().toString())) {
                    showToast("请输入提现金额");
                    return;
                }
                if (AbStrUtil.isEmpty(cardId)) {
                    showToast("请选择银行卡");
                    return;
                }
                double amount;
                try {
                    amount = Double.valueOf(etOutMoney.getText().toString());
                } catch (NumberFormatException e) {
                    // input such as "." is not a valid amount
                    showToast("请输入提现金额");
                    return;
                }
                if (amount > balance) {
                    showToast("提现金额不能大于余额");
                    return;
                }
                CommonDialog.show(mContext, "您确定要提现吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        // Sends the text as typed, not the parsed double, with token before
                        // userid.
                        RequestUtils.withDraw(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), cardId, etOutMoney.getText().toString(), new HttpCallBack<String>(mContext) {
                            @Override
                            protected void onSuccess(Call call, Response response, String s) {
                                showToast("提现成功");
                                etOutMoney.setText("");
                                // Reloads the card and balance so the screen reflects the
                                // withdrawal before the success screen opens.
                                windowsDidloaded();
                                startActivity(new Intent(mContext, SuccessGetCashActivity.class));
                            }

                            @Override
                            protected void onEror(Call call, int statusCode, String message) {
                                showToast(message);
                            }
                        });
                    }
                });

                break;
        }
    }
}
