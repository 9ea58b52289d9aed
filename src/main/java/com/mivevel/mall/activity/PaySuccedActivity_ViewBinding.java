/*
 * Binds the five TextView fields of PaySuccedActivity and its two navigation buttons, and clears
 * them on unbind. Each button gets a debouncing listener that forwards the clicked view to toHome
 * or toTradingRecord. The button views are kept in fields of their own because the activity holds
 * no reference to them.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PaySuccedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which sets it to null.
   */
  private PaySuccedActivity target;

  private View view2131231551;

  private View view2131231552;

  @UiThread
  public PaySuccedActivity_ViewBinding(PaySuccedActivity target) {
    // Delegates to the two-argument constructor, using the whole window's decor view as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccedActivity_ViewBinding(final PaySuccedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if its id is absent or the view is not a TextView, so a layout
    // mismatch shows up at bind time instead of as a later null.
    target.payAmountTV = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTV'", TextView.class);
    target.storeNameTV = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTV'", TextView.class);
    target.payTimeTV = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTV'", TextView.class);
    target.payTypeTV = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTV'", TextView.class);
    target.orderNumTV = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_home_tv, "method 'toHome'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_trading_record_tv, "method 'toTradingRecord'");
    view2131231552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTradingRecord(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccedActivity target = this.target;
    // A second unbind throws instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAmountTV = null;
    target.storeNameTV = null;
    target.payTimeTV = null;
    target.payTypeTV = null;
    target.orderNumTV = null;

    view2131231551.setOnClickListener(null);
    view2131231551 = null;
    view2131231552.setOnClickListener(null);
    view2131231552 = null;
  }
}
