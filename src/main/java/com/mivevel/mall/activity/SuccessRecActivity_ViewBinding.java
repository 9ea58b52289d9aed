/*
 * Connects the toHome and toAccount views of a SuccessRecActivity to its toHome and toAccount
 * methods through debouncing click listeners. It keeps both views so that unbind can detach the
 * listeners. The one-argument constructor searches the activity's window decor view, and unbind
 * throws if it is called a second time.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SuccessRecActivity_ViewBinding implements Unbinder {
  private SuccessRecActivity target;

  private View toHomeView;
  private View toAccountView;

  @UiThread
  public SuccessRecActivity_ViewBinding(SuccessRecActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessRecActivity_ViewBinding(final SuccessRecActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toHome, "method 'toHome'");
    toHomeView = view;
    // The debouncing listener ignores a click that follows a handled one too quickly, so a double
    // tap does not run toHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toAccount, "method 'toAccount'");
    toAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners below still reference the activity through the captured constructor parameter,
    // so they must be cleared as well as target.
    target = null;

    toHomeView.setOnClickListener(null);
    toHomeView = null;
    toAccountView.setOnClickListener(null);
    toAccountView = null;
  }
}
