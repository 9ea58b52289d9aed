/*
 * Connects PayEditMoneyActivity's bound view fields and its pay click handler to the views under a
 * root view, and undoes this on unbind. The one-argument constructor uses the activity's decor
 * view as the root. The two-argument constructor looks up each id, casts the view to the field's
 * type and fails if a required view is missing. unbind may run once; a second call throws because
 * target has already been cleared.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PayEditMoneyActivity_ViewBinding implements Unbinder {
  private PayEditMoneyActivity target;

  /**
   * Keeps the pay button so unbind can still remove its click listener after the activity's fields
   * have been set to null.
   */
  private View view2131231286;

  @UiThread
  public PayEditMoneyActivity_ViewBinding(PayEditMoneyActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayEditMoneyActivity_ViewBinding(final PayEditMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeContent = Utils.findRequiredViewAsType(source, R.id.store_content, "field 'storeContent'", TextView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", EditText.class);
    target.undiscountAmount = Utils.findRequiredViewAsType(source, R.id.undiscount_amount, "field 'undiscountAmount'", TextView.class);
    target.deductAmount = Utils.findRequiredViewAsType(source, R.id.deduct_amount, "field 'deductAmount'", TextView.class);
    target.finalAmount = Utils.findRequiredViewAsType(source, R.id.final_amount, "field 'finalAmount'", TextView.class);
    // The button is looked up once as a plain View, so one reference serves the field, the kept
    // listener holder and the listener registration.
    view = Utils.findRequiredView(source, R.id.payBtn, "field 'payBtn' and method 'pay'");
    target.payBtn = Utils.castView(view, R.id.payBtn, "field 'payBtn'", Button.class);
    view2131231286 = view;
    // A debouncing listener ignores further clicks until it re-enables itself on the main thread,
    // so rapid taps reach pay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayEditMoneyActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind throws IllegalStateException
    // instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeImg = null;
    target.storeName = null;
    target.storeContent = null;
    target.payAmount = null;
    target.undiscountAmount = null;
    target.deductAmount = null;
    target.finalAmount = null;
    target.payBtn = null;

    view2131231286.setOnClickListener(null);
    view2131231286 = null;
  }
}
