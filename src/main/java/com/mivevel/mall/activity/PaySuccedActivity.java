/*
 * Shows the receipt after a payment and reports it back to the server. Amount, subject and order
 * number come from a PaySuccessBean passed in the intent. The pay method label comes from payType,
 * copied from AppEnter, and the time comes from the device clock in initView. windowsDidloaded
 * then sends orderId, together with the time and label text on screen, to RequestUtils.upDateOrder
 * and shows a toast only on failure.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.PaySuccessBean;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class PaySuccedActivity extends BaseActivity {

    @BindView(R.id.pay_amount_tv)
    TextView payAmountTV;

    @BindView(R.id.store_name_tv)
    TextView storeNameTV;

    @BindView(R.id.pay_time_tv)
    TextView payTimeTV;

    @BindView(R.id.pay_type_tv)
    TextView payTypeTV;

    @BindView(R.id.order_num_tv)
    TextView orderNumTV;

    /**
     * Copied once when the activity object is created, so later changes to AppEnter are not seen
     * here.
     */
    private String payAmount = AppEnter.payAmount;
    private String payType = AppEnter.payType;
    private String orderId = AppEnter.orderId;
    private PaySuccessBean paySuccessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("交易详情");
        getTitleDelegate().hideLeftBtn();
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    public void initView() {
        // Precondition: the launching intent must carry a PaySuccessBean under "paySuccessBean".
        paySuccessBean = (PaySuccessBean) getIntent().getSerializableExtra("paySuccessBean");
        payAmountTV.setText(paySuccessBean.getAmount());
        // An unrecognised payType leaves the label as laid out, and that text is what
        // windowsDidloaded sends to the server; for example "wechat" is shown and sent as 微信支付.
        if (payType.equals("balance")) {
            payTypeTV.setText("积分支付");
        } else if (payType.equals("wechat")) {
            payTypeTV.setText("微信支付");
        } else if (payType.equals("ali")) {
            payTypeTV.setText("支付宝支付");
        } else if (payType.equals("bankcard")) {
            payTypeTV.setText("银行卡支付");
        }
        storeNameTV.setText(paySuccessBean.getSubject());
        orderNumTV.setText(paySuccessBean.getOrderno());
        // The time shown is when this screen is built, not a value from the payment result,
        // written as year-month-day and 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        payTimeTV.setText(sdf.format(date));
    }


    /**
     * Reads the time and method back from the views, so it relies on initView having filled them
     * first.
     */
    @Override
    protected void windowsDidloaded() {
        // 把支付信息更新到后台订单
        RequestUtils.upDateOrder(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                orderId, payTimeTV.getText().toString(), payTypeTV.getText().toString(), true, new HttpCallBack<String>(PaySuccedActivity.this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {

                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    @OnClick(R.id.to_home_tv)
    public void toHome(View view) {
        finish();
    }

    /**
     * Opens the trading record and then finishes, so going back from there skips this receipt.
     */
    @OnClick(R.id.to_trading_record_tv)
    public void toTradingRecord(View view) {
        NavigationHelper.getInstance().startTradingRecordActivity();
        finish();
    }
}
