/*
 * Pays for an order using the PayBean and contact details from the launching Intent and the
 * payment type the user picks. payType holds one of three values: "ali" and "wechat" for normal
 * goods, and "balance" for points goods. onCreate reads the extras and calls initView, which shows
 * the right section and sets the default payType. payOrder then branches on payType: it asks the
 * server for an Alipay order string or WeChat prepay fields, or asks for confirmation and calls
 * scorePay. Results come back through HttpCallBack callbacks, the Alipay PayListener,
 * onActivityResult and an EventBus message that closes the screen.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.mivevel.mall.R;
import com.mivevel.mall.base.AlipayBean;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.bean.RewardBean;
import com.mivevel.mall.bean.WXBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.utils.alipay.AlipayUtil;
import com.mivevel.mall.utils.alipay.PayListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import okhttp3.Call;
import okhttp3.Response;

public class PayOrderActivity extends BaseActivity {


    @BindView(R.id.ali_select)
    ImageView selectAlipay;

    @BindView(R.id.wechat_select)
    ImageView selectWechat;

    @BindView(R.id.total_price_tv)
    TextView totalPriceTV;

    @BindView(R.id.rlytbalancePay)
    RelativeLayout rlytbalancePay;

    @BindView(R.id.llytTypeNormal)
    LinearLayout llytTypeNormal;

    @BindView(R.id.balance_select)
    ImageView balance_select;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvScoreRemark)
    TextView tvScoreRemark;
    @BindView(R.id.tvScoreDetail)
    TextView tvScoreDetail;

    @BindView(R.id.addressTV)
    TextView addressTV;
    @BindView(R.id.pay)
    TextView tvPay;
    @BindView(R.id.tvKey)
    TextView tvKey;
    /**
     * Created only in the non-points branch of initView, which is also the branch where payType
     * starts as "ali".
     */
    private AlipayUtil alipayUtil;

    /**
     * Taken from PayBean. It is sent to the server as text built with totalPrice + "" (or
     * String.valueOf), so 12 becomes "12.0" and 12.5 becomes "12.5".
     */
    private double totalPrice;
    /**
     * initView overwrites this from onCreate, so the "balance" set here is replaced before the
     * user can tap anything.
     */
    private String payType = "balance";//支付方式：ali、wechat、balance
    private String payId;//订单号
    private PayBean payBean;
    private String payBody = "";
    /**
     * Read only by finish() on the Alipay path. It stays 1 unless the Alipay listener reports
     * success.
     */
    private int payStatus = 1; //支付返回状态 1：支付失败 2：支付成功
    IWXAPI api;//微信支付API
    private String orderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("支付订单");
        // The API is created without an app id, and registerApp then registers Constant.wxappId;
        // this must happen before api.sendReq in the WeChat branch.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constant.wxappId); //注册到微信
        // Any of these extras may be missing. payBean is checked for null below, and a null string
        // simply leaves its TextView empty.
        payBean = (PayBean) getIntent().getSerializableExtra("paybean");
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String address = getIntent().getStringExtra("address");
        orderName = getIntent().getStringExtra("orderName");
        tvName.setText(name);
        tvPhone.setText(phone);
        addressTV.setText(address);

        // Without a PayBean, totalPrice stays 0, payId stays null and payBody keeps its initial
        // "".
        if (payBean != null) {
            totalPrice = payBean.getPayTotal();
            payId = payBean.getPayId();
            payBody = payBean.getBody();
        }
        // initView runs only after the extras are read, because it depends on payBean and
        // totalPrice.
        initView();
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void initView() {
        // equals is called on the constant, so a PayBean with a null goods type, or no PayBean at
        // all, takes the normal-goods branch.
        if (payBean != null && Constant.GOODS_TYPE_SCORE.equals(payBean.getGoodsType())) {
            totalPriceTV.setText(AbStrUtil.formatDoubleToString(totalPrice) + "积分");
            tvScoreDetail.setVisibility(View.VISIBLE);
            llytTypeNormal.setVisibility(View.GONE);
            rlytbalancePay.setVisibility(View.VISIBLE);
            payType = "balance";
            // The points balance is fetched asynchronously. Until the reply arrives, the pay view
            // keeps the enabled state set in the layout.
            requestReward();
            tvKey.setText("支付积分:  ");
        } else {
            tvKey.setText("支付金额:  ");
            llytTypeNormal.setVisibility(View.VISIBLE);
            tvScoreDetail.setVisibility(View.GONE);
            rlytbalancePay.setVisibility(View.GONE);
            totalPriceTV.setText("¥" + AbStrUtil.formatDoubleToString(totalPrice));
            alipayUtil = new AlipayUtil(this);
            payType = "ali";
        }
    }

    private void requestReward() {
        RequestUtils.queryAccount(PreferencesHelper.find("userid", null), PreferencesHelper.find("token", null),
                new HttpCallBack<RewardBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, RewardBean result) {
                        if (result != null) {
                            // Compares the points balance with the price. With a balance of 80 and
                            // a price of 100, the points option and the pay view are disabled;
                            // with a balance of 100 or more they are enabled. A null result
                            // changes nothing.
                            if (result.getAwardBalance() < totalPrice) {
                                tvScoreRemark.setText(String.format("（积分余额%s,积分不足）", result.getAwardBalance()));
                                AppUtil.setLeftDrawables(tvBalance, R.drawable.ic_score_unselect);
                                balance_select.setImageResource(R.drawable.ic_disable);
                                balance_select.setClickable(false);
                                tvPay.setEnabled(false);
                            } else {
                                tvScoreRemark.setText(String.format("（积分余额%s）", result.getAwardBalance()));
                                AppUtil.setLeftDrawables(tvBalance, R.drawable.ic_score_select);
                                balance_select.setImageResource(R.drawable.icon_select);
                                balance_select.setClickable(true);
                                tvPay.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.wechatView)
    public void selectWechat(View view) {
        selectWechat.setImageResource(R.drawable.icon_select);
        selectAlipay.setImageResource(R.drawable.icon_unselect);
        balance_select.setImageResource(R.drawable.icon_unselect);
        payType = "wechat";
    }

    @OnClick(R.id.aliView)
    public void selectAlipay(View view) {
        selectWechat.setImageResource(R.drawable.icon_unselect);
        balance_select.setImageResource(R.drawable.icon_unselect);
        selectAlipay.setImageResource(R.drawable.icon_select);
        payType = "ali";
    }

    @OnClick(R.id.pay)
    public void payOrder(View view) {
        // Chooses the description sent to the server. If payBody is null, orderName is used, or a
        // fixed default text if orderName is also null; otherwise a non-null PayBean body replaces
        // it. payBody is only ever set from payBean.getBody(), so it is null only when that body
        // was null.
        if (payBody == null)
            payBody = orderName == null ? "示例商城商品" : orderName;
        else if (payBean != null)
            if (payBean.getBody() != null)
                payBody = payBean.getBody();
        if (payType.equals("ali")) {
            // Asks the server for a signed order string for payId and totalPrice, then hands it to
            // AlipayUtil.
            RequestUtils.alipay(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                    payBody, payId, totalPrice + "", new HttpCallBack<AlipayBean>(mContext) {
                        @Override
                        protected void onSuccess(Call call, Response response, AlipayBean result) {
                            alipayUtil.pay(result.getOrderString());
                            // Success sets payStatus to 2 and failure sets it to 1. Either way
                            // finish() is called, and its override opens the order list with that
                            // status.
                            alipayUtil.setmPayListener(new PayListener() {
                                @Override
                                public void onPaySucess() {
                                    payStatus = 2;
                                    finish();
                                }

                                @Override
                                public void onPayFaild() {
                                    payStatus = 1;
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            showToast(message);
                        }
                    });

        } else if ("balance".equals(payType)) {
            // A points payment goes ahead only after the user confirms the dialog; only its
            // confirm button calls scorePay.
            CommonDialog.show(this, "积分商品不可退换，确定用积分支付该商品吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                @Override
                public void doConfirm() {
                    scorePay();
                }
            });
        } else if ("wechat".equals(payType)) {
            RequestUtils.wechatPay(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                    payBody, payId, totalPrice + "", new HttpCallBack<WXBean>(mContext) {
                        @Override
                        protected void onSuccess(Call call, Response response, WXBean result) {
                            // The server's prepay fields are copied one by one into a PayReq and
                            // sent through api; no result from sendReq is read here.
                            if (result != null) {
                                PayReq req = new PayReq();
                                req.appId = result.getAppid();
                                req.partnerId = result.getPartnerid();
                                req.prepayId = result.getPrepayid();
                                req.packageValue = result.getPackageX();
                                req.nonceStr = result.getNoncestr();
                                req.timeStamp = result.getTimestamp();
                                req.sign = result.getSign();
                                api.sendReq(req);
                            }
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            showToast(message);
                        }
                    });
        }
    }

    /**
     * Pays payId's total in points. On success it closes this screen and opens the order list with
     * 2. Because payType is "balance" here, finish() does not open the order list a second time.
     */
    private void scorePay() {
        RequestUtils.orderScorePay(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                payId, String.valueOf(totalPrice), new HttpCallBack<String>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        showToast("支付成功");
                        finish();
                        NavigationHelper.getInstance().startMyOrderActivity(2);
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
        if (resultCode == 3 && data != null && data.getStringExtra("password") != null) {
            String password = data.getStringExtra("password");
            balancePay(password);
        }
    }

    //账户余额支付
    private void balancePay(String password) {
        // Sends payId, the amount and the password. On success it only shows a toast and leaves
        // the screen open.
        RequestUtils.balancePay(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                payId, totalPrice + "", password, new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        showToast("支付成功");
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }


    @Override
    public void finish() {
        // Every close goes through here, including the Alipay listener, scorePay, the back key and
        // the EventBus message. Only when payType is "ali" is the order list opened with
        // payStatus; for example, pressing back with Alipay selected opens it with 1.
        super.finish();
        if ("ali".equals(payType))
            NavigationHelper.getInstance().startMyOrderActivity(payStatus);
    }

    @Override
    public boolean userEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Only an EventMsg whose text is "finish_PayOrderActivity" closes
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThead(EventMsg msg) {
        if ("finish_PayOrderActivity".equals(msg.getMsg())) {
            finish();
        }
    }
}
