/*
 * Wires the reset button's click to btreset through a debouncing listener, looking it up from the
 * decor view unless a root is given. No fields are assigned because the activity finds its views
 * itself. unbind may run once and detaches the listener.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class ResetLoginPassActivity_ViewBinding implements Unbinder {
  private ResetLoginPassActivity target;

  /**
   * Held so unbind can clear the reset button's listener.
   */
  private View view2131231373;

  @UiThread
  public ResetLoginPassActivity_ViewBinding(ResetLoginPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetLoginPassActivity_ViewBinding(ResetLoginPassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset, "method 'btreset'");
    view2131231373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btreset(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231373.setOnClickListener(null);
    view2131231373 = null;
  }
}
