/*
 * Binds the views of an order-detail screen to fields of OrderDetailActivity and wires three
 * clickable views to its onViewClicked handler, then undoes all of it in unbind. The constructor
 * finds every view by id under a source view and stores it on the activity. It also keeps the
 * three clicked views in its own fields so their listeners can be removed later. unbind may run
 * only once; it clears the activity fields and those listeners. Both steps are marked to run on
 * the UI thread.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.CustomGridView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Keeps tvEditTransport so unbind can detach its click listener; the two fields below do the
   * same for tvGetNet and ivChat, which have no activity field of their own.
   */
  private View view2131231622;

  private View view2131231626;

  private View view2131231082;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window; call it only after the content view is set, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // quoted string names the field in that error, so a layout change that drops or retypes any of
    // these views fails at bind time rather than later.
    target.gvRefundImg = Utils.findRequiredViewAsType(source, R.id.gvRefundImg, "field 'gvRefundImg'", CustomGridView.class);
    target.rlytOrderStatus = Utils.findRequiredViewAsType(source, R.id.rlytOrderStatus, "field 'rlytOrderStatus'", RelativeLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lvGoods, "field 'lvGoods'", ListView.class);
    target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tvTransportPrice, "field 'tvTransportPrice'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tvOrderSum, "field 'tvOrderSum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tvReceiveTime, "field 'tvReceiveTime'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.llytBtn = Utils.findRequiredViewAsType(source, R.id.llytBtn, "field 'llytBtn'", LinearLayout.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tvRefundType, "field 'tvRefundType'", TextView.class);
    target.tvReasonType = Utils.findRequiredViewAsType(source, R.id.tvReasonType, "field 'tvReasonType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.llytRefund = Utils.findRequiredViewAsType(source, R.id.llytRefund, "field 'llytRefund'", LinearLayout.class);
    target.llytRefundStatus = Utils.findRequiredViewAsType(source, R.id.llytRefundStatus, "field 'llytRefundStatus'", LinearLayout.class);
    target.tvSellerPhone = Utils.findRequiredViewAsType(source, R.id.tvSellerPhone, "field 'tvSellerPhone'", TextView.class);
    target.tvRefundStatus = Utils.findRequiredViewAsType(source, R.id.tvRefundStatus, "field 'tvRefundStatus'", TextView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tvSellerName, "field 'tvSellerName'", TextView.class);
    target.tvSellerAddr = Utils.findRequiredViewAsType(source, R.id.tvSellerAddr, "field 'tvSellerAddr'", TextView.class);
    target.tvTransportNum = Utils.findRequiredViewAsType(source, R.id.tvTransportNum, "field 'tvTransportNum'", TextView.class);
    // tvEditTransport is both a field and a click target, so it is found once as a plain View,
    // cast for the field and reused for the listener; the message string names both uses for the
    // error case.
    view = Utils.findRequiredView(source, R.id.tvEditTransport, "field 'tvEditTransport' and method 'onViewClicked'");
    target.tvEditTransport = Utils.castView(view, R.id.tvEditTransport, "field 'tvEditTransport'", TextView.class);
    view2131231622 = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread. It then forwards to the activity's single handler, which must tell the
    // three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llytBackGoodsInfo = Utils.findRequiredViewAsType(source, R.id.llytBackGoodsInfo, "field 'llytBackGoodsInfo'", LinearLayout.class);
    target.llytTransport = Utils.findRequiredViewAsType(source, R.id.llytTransport, "field 'llytTransport'", LinearLayout.class);
    target.tvApplyRefundTime = Utils.findRequiredViewAsType(source, R.id.tvApplyRefundTime, "field 'tvApplyRefundTime'", TextView.class);
    target.tvRefuseRefundTime = Utils.findRequiredViewAsType(source, R.id.tvRefuseRefundTime, "field 'tvRefuseRefundTime'", TextView.class);
    target.tvRefundOkTime = Utils.findRequiredViewAsType(source, R.id.tvRefundOkTime, "field 'tvRefundOkTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.rlytNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlytNoNetwork, "field 'rlytNoNetwork'", RelativeLayout.class);
    target.llytBackReason = Utils.findRequiredViewAsType(source, R.id.llytBackReason, "field 'llytBackReason'", LinearLayout.class);
    target.tvBackReason = Utils.findRequiredViewAsType(source, R.id.tvBackReason, "field 'tvBackReason'", TextView.class);
    target.tvTransCompany = Utils.findRequiredViewAsType(source, R.id.tvTransCompany, "field 'tvTransCompany'", TextView.class);
    target.tvTransNum = Utils.findRequiredViewAsType(source, R.id.tvTransNum, "field 'tvTransNum'", TextView.class);
    // tvGetNet and ivChat are looked up only for their click listeners; no activity field refers
    // to them.
    view = Utils.findRequiredView(source, R.id.tvGetNet, "method 'onViewClicked'");
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChat, "method 'onViewClicked'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind call fails here, because the target field is nulled just below on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping views of a torn-down layout; code that
    // reads these fields after unbind gets null.
    target.gvRefundImg = null;
    target.rlytOrderStatus = null;
    target.tvOrderStatus = null;
    target.tvPrice = null;
    target.ivOrder = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvAddr = null;
    target.lvGoods = null;
    target.tvTransportPrice = null;
    target.tvOrderSum = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.tvSendTime = null;
    target.tvReceiveTime = null;
    target.btn3 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.llytBtn = null;
    target.tvRefundType = null;
    target.tvReasonType = null;
    target.tvReason = null;
    target.llytRefund = null;
    target.llytRefundStatus = null;
    target.tvSellerPhone = null;
    target.tvRefundStatus = null;
    target.tvSellerName = null;
    target.tvSellerAddr = null;
    target.tvTransportNum = null;
    target.tvEditTransport = null;
    target.llytBackGoodsInfo = null;
    target.llytTransport = null;
    target.tvApplyRefundTime = null;
    target.tvRefuseRefundTime = null;
    target.tvRefundOkTime = null;
    target.content = null;
    target.rlytNoNetwork = null;
    target.llytBackReason = null;
    target.tvBackReason = null;
    target.tvTransCompany = null;
    target.tvTransNum = null;

    // The listeners capture the activity, so removing them breaks the link from the views back to
    // it; each view field is nulled only after its listener is removed, so this step still reaches
    // the stored view.
    view2131231622.setOnClickListener(null);
    view2131231622 = null;
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
  }
}
