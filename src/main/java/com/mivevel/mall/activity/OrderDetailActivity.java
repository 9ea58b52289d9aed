/*
 * Shows one order's detail screen: it loads the order by the id passed in the launching intent,
 * then fills the status header, buttons, refund panel, address, amounts, timestamps and goods list
 * from the response. requestData is the central path: it runs on every resume (when the network
 * flag is set), after a cancelled refund, after confirming receipt, on a result code of 2 and on
 * reconnect. Its callback keeps the loaded order, the first item's refund status and refund record
 * in fields. dealOrder and the refund branch then choose which of the three buttons show and what
 * they do. The button listeners read these fields when tapped, so each reload rewires the buttons.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.OrderDetailAdapter;
import com.mivevel.mall.adapter.ReviewImageAdapter;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.OrderCancelBean;
import com.mivevel.mall.bean.OrderDetailBean;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.view.CustomGridView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.ivOrder)
    ImageView ivOrder;
    @BindView(R.id.rlytOrderStatus)
    RelativeLayout rlytOrderStatus;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvTransportPrice)
    TextView tvTransportPrice;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.lvGoods)
    ListView lvGoods;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvPayTime)
    TextView tvPayTime;
    @BindView(R.id.tvSendTime)
    TextView tvSendTime;
    @BindView(R.id.tvTransCompany)
    TextView tvTransCompany;
    @BindView(R.id.tvTransNum)
    TextView tvTransNum;
    @BindView(R.id.tvReceiveTime)
    TextView tvReceiveTime;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.llytBtn)
    LinearLayout llytBtn;
    @BindView(R.id.tvApplyRefundTime)
    TextView tvApplyRefundTime;
    @BindView(R.id.tvRefundOkTime)
    TextView tvRefundOkTime;
    @BindView(R.id.tvReasonType)
    TextView tvReasonType;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvOrderSum)
    TextView tvOrderSum;
    @BindView(R.id.tvRefundStatus)
    TextView tvRefundStatus;
    @BindView(R.id.llytBackGoodsInfo)
    LinearLayout llytBackGoodsInfo;
    @BindView(R.id.content)
    ScrollView content;
    @BindView(R.id.rlytNoNetwork)
    RelativeLayout rlytNoNetwork;
    @BindView(R.id.llytRefund)
    LinearLayout llytRefund;
    @BindView(R.id.llytTransport)
    LinearLayout llytTransport;
    @BindView(R.id.tvSellerName)
    TextView tvSellerName;
    @BindView(R.id.tvSellerPhone)
    TextView tvSellerPhone;
    @BindView(R.id.tvSellerAddr)
    TextView tvSellerAddr;
    @BindView(R.id.tvRefuseRefundTime)
    TextView tvRefuseRefundTime;
    @BindView(R.id.llytBackReason)
    LinearLayout llytBackReason;
    @BindView(R.id.tvBackReason)
    TextView tvBackReason;
    @BindView(R.id.tvTransportNum)
    TextView tvTransportNum;
    @BindView(R.id.tvEditTransport)
    TextView tvEditTransport;
    @BindView(R.id.llytRefundStatus)
    LinearLayout llytRefundStatus;


    /**
     * Taken from the "orderId" intent extra in initView; requestData returns early when it is null
     * or empty, so without it the screen never loads.
     */
    private String orderId;
    private OrderDetailAdapter adapter;
    /**
     * Last successful detail response; the button listeners and payForOrder read it when tapped,
     * not when they were created.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Copied from the refund record on each load that has one; both the "send goods back" button
     * and tvEditTransport pass it to the edit-logistics screen, so it stays from an earlier load
     * if a later response has no refund record.
     */
    private String refundId;//退款id
    /**
     * Taken only from the first goods item of the order and compared against the Constant refund
     * codes in both the display logic and cancelRefund.
     */
    private String refundStatus;
    /**
     * First entry of the first item's refund list, or null; every refund row and refund action
     * depends on it being set.
     */
    private OrderDetailBean.DetailListBean.RefundOrderListBean refundOrderListBean;

    @BindView(R.id.tvRefundType)
    TextView tvRefundType;
    /**
     * Feeds gvRefundImg with the image entries split out of the refund record.
     */
    private ReviewImageAdapter refundImgsAdapter;

    @BindView(R.id.gvRefundImg)
    CustomGridView gvRefundImg;


    /**
     * Only sets the title here; views and data are prepared in initView and loaded in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("订单详情");
    }

    /**
     * Reads the order id and attaches both adapters to their views; they stay empty until a
     * requestData response arrives.
     */
    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        adapter = new OrderDetailAdapter(this);
        refundImgsAdapter = new ReviewImageAdapter(mContext);
        gvRefundImg.setAdapter(refundImgsAdapter);
        lvGoods.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * Reloading on each resume means changes made on screens opened from here, such as a review,
     * after-sale request or logistics entry, show up on return; with the network flag false
     * nothing is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppEnter.isAvaliableNetwork)
            requestData();
    }

    /**
     * Fetches the order detail with the stored token and user id and redraws the whole screen from
     * the response; every action that changes the order ends by calling this again.
     */
    private void requestData() {
        // No id means nothing to query, so the screen keeps its layout defaults.
        if (TextUtils.isEmpty(orderId))
            return;
        RequestUtils.queryOrderDetail(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                orderId, new HttpCallBack<OrderDetailBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, OrderDetailBean result) {
                        // A null result leaves every view as it was.
                        if (result != null) {
                            orderDetailBean = result;
                            String orderStatus = orderDetailBean.getOrderStatus();
                            // Only the first goods item's refund state is used, even when the
                            // order holds several items.
                            refundStatus = orderDetailBean.getDetailList().get(0).getRefundStatus();
                            // The refund record is the first entry of the first item's refund
                            // list, or null when that list is missing or empty.
                            if (orderDetailBean.getDetailList().get(0).getRefundOrderList() != null && orderDetailBean.getDetailList().get(0).getRefundOrderList().size() > 0) {//取到退款对象
                                refundOrderListBean = orderDetailBean.getDetailList().get(0).getRefundOrderList().get(0);
                            } else {
                                refundOrderListBean = null;
                            }

                            // Refund orders show the refund status line and refund panel; others
                            // hide both.
                            if (orderDetailBean.isRefundStatus()) {//是否是退款
                                llytRefundStatus.setVisibility(View.VISIBLE);
                                // Four in-progress codes share one label, and the failure and
                                // success codes get their own; any other code leaves the label
                                // text unchanged.
                                if (Constant.APPLY_REFUND.equals(refundStatus) || Constant.WAIT_GOODS_BACK.equals(refundStatus)
                                        || Constant.WAIT_RECVGOODS.equals(refundStatus) || Constant.WAIT_REFUND.equals(refundStatus)) {
                                    tvRefundStatus.setText("退款中");

                                } else if (Constant.FAIL_REFUND.equals(refundStatus)) {
                                    tvRefundStatus.setText("已拒绝");

                                } else if (Constant.SUCCEED_REFUND.equals(refundStatus)) {
                                    tvRefundStatus.setText("退款完成");

                                }
                                llytRefund.setVisibility(View.VISIBLE);
                                // The rows below come from the refund record; without one they
                                // keep what the layout shows.
                                if (refundOrderListBean != null) {
                                    // Only the REFUND code counts as money-only; any other refund
                                    // type, including null, is shown as return plus refund.
                                    if (Constant.REFUND.equals(refundOrderListBean.getRefundType())) {
                                        tvRefundType.setText("退款");
                                    } else {
                                        tvRefundType.setText("退货/退款");

                                    }

                                    // The merchant's remark and the refusal time only apply to a
                                    // refused refund and are hidden in every other state.
                                    if (Constant.FAIL_REFUND.equals(refundStatus)) {
                                        llytBackReason.setVisibility(View.VISIBLE);
                                        tvBackReason.setText(refundOrderListBean.getMerchantRemark());
                                        tvRefuseRefundTime.setVisibility(View.VISIBLE);
                                        tvRefuseRefundTime.setText("拒绝退款时间: " + refundOrderListBean.getUpdateTime());
                                    } else {
                                        tvRefuseRefundTime.setVisibility(View.GONE);
                                        llytBackReason.setVisibility(View.GONE);
                                    }

                                    // The grid is shown only when the split gives a non-null,
                                    // non-empty list whose first entry is itself non-empty.
                                    List<String> imgList = AbStrUtil.getSplitList(refundOrderListBean.getRefundImg());

                                    if (imgList != null && imgList.size() > 0 && !AbStrUtil.isEmpty(imgList.get(0))) {
                                        gvRefundImg.setVisibility(View.VISIBLE);
                                        refundImgsAdapter.appendToList(imgList, true);
                                        refundImgsAdapter.notifyDataSetChanged();
                                    } else {
                                        gvRefundImg.setVisibility(View.GONE);
                                    }

                                    // Stored so the logistics editor opened later works on this
                                    // refund.
                                    refundId = refundOrderListBean.getRefundId();
                                    tvReason.setText(refundOrderListBean.getRefundReason());
                                }
                            } else {
                                llytRefund.setVisibility(View.GONE);
                                llytRefundStatus.setVisibility(View.GONE);
                            }

                            // Normal orders get their buttons from dealOrder; refund orders pick
                            // the header and buttons by refund status instead, and a status that
                            // matches no branch below leaves the buttons as they were.
                            if (!orderDetailBean.isRefundStatus()) {
                                dealOrder(orderStatus);
                            } else {
                                // While the refund is only applied for, the single action offered
                                // is cancelling it.
                                if (Constant.APPLY_REFUND.equals(refundStatus)) {//订单退款中状态
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    btn1.setVisibility(View.VISIBLE);
                                    btn1.setText("取消退款");
                                    btn2.setVisibility(View.GONE);
                                    btn3.setVisibility(View.GONE);
                                    btn1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {//取消退款
                                            cancelRefund();
                                        }
                                    });
                                } else if (Constant.SUCCEED_REFUND.equals(refundStatus)) {//退款已完成
                                    // A finished refund offers no actions at all.
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    btn1.setVisibility(View.GONE);
                                    btn2.setVisibility(View.GONE);
                                    btn3.setVisibility(View.GONE);

                                } else if (Constant.FAIL_REFUND.equals(refundStatus)) {//拒绝退款
                                    // A refused refund falls back to the normal order buttons;
                                    // dealOrder then overwrites the header text for any status it
                                    // knows, e.g. a refused refund on a waiting-for-receipt order
                                    // ends with that order's label and its three buttons.
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    dealOrder(orderStatus);
                                } else if (refundOrderListBean != null && Constant.GOODS_RETURN.equals(refundOrderListBean.getRefundType())
                                        && Constant.WAIT_GOODS_BACK.equals(refundStatus)) {//退货待发货
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    btn1.setVisibility(View.VISIBLE);
                                    btn1.setText("商品寄回");
                                    btn2.setVisibility(View.GONE);
                                    btn3.setVisibility(View.GONE);
                                    btn1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {//商品退回
                                            NavigationHelper.getInstance().startEditLogisticsActivity(refundId);
                                        }
                                    });
                                    llytBackGoodsInfo.setVisibility(View.VISIBLE);
                                    if (refundOrderListBean != null) {
                                        tvSellerName.setText(refundOrderListBean.getContactName());
                                        tvSellerPhone.setText(refundOrderListBean.getContactMobile());
                                        // The return address is built from province, city,
                                        // district and detail joined by two spaces.
                                        tvSellerAddr.setText(refundOrderListBean.getProvinceName() + "  "
                                                + refundOrderListBean.getCityName() + "  "
                                                + refundOrderListBean.getCountryName() + "  "
                                                + refundOrderListBean.getAddress());
                                    }
                                } else if (refundOrderListBean != null && Constant.GOODS_RETURN.equals(refundOrderListBean.getRefundType())
                                        && Constant.WAIT_RECVGOODS.equals(refundStatus)) {//退货待收货
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    btn1.setVisibility(View.GONE);

                                    btn2.setVisibility(View.GONE);
                                    btn3.setVisibility(View.GONE);
                                    llytBackGoodsInfo.setVisibility(View.VISIBLE);
                                    if (refundOrderListBean != null) {
                                        tvSellerName.setText(refundOrderListBean.getContactName());
                                        tvSellerPhone.setText(refundOrderListBean.getContactMobile());
                                        tvSellerAddr.setText(refundOrderListBean.getProvinceName() +
                                                refundOrderListBean.getCityName() + refundOrderListBean.getCountryName() +
                                                refundOrderListBean.getAddress()
                                        );
                                        tvTransportNum.setText(refundOrderListBean.getTransNo());
                                        tvEditTransport.setVisibility(View.GONE);
                                    }

                                } else if (Constant.WAIT_REFUND.equals(refundStatus)) {//等待退款
                                    tvOrderStatus.setText(getOrderStatus(orderStatus));
                                    btn1.setVisibility(View.GONE);
                                    btn2.setVisibility(View.GONE);
                                    btn3.setVisibility(View.GONE);

                                }
                            }


                            // Shipping contact and address are filled for every order, refund or
                            // not.
                            tvName.setText("收货人:" + orderDetailBean.getContactName());
                            tvPhone.setText(orderDetailBean.getContactPhone());
                            tvAddr.setText("收货地址:" + orderDetailBean.getProvinceName() + orderDetailBean.getCityName()
                                    + orderDetailBean.getCountryName() + orderDetailBean.getAddress());

                            // Score goods show the total with a points suffix instead of the
                            // currency sign; the freight always uses the currency sign.
                            tvTransportPrice.setText("¥" + AbStrUtil.formatDoubleToString(orderDetailBean.getTransportPrice()));
                            if (Constant.GOODS_TYPE_SCORE.equals(orderDetailBean.getGoodsType())) {
                                tvOrderSum.setText(AbStrUtil.formatDoubleToString(orderDetailBean.getPayTotal()) + "积分");
                            } else {

                                tvOrderSum.setText("¥" + AbStrUtil.formatDoubleToString(orderDetailBean.getPayTotal()));
                            }
                            tvOrderNum.setText("订单编号: " + orderDetailBean.getOrderId());
                            tvCreateTime.setText("创建时间: " + orderDetailBean.getCreateTime());
                            // Each timestamp row is made visible only when its field is non-null;
                            // nothing here hides a row again, so rows start from the layout's own
                            // visibility.
                            if (orderDetailBean.getPayTime() != null) {
                                tvPayTime.setVisibility(View.VISIBLE);
                                tvPayTime.setText("支付时间: " + orderDetailBean.getPayTime());
                            }

                            if (orderDetailBean.getShipTime() != null) {
                                tvSendTime.setVisibility(View.VISIBLE);
                                tvSendTime.setText("发货时间: " + orderDetailBean.getShipTime());
                            }

                            if (orderDetailBean.getTransportName() != null) {
                                tvTransCompany.setVisibility(View.VISIBLE);
                                tvTransCompany.setText("物流公司: " + orderDetailBean.getTransportName());
                            }

                            if (orderDetailBean.getTransportNo() != null) {
                                tvTransNum.setVisibility(View.VISIBLE);
                                tvTransNum.setText("快递单号: " + orderDetailBean.getTransportNo());
                            }

                            if (orderDetailBean.getRecvGoodsTime() != null) {
                                tvReceiveTime.setVisibility(View.VISIBLE);
                                tvReceiveTime.setText("收货时间: " + orderDetailBean.getRecvGoodsTime());
                            }

                            if (orderDetailBean.getApplyRefundTime() != null) {
                                tvApplyRefundTime.setVisibility(View.VISIBLE);
                                tvApplyRefundTime.setText("申请退款时间: " + orderDetailBean.getApplyRefundTime());
                            }

                            if (orderDetailBean.getSucceedRefundTime() != null) {
                                tvRefundOkTime.setVisibility(View.VISIBLE);
                                tvRefundOkTime.setText("退款成功时间: " + orderDetailBean.getSucceedRefundTime());
                            }


                            // The goods type is handed to the adapter before the list so rows
                            // render for the right kind of goods.
                            adapter.setType(orderDetailBean.getGoodsType());
                            adapter.appendToList(orderDetailBean.getDetailList(), true);
                            adapter.notifyDataSetChanged();
                        }


                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Maps an order status to its header label and, as a side effect, colours the header red for
     * open states and yellow for closed ones. Statuses it does not list, such as awaiting payment
     * or cancelled, return an empty string and leave the colour unchanged.
     */
    private String getOrderStatus(String orderStatus) {
        if (Constant.ORDER_WAIT_RECVGOODS.equals(orderStatus)) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));
            return "待收货";
        } else if (Constant.ORDER_WAIT_SENDGOODS.equals(orderStatus)) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));

            return "未发货";
        } else if (Constant.ORDER_WAIT_REVIEW.equals(orderStatus)) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));

            return "待评价";
        } else if (Constant.ORDER_FINISH.equals(orderStatus)) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));

            return "交易完成";
        } else if (Constant.ORDER_END_GOODS.equals(orderStatus)) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));

            return "已评论";
        }
        return "";
    }

    /**
     * Sets the header label, colour, visible buttons and their listeners for one order status; a
     * status matching no branch leaves all of them unchanged. A null status would fail on the
     * first equals call.
     */
    private void dealOrder(String orderStatus) {
        // An unpaid order offers paying and cancelling; cancelling needs a confirmation first.
        if (orderStatus.equals(Constant.ORDER_WAIT_PAY)) {//待付款
            tvOrderStatus.setText("未付款");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));
            btn3.setVisibility(View.GONE);
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText("支付订单");
            btn2.setText("取消订单");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//支付
                    payForOrder(orderDetailBean.getOrderId(), orderDetailBean.getOrderTitle());
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//取消待付款订单
                    CommonDialog.show(mContext, "确定要取消订单吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
                        @Override
                        public void doConfirm() {
                            cancelOrder();
                        }
                    });

                }
            });

        } else if (orderStatus.equals(Constant.ORDER_CANCEL_PAY)) {//已取消待付款订单
            tvOrderStatus.setText("已取消");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            // Score goods never get the buy-again button here; isScoreGoods drives the same rule
            // in the branches below.
            btn1.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn1.setText("再次购买");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAgain(orderDetailBean.getOrderId());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_END_GOODS)) {//已评论订单
            // A reviewed order offers tracking and after-sale service, the latter hidden for score
            // goods.
            tvOrderStatus.setText("已评论");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn3.setVisibility(View.GONE);
            btn1.setText("查看物流");
            btn2.setText("退换/售后");
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startSelectAfterSaleActivity(orderDetailBean.getOrderId());
                }
            });
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startLogisticsActivity(orderDetailBean.getTransportCode(), orderDetailBean.getTransportNo());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_RECVGOODS)) {//待收货
            // Confirming receipt asks for confirmation because the server call changes the order
            // state; btn2 opens the return or refund request and btn3 shows tracking.
            tvOrderStatus.setText("待收货");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn3.setVisibility(View.VISIBLE);
            btn1.setText("确认收货");
            btn2.setText("退货/退款");
            btn3.setText("查看物流");

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.show(mContext, "请确保收到商品后才进行确认收货，是否已收到商品？", "取消", "确定", new CommonDialog.DialogClickListener() {
                        @Override
                        public void doConfirm() {
                            recvGoods(orderDetailBean.getOrderId());
                        }
                    });

                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startAfterSaleActivity(orderDetailBean.getOrderId());
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startLogisticsActivity(orderDetailBean.getTransportCode(), orderDetailBean.getTransportNo());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_SENDGOODS)) {//待发货
            // An unshipped order can only request a refund, and score goods get no button at all.
            tvOrderStatus.setText("未发货");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_red));
            btn1.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn1.setText("申请退款");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startAfterSaleActivity(orderDetailBean.getOrderId());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_REVIEW)) {//待评论
            // Awaiting review offers review, after-sale and buy again; score goods keep only the
            // review button.
            tvOrderStatus.setText("待评价");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn3.setVisibility(isScoreGoods() ? View.GONE : View.VISIBLE);
            btn3.setText("再次购买");
            btn2.setText("退换/售后");
            btn1.setText("评价商品");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startReviewActivity(orderDetailBean.getOrderId());

                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startSelectAfterSaleActivity(orderDetailBean.getOrderId());
                }
            });
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAgain(orderDetailBean.getOrderId());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_FINISH)) {//订单已完成
            // A completed order only offers tracking.
            tvOrderStatus.setText("交易完成");
            tvOrderStatus.setTextColor(getResources().getColor(R.color.font_color_yellow));
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn1.setText("查看物流");
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startLogisticsActivity(orderDetailBean.getTransportCode(), orderDetailBean.getTransportNo());
                }
            });
        }
    }

    /**
     * False when no order has loaded yet, so the score-only rules apply only after a response.
     */
    private boolean isScoreGoods() {
        if (orderDetailBean != null) {
            return Constant.GOODS_TYPE_SCORE.equals(orderDetailBean.getGoodsType());
        }
        return false;
    }

    /**
     * Asks for confirmation, then cancels the current refund record; on success it reloads the
     * screen so the status and buttons follow the server.
     */
    private void cancelRefund() {//取消退款
        CommonDialog.show(mContext, "确定要取消退款吗？", "取消", "确定", new CommonDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                // The status and the refund list are checked again at confirm time because a
                // reload may have changed them after the button was wired; when the check fails
                // nothing happens.
                if ((Constant.APPLY_REFUND.equals(refundStatus) || Constant.FAIL_REFUND.equals(refundStatus)) &&
                        orderDetailBean.getDetailList().get(0).getRefundOrderList() != null &&
                        orderDetailBean.getDetailList().get(0).getRefundOrderList().size() > 0) {
                    RequestUtils.cancelRefund(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                            refundOrderListBean.getRefundId(), new HttpCallBack<String>(mContext) {
                                @Override
                                protected void onSuccess(Call call, Response response, String result) {
                                    AppUtil.showToast("已取消退款");
                                    requestData();
                                }

                                @Override
                                protected void onEror(Call call, int statusCode, String message) {
                                    AppUtil.showToast(message);
                                }
                            });
                }
            }
        });
    }


    /**
     * Confirms receipt on the server and reloads, so the header and buttons move to the next
     * state; failures only show the server message.
     */
    private void recvGoods(String orderId) {
        RequestUtils.recvGoods(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                orderId, new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        requestData();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });
    }

    /**
     * Asks the server to put this order's goods back in the cart and opens the cart on success.
     */
    private void payAgain(String orderId) {
        RequestUtils.orderBuyAgain(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                orderId, new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        NavigationHelper.getInstance().startBuyCarActivity();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });
    }


    /**
     * Requests payment data for the order, then opens the payment screen with the contact line and
     * address built in the same way as the detail screen's own address rows.
     */
    private void payForOrder(String orderId, String orderName) {
        RequestUtils.payByOrder(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                orderId, new HttpCallBack<PayBean>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, PayBean payBean) {
                        // orderDetailBean is read when the response arrives, so it reflects the
                        // latest reload rather than the moment of the tap.
                        NavigationHelper.getInstance().startPayOrderActivity(payBean
                                , "收货人: " + orderDetailBean.getContactName()
                                , orderDetailBean.getContactPhone()
                                , "收货地址: " + orderDetailBean.getProvinceName() + orderDetailBean.getCityName() + orderDetailBean.getCountryName() + orderDetailBean.getAddress()
                                , orderName);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });
    }

    /**
     * Cancels by the id from the intent and closes this screen whether the call succeeds or fails,
     * showing the matching message first.
     */
    private void cancelOrder() {
        RequestUtils.orderCancel(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null), orderId,
                new HttpCallBack<OrderCancelBean>(this) {
                    @Override
                    protected void onSuccess(Call call, Response response, OrderCancelBean cancelBean) {
                        showToast("取消订单成功");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        showToast(message);

                        finish();
                    }
                });
    }

    /**
     * Handles the retry link on the no-network panel, the logistics edit link and the chat icon.
     */
    @OnClick({R.id.tvGetNet, R.id.tvEditTransport, R.id.ivChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetNet://重新刷新网络
                // Re-runs the network check with the current flag, which reloads data when a
                // connection is present.
                onNetChange(AppEnter.isAvaliableNetwork);
                break;
            case R.id.tvEditTransport://填写物流
                // Uses the refund id kept from the last load; before any refund record is loaded
                // it is null.
                NavigationHelper.getInstance().startEditLogisticsActivity(refundId);
                break;
            case R.id.ivChat: //联系客服
                NavigationHelper.getInstance().startCustomServiceActivity();
                break;
        }
    }

    /**
     * Only result code 2 triggers a reload; any other result leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            requestData();//重新获取数据刷新界面
        }
    }

    /**
     * Acts only while the no-network flag is set: a connection hides the panel, shows the content
     * and reloads, while no connection shows the panel with a hint and hides the content.
     */
    @Override
    public void onNetChange(boolean isConnect) {
        super.onNetChange(isConnect);
        if (isNoNetworkVisiable) {
            if (isConnect) {
                rlytNoNetwork.setVisibility(View.GONE);
                isNoNetworkVisiable = false;
                content.setVisibility(View.VISIBLE);
                requestData();//从无网络环境切换到联网，刷新数据
            } else {
                showToast(getString(R.string.check_network));
                rlytNoNetwork.setVisibility(View.VISIBLE);
                isNoNetworkVisiable = true;
                content.setVisibility(View.GONE);
            }
        }
    }
}
