/*
 * Renders each order in a list as a card with its order number, a status label, up to three action
 * buttons, a nested list of goods, a goods count and a total price. getExView reads the order
 * status and the refund status of the first detail entry. Orders flagged as refund orders branch
 * on the refund status; the others go through dealOrder. Both paths use showStatus for the label,
 * and the label depends on the type given to the constructor. Buttons either open screens through
 * NavigationHelper or send RequestUtils calls carrying the stored token and user id, and successes
 * post EventBus messages so the list owner can reload.
 */
package com.mivevel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivevel.mall.R;
import com.mivevel.mall.base.MBaseAdapter;
import com.mivevel.mall.bean.OrderBean;
import com.mivevel.mall.bean.OrderCancelBean;
import com.mivevel.mall.bean.PayBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.dialog.CommonDialog;
import com.mivevel.mall.eventbus.EventMsg;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.AppUtil;
import com.mivevel.mall.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each item is one order. Rows are recycled, so every bind must reset the text, visibility and
 * listeners of each button it uses.
 */
public class OrderListAdapter extends MBaseAdapter<OrderBean.OrderListBean> {
    /**
     * List mode string. When it equals Constant.REFUND_TYPE, getExView leaves the delete icon and
     * divider alone, and showStatus labels rows by refund state only, in red. Any other value
     * labels rows by order status.
     */
    private String type;


    /**
     * The type is fixed for the adapter's lifetime. It is read on every bind, through getExView
     * and showStatus.
     */
    public OrderListAdapter(Context ctx, String type) {
        super(ctx);
        this.type = type;
    }


    @Override
    public View getExView(final int position, View convertView, final ViewGroup parent) {

        // A reused convertView already carries its ViewHolder in its tag. A new one is inflated
        // and tagged, so the ButterKnife binding runs once per row view rather than once per bind.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_buy_order_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderBean.OrderListBean group = getItem(position);

        // detailList.get(0) is read below, so the main path needs a non-null order with at least
        // one detail. Anything else falls to the else branch.
        if (group != null && group.getDetailList().size() > 0) {
            String orderStatus = group.getOrderStatus();

            List<OrderBean.OrderListBean.DetailListBean> detailList = group.getDetailList();

            // Only the first detail's refund status drives the card, even when the order holds
            // several goods.
            String refundStatus = detailList.get(0).getRefundStatus();

            // Outside the refund list, deletion is offered only for finished orders, cancelled
            // orders, or orders whose first detail was refunded successfully. For example,
            // ORDER_CANCEL_PAY shows the icon whatever the refund status is.
            if (!Constant.REFUND_TYPE.equals(type)) {
                holder.ivDelete.setVisibility(orderStatus.equals(Constant.ORDER_FINISH) ||
                        refundStatus.equals(Constant.SUCCEED_REFUND) ||
                        orderStatus.equals(Constant.ORDER_CANCEL_PAY) ? View.VISIBLE : View.GONE);

                // The divider view uses the same three-way condition as the delete icon, so the
                // two appear and disappear together.
                holder.view.setVisibility(orderStatus.equals(Constant.ORDER_FINISH) ||
                        refundStatus.equals(Constant.SUCCEED_REFUND) ||
                        orderStatus.equals(Constant.ORDER_CANCEL_PAY) ? View.VISIBLE : View.GONE);
            }

            // The order's own refund flag chooses the path. Unflagged orders get buttons by order
            // status in dealOrder; flagged orders get buttons by the refund status of the first
            // detail.
            if (!getItem(position).isRefundStatus()) {
                dealOrder(position, holder, orderStatus, refundStatus);
            } else {
                if (Constant.APPLY_REFUND.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);

                    // Score goods get no cancel-refund button. Since btn2 and btn3 are hidden as
                    // well, such a card shows no actions.
                    holder.btn1.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
                    holder.btn1.setText("取消退款");
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn3.setVisibility(View.GONE);
                    holder.btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancelRefund re-reads the item at this position when clicked and
                            // checks the refund state again before sending anything.
                            cancelRefund(position);
                        }
                    });
                } else if (Constant.SUCCEED_REFUND.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);

                    holder.btn1.setVisibility(View.GONE);
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn3.setVisibility(View.GONE);
                } else if (Constant.FAIL_REFUND.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);
                    // A refused refund falls back to the normal order buttons. dealOrder calls
                    // showStatus again with the same arguments, so the label is unchanged.
                    dealOrder(position, holder, orderStatus, refundStatus);
                } else if (Constant.WAIT_GOODS_BACK.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);

                    holder.btn1.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn3.setVisibility(View.GONE);
                    // Ships the goods back. The click reads the first refund order of the first
                    // detail, so that list must be non-empty for this state.
                    holder.btn1.setText("商品寄回");

                    holder.btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // group was captured when the row was bound, so this uses the order
                            // shown at bind time, not a later getItem lookup.
                            OrderBean.OrderListBean.DetailListBean detailListBean = group
                                    .getDetailList().get(0);
                            OrderBean.OrderListBean.DetailListBean.RefundOrderListBean refundOrderListBean =
                                    detailListBean.getRefundOrderList().get(0);

                            NavigationHelper.getInstance().startEditLogisticsActivity(
                                    refundOrderListBean.getRefundId());
                        }
                    });
                } else if (Constant.WAIT_RECVGOODS.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);

                    // Waiting for the seller to receive goods offers the buyer no action, and
                    // neither does the WAIT_REFUND branch below.
                    holder.btn1.setVisibility(View.GONE);
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn3.setVisibility(View.GONE);
                } else if (Constant.WAIT_REFUND.equals(refundStatus)) {
                    showStatus(holder, orderStatus, refundStatus);

                    holder.btn1.setVisibility(View.GONE);
                    holder.btn2.setVisibility(View.GONE);
                    holder.btn3.setVisibility(View.GONE);
                }
            }

            // Set on both the refund and normal paths, but not in the no-details branch.
            holder.tvOrderNum.setText("订单号:" + group.getOrderId());

            // The listener is replaced on every bind, so a recycled row deletes its current order.
            // Deletion asks for confirmation first.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.show(context, "确定要删除此订单", "取消", "确定",
                            new CommonDialog.DialogClickListener() {
                                @Override
                                public void doConfirm() {
                                    // getItem(position) is evaluated at confirm time. The order id
                                    // is taken from whatever item sits at that position when the
                                    // user confirms.
                                    RequestUtils.orderDelete(
                                            PreferencesHelper.find("token", null),
                                            PreferencesHelper.find("userid", null),
                                            getItem(position).getOrderId(),
                                            new HttpCallBack<String>(context) {
                                                @Override
                                                protected void onSuccess(Call call, Response response, String result) {
                                                    AppUtil.showToast("已删除订单");
                                                    // The row is not removed locally. The
                                                    // "refresh_order_data" message is what should make
                                                    // the list reload.
                                                    EventBus.getDefault().post(new EventMsg("refresh_order_data"));
                                                }

                                                @Override
                                                protected void onEror(Call call, int statusCode, String message) {
                                                    AppUtil.showToast(message);
                                                }
                                            });
                                }
                            });
                }
            });
        } else {
            // An order without details shows no status and no buttons of the order shown before.
            holder.tvOrderStatus.setText("");
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
        }


        // A fresh goods adapter is built on every bind and filled with this order's details. The
        // goods type is passed so the nested rows can render score goods differently.
        OrderGoodsListAdapter adapter = new OrderGoodsListAdapter(context, getItem(position).getGoodsType());
        adapter.appendToList(getItem(position).getDetailList(), true);

        holder.lvGoods.setAdapter(adapter);
        // For an order count of 3 this reads 共3件商品.
        holder.productSumTv.setText("共" + getItem(position).getOrderGoodsNum() + "件商品");
        // Score goods show the total as points, but the freight in yuan, giving the shape
        // <payTotal>积分(含运费¥<transportPrice>). Both numbers go through
        // AbStrUtil.formatDoubleToString.
        if (isScoreGoods(position)) {
            // 积分商品
            holder.totalPriceTv.setText(AbStrUtil.formatDoubleToString(getItem(position).getPayTotal()) + "积分" + "(含运费" + "\u00a5" + AbStrUtil.formatDoubleToString(getItem(position).getTransportPrice()) + ")");
        } else {
            // Cash orders give the shape ¥<payTotal>(含运费¥<transportPrice>). The freight is already
            // part of the displayed total, not added to it.
            holder.totalPriceTv.setText("\u00a5" + AbStrUtil.formatDoubleToString(getItem(position).getPayTotal()) + "(含运费" + "\u00a5" + AbStrUtil.formatDoubleToString(getItem(position).getTransportPrice()) + ")");
        }


        // Tapping any goods line opens the parent order's detail; the tapped goods position is
        // ignored. The guard skips navigation when the item is gone or its order id is empty.
        holder.lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int goodsPosition, long id) {
                if (getItem(position) == null || AbStrUtil.isEmpty(getItem(position).getOrderId()))
                    return;

                NavigationHelper.getInstance().startOrderDetailActivity(getItem(position).getOrderId());
            }
        });

        // The whole card opens the same detail screen. The listener is reassigned here on each
        // bind so that it tracks the current position.
        doClick(convertView, position);

        return convertView;
    }

    /**
     * Sets only the status label's text and color. In the refund list, APPLY_REFUND,
     * WAIT_GOODS_BACK, WAIT_RECVGOODS and WAIT_REFUND all show 退款中, FAIL_REFUND shows 已拒绝 and
     * SUCCEED_REFUND shows 退款完成. Otherwise each order status maps to its own label, with yellow
     * for reviewed, awaiting review and completed trades, and red for the rest.
     */
    private void showStatus(ViewHolder holder, String orderStatus, String refundStatus) {
        if (Constant.REFUND_TYPE.equals(type)) {
            // The color is set before the branch, so every refund-list label is red.
            holder.tvOrderStatus.setTextColor
                    (context.getResources().getColor(R.color.font_color_red));
            if (Constant.APPLY_REFUND.equals(refundStatus) || Constant.WAIT_GOODS_BACK.equals(refundStatus)
                    || Constant.WAIT_RECVGOODS.equals(refundStatus) || Constant.WAIT_REFUND.equals(refundStatus)) {
                holder.tvOrderStatus.setText("退款中");
            } else if (Constant.FAIL_REFUND.equals(refundStatus)) {
                holder.tvOrderStatus.setText("已拒绝");
            } else if (Constant.SUCCEED_REFUND.equals(refundStatus)) {
                holder.tvOrderStatus.setText("退款完成");
            }
        } else {
            // orderStatus.equals is called on the value itself, so a null order status cannot
            // reach this point.
            if (orderStatus.equals(Constant.ORDER_WAIT_PAY)) {
                holder.tvOrderStatus.setText("未付款");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_red));
            } else if (orderStatus.equals(Constant.ORDER_CANCEL_PAY)) {
                holder.tvOrderStatus.setText("已取消");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_red));
            } else if (orderStatus.equals(Constant.ORDER_END_GOODS)) {
                holder.tvOrderStatus.setText("已评论");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_yellow));
            } else if (orderStatus.equals(Constant.ORDER_WAIT_RECVGOODS)) {
                holder.tvOrderStatus.setText("未收货");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_red));
            } else if (orderStatus.equals(Constant.ORDER_WAIT_SENDGOODS)) {
                holder.tvOrderStatus.setText("未发货");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_red));
            } else if (orderStatus.equals(Constant.ORDER_WAIT_REVIEW)) {
                holder.tvOrderStatus.setText("待评价");
                holder.tvOrderStatus.setTextColor
                        (context.getResources().getColor(R.color.font_color_yellow));
            } else if (orderStatus.equals(Constant.ORDER_FINISH)) {
                // A finished order whose first detail was refunded reads 退款完成 in red, not 交易完成.
                // This matches the delete-icon rule that also treats SUCCEED_REFUND as final.
                if (Constant.SUCCEED_REFUND.equals(refundStatus)) {
                    holder.tvOrderStatus.setText("退款完成");
                    holder.tvOrderStatus.setTextColor
                            (context.getResources().getColor(R.color.font_color_red));
                } else {
                    holder.tvOrderStatus.setText("交易完成");
                    holder.tvOrderStatus.setTextColor
                            (context.getResources().getColor(R.color.font_color_yellow));
                }
            }
        }
    }

    /**
     * Chooses the label and buttons from the order status alone. Each branch sets all three button
     * visibilities and attaches listeners for the visible ones. The refund status is passed only
     * so showStatus can tell a refunded finished order from a completed one.
     */
    private void dealOrder(final int position, ViewHolder holder, String orderStatus, String refundStatus) {
        if (orderStatus.equals(Constant.ORDER_WAIT_PAY)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn1.setText("支付订单");
            holder.btn2.setText("取消订单");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order title is read at click time and becomes the name shown on the
                    // payment screen.
                    payForOrder(position, getAdapteData().get(position).getOrderTitle());
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(position);
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_CANCEL_PAY)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            // Buying again is hidden for score goods.
            holder.btn1.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            holder.btn1.setText("再次购买");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAgain(getItem(position).getOrderId());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_END_GOODS)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn1.setVisibility(View.VISIBLE);
            // After-sale is hidden for score goods, leaving only the logistics button.
            holder.btn2.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setText("查看物流");
            holder.btn2.setText("退换/售后");
            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startSelectAfterSaleActivity(getItem(position).getOrderId());
                }
            });
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking needs both the carrier code and the waybill number of the current
                    // order.
                    NavigationHelper.getInstance().startLogisticsActivity(getItem(position).getTransportCode(),
                            getItem(position).getTransportNo());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_RECVGOODS)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            // Awaiting receipt is the only state with all three buttons. btn1 confirms receipt
            // through a dialog, btn2 opens returns (hidden for score goods) and btn3 shows
            // logistics.
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn1.setText("确认收货");
            holder.btn2.setText("退货/退款");
            holder.btn3.setText("查看物流");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recvGoods(getItem(position).getOrderId());
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startAfterSaleActivity(getItem(position).getOrderId());
                }
            });
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startLogisticsActivity(getItem(position).getTransportCode(),
                            getItem(position).getTransportNo());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_SENDGOODS)) {
            showStatus(holder, orderStatus, refundStatus);

            // For score goods no refund button appears, so the card has no actions.
            holder.btn1.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setText("申请退款");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyRefund(position);
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_WAIT_REVIEW)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            // Score goods keep only the review button, because both after-sale and buy-again are
            // hidden.
            holder.btn3.setVisibility(isScoreGoods(position) ? View.GONE : View.VISIBLE);
            holder.btn3.setText("再次购买");
            holder.btn2.setText("退换/售后");
            holder.btn1.setText("评价商品");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startReviewActivity(getItem(position).getOrderId());
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startSelectAfterSaleActivity(getItem(position).getOrderId());
                }
            });
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAgain(getItem(position).getOrderId());
                }
            });
        } else if (orderStatus.equals(Constant.ORDER_FINISH)) {
            showStatus(holder, orderStatus, refundStatus);

            holder.btn1.setVisibility(View.VISIBLE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn1.setText("查看物流");
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startLogisticsActivity(getItem(position).getTransportCode(),
                            getItem(position).getTransportNo());
                }
            });
        }
    }

    /**
     * Sends a cancel request only when the first detail is in APPLY_REFUND or FAIL_REFUND and has
     * at least one refund order. In every other case it returns without a request or a message.
     * The refund id always comes from the first refund order of the first detail.
     */
    private void cancelRefund(int position) {
        List<OrderBean.OrderListBean.DetailListBean> detailList = getItem(position).getDetailList();
        String refundStatus = detailList.get(0).getRefundStatus();

        if ((Constant.APPLY_REFUND.equals(refundStatus) ||
                Constant.FAIL_REFUND.equals(refundStatus))
                && detailList.get(0).getRefundOrderList() != null
                && detailList.get(0).getRefundOrderList().size() > 0) {
            RequestUtils.cancelRefund(PreferencesHelper.find("token", null),
                    PreferencesHelper.find("userid", null),
                    detailList.get(0).getRefundOrderList().get(0).getRefundId(),
                    new HttpCallBack<String>(context) {
                        @Override
                        protected void onSuccess(Call call, Response response, String result) {
                            AppUtil.showToast("已取消退款");
                            // On success the list is told to reload through "refresh_order_data"
                            // instead of changing this row in place.
                            EventBus.getDefault().post(new EventMsg("refresh_order_data"));
                        }

                        @Override
                        protected void onEror(Call call, int statusCode, String message) {
                            AppUtil.showToast(message);
                        }
                    });
        }
    }

    /**
     * Holds the card's views, bound by ButterKnife from the row layout ids. btn1 to btn3 are
     * TextViews reused for different actions per status, and view is the divider toggled with the
     * delete icon.
     */
    class ViewHolder {
        @BindView(R.id.product_sum_tv)
        TextView productSumTv;
        @BindView(R.id.total_price_tv)
        TextView totalPriceTv;
        @BindView(R.id.tvOrderNum)
        TextView tvOrderNum;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.btn1)
        TextView btn1;
        @BindView(R.id.btn2)
        TextView btn2;
        @BindView(R.id.btn3)
        TextView btn3;
        @BindView(R.id.lvGoods)
        CustomListView lvGoods;
        @BindView(R.id.rlyt_orderBtn)
        RelativeLayout rlytOrderBtn;
        @BindView(R.id.view)
        View view;


        /**
         * Binding happens once per inflated row. Later binds reuse these references through the
         * view tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 确认收货
    private void recvGoods(final String orderId) {
        // Asks the user to make sure the goods have arrived before confirming. The request is sent
        // only on the confirm button.
        CommonDialog.show(context, "请确保收到商品后才进行确认收货，是否已收到商品？", "取消", "确定",
                new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        RequestUtils.recvGoods(PreferencesHelper.find("token", null),
                                PreferencesHelper.find("userid", null),
                                orderId,
                                new HttpCallBack<String>(context) {
                                    @Override
                                    protected void onSuccess(Call call, Response response, String result) {
                                        // Success shows no toast. It posts "order_unreview",
                                        // unlike the other actions, which post
                                        // "refresh_order_data".
                                        EventBus.getDefault().post(new EventMsg("order_unreview"));
                                    }

                                    @Override
                                    protected void onEror(Call call, int statusCode, String message) {
                                        AppUtil.showToast(message);
                                    }
                                });
                    }
                });
    }

    // 再次购买
    private void payAgain(String orderId) {
        // Sends the request right away with no dialog. On success the shopping cart screen opens;
        // the server message is shown on failure.
        RequestUtils.orderBuyAgain(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                orderId, new HttpCallBack<String>(context) {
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

    // 申请退款
    private void applyRefund(int position) {
        // Opens the same screen as the 退货/退款 button in the awaiting-receipt state.
        NavigationHelper.getInstance().startAfterSaleActivity(getItem(position).getOrderId());
    }

    /**
     * Binds the card click to the order at this position. It is called on every bind, so recycled
     * rows do not keep an older position's listener.
     */
    private void doClick(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startOrderDetailActivity(getItem(position).getOrderId());
            }
        });
    }

    // 取消订单
    private void cancelOrder(final int position) {
        // Only the dialog's confirm sends the request. The order id is read from the item at this
        // position at that moment.
        CommonDialog.show(context, "确定要取消此订单", "取消", "确定",
                new CommonDialog.DialogClickListener() {
                    @Override
                    public void doConfirm() {
                        RequestUtils.orderCancel(PreferencesHelper.find("token", null),
                                PreferencesHelper.find("userid", null),
                                getItem(position).getOrderId(),
                                new HttpCallBack<OrderCancelBean>(context) {
                                    @Override
                                    protected void onSuccess(Call call, Response response, OrderCancelBean result) {
                                        AppUtil.showToast("取消订单成功");
                                        // A successful cancel reloads the list through
                                        // "refresh_order_data", so the card then reads 已取消 with
                                        // the buy-again button.
                                        EventBus.getDefault().post(new EventMsg("refresh_order_data"));
                                    }

                                    @Override
                                    protected void onEror(Call call, int statusCode, String message) {
                                        AppUtil.showToast(message);
                                    }
                                });
                    }
                });
    }

    /**
     * Asks the server for payment data for this order, then opens the payment screen. That screen
     * gets the returned PayBean, a receiver label, the phone, an address built from province,
     * city, county and street joined with no separators, and the order name. The item is read
     * again when the response arrives, so it is the one at this position at that time.
     */
    private void payForOrder(final int position, final String orderName) {
        RequestUtils.payByOrder(PreferencesHelper.find("token", null),
                PreferencesHelper.find("userid", null),
                getItem(position).getOrderId(),
                new HttpCallBack<PayBean>(context) {
                    @Override
                    protected void onSuccess(Call call, Response response, PayBean result) {
                        NavigationHelper.getInstance().startPayOrderActivity(
                                result,
                                "收货人: " + getItem(position).getContactName(),
                                getItem(position).getContactPhone(),
                                "收货地址: " + getItem(position).getProvinceName() +
                                        getItem(position).getCityName() +
                                        getItem(position).getCountryName() +
                                        getItem(position).getAddress(),
                                orderName);
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        AppUtil.showToast(message);
                    }
                });
    }


    /**
     * Compares Constant.GOODS_TYPE_SCORE against the goods type, so a null goods type yields
     * false. The item at pos itself must be non-null.
     */
    private boolean isScoreGoods(int pos) {
        return Constant.GOODS_TYPE_SCORE.equals(getItem(pos).getGoodsType());
    }
}
