/*
 * Connects ResetPayPassBySMSActivity's view fields and click handlers to its layout, in the style
 * of ButterKnife's binders. The constructor looks up each required view, stores it in the
 * activity's fields and gives the two buttons debounced listeners that call getsmscode and next.
 * unbind reverses this: it clears the fields and listeners and drops the activity reference, and a
 * second call throws.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class ResetPayPassBySMSActivity_ViewBinding implements Unbinder {
  private ResetPayPassBySMSActivity target;

  private View getSmscodeView;
  private View nextBtnView;

  @UiThread
  public ResetPayPassBySMSActivity_ViewBinding(ResetPayPassBySMSActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPassBySMSActivity_ViewBinding(final ResetPayPassBySMSActivity target,
                                               View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is absent or of the wrong type, and the quoted text
    // names the field in that error.
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'phoneNum'", TextView.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getsmscode, "field 'getSmscode' and method 'getsmscode'");
    target.getSmscode = Utils.castView(view, R.id.getsmscode, "field 'getSmscode'", Button.class);
    getSmscodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not send
    // two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getsmscode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'next'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPassBySMSActivity target = this.target;
    // Clearing target first makes any second unbind fail with this exception instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.smscode = null;
    target.getSmscode = null;
    target.nextBtn = null;

    // The anonymous listeners capture the activity, so removing them releases it from the views.
    getSmscodeView.setOnClickListener(null);
    getSmscodeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
