/*
 * Connects CheckOrderActivity to its layout. The constructor finds each annotated view by id,
 * assigns it to the activity's field, and attaches debounced click listeners that call
 * selectInvoice, selectCoupon and pay. unbind reverses this by nulling those fields and detaching
 * the listeners, and it can succeed only once per binding.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.CustomListView;

public class CheckOrderActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields. It is set to null by unbind, which marks this
   * binding as used.
   */
  private CheckOrderActivity target;

  /**
   * The three views given click listeners, kept so unbind can detach them.
   */
  private View rlytInvoiceView;
  private View rlytCouponView;
  private View gotoPayTvView;

  @UiThread
  public CheckOrderActivity_ViewBinding(CheckOrderActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOrderActivity_ViewBinding(final CheckOrderActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is absent from source, naming the field or method in
    // the message. The casting variants also throw when the view has the wrong type.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rlytInvoice, "field 'rlytInvoice' and method 'selectInvoice'");
    target.rlytInvoice = Utils.castView(view, R.id.rlytInvoice, "field 'rlytInvoice'", RelativeLayout.class);
    rlytInvoiceView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, which keeps a double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlytCoupon, "field 'rlytCoupon' and method 'selectCoupon'");
    target.rlytCoupon = Utils.castView(view, R.id.rlytCoupon, "field 'rlytCoupon'", RelativeLayout.class);
    rlytCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    target.rlytFreight = Utils.findRequiredViewAsType(source, R.id.rlytFreight, "field 'rlytFreight'", RelativeLayout.class);
    target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tvTotalSum, "field 'tvTotalSum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    target.amountTotalTV = Utils.findRequiredViewAsType(source, R.id.amountTotal, "field 'amountTotalTV'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    target.etLeaveMsg = Utils.findRequiredViewAsType(source, R.id.etLeaveMsg, "field 'etLeaveMsg'", EditText.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.amountTV, "field 'amountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_pay_tv, "field 'gotoPayTv' and method 'pay'");
    target.gotoPayTv = Utils.castView(view, R.id.goto_pay_tv, "field 'gotoPayTv'", TextView.class);
    gotoPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // pay receives the clicked view as its argument.
        target.pay(p0);
      }
    });
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tvInvoiceType, "field 'tvInvoiceType'", TextView.class);
    target.tvCouponSum = Utils.findRequiredViewAsType(source, R.id.tvCouponSum, "field 'tvCouponSum'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.viewFreight = Utils.findRequiredView(source, R.id.viewFreight, "field 'viewFreight'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOrderActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.rlytInvoice = null;
    target.rlytCoupon = null;
    target.rlytFreight = null;
    target.tvTotalSum = null;
    target.tvTotalPrice = null;
    target.listView = null;
    target.amountTotalTV = null;
    target.freight = null;
    target.etLeaveMsg = null;
    target.amountTV = null;
    target.gotoPayTv = null;
    target.tvInvoiceType = null;
    target.tvCouponSum = null;
    target.tvCoupon = null;
    target.viewFreight = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    rlytInvoiceView.setOnClickListener(null);
    rlytInvoiceView = null;
    rlytCouponView.setOnClickListener(null);
    rlytCouponView = null;
    gotoPayTvView.setOnClickListener(null);
    gotoPayTvView = null;
  }
}
