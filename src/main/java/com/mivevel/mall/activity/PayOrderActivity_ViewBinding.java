/*
 * Binds PayOrderActivity's fourteen view fields and three click handlers to views under a root
 * view, and clears them on unbind. Each required view is found by id and cast to its field's type,
 * and binding fails if one is missing. Three views get debounced click listeners: the pay view
 * calls payOrder, wechatView calls selectWechat and aliView calls selectAlipay. The last two have
 * no field and are kept only so their listeners can be removed. unbind sets every field to null
 * and removes all three listeners, and a second call throws IllegalStateException.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * These three kept views are the click targets; each is set once in the constructor and read
   * again only by unbind to remove its listener.
   */
  private View view2131231285;

  private View view2131231815;

  private View view2131230783;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // The activity's decor view is the root for every lookup, so the content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rlytbalancePay = Utils.findRequiredViewAsType(source, R.id.rlytbalancePay, "field 'rlytbalancePay'", RelativeLayout.class);
    target.llytTypeNormal = Utils.findRequiredViewAsType(source, R.id.llytTypeNormal, "field 'llytTypeNormal'", LinearLayout.class);
    target.selectWechat = Utils.findRequiredViewAsType(source, R.id.wechat_select, "field 'selectWechat'", ImageView.class);
    target.balance_select = Utils.findRequiredViewAsType(source, R.id.balance_select, "field 'balance_select'", ImageView.class);
    target.selectAlipay = Utils.findRequiredViewAsType(source, R.id.ali_select, "field 'selectAlipay'", ImageView.class);
    target.totalPriceTV = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTV'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvScoreRemark = Utils.findRequiredViewAsType(source, R.id.tvScoreRemark, "field 'tvScoreRemark'", TextView.class);
    target.tvScoreDetail = Utils.findRequiredViewAsType(source, R.id.tvScoreDetail, "field 'tvScoreDetail'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    // The pay view is both a field and a click target, so it is found once as a View and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.pay, "field 'tvPay' and method 'payOrder'");
    target.tvPay = Utils.castView(view, R.id.pay, "field 'tvPay'", TextView.class);
    view2131231285 = view;
    // Debounced, so rapid repeated taps on the pay view call payOrder once instead of sending
    // several payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder(p0);
      }
    });
    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tvKey, "field 'tvKey'", TextView.class);
    // wechatView and aliView are found only to attach click handlers; no activity field holds
    // either of them.
    view = Utils.findRequiredView(source, R.id.wechatView, "method 'selectWechat'");
    view2131231815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliView, "method 'selectAlipay'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of running again on an
    // activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlytbalancePay = null;
    target.llytTypeNormal = null;
    target.selectWechat = null;
    target.balance_select = null;
    target.selectAlipay = null;
    target.totalPriceTV = null;
    target.tvBalance = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvScoreRemark = null;
    target.tvScoreDetail = null;
    target.addressTV = null;
    target.tvPay = null;
    target.tvKey = null;

    // The listeners are removed through the kept references, because the activity's fields no
    // longer point at these views.
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131231815.setOnClickListener(null);
    view2131231815 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
