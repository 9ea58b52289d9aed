/*
 * Connects the toHome and toCar views of a SuccessGetCashActivity to its toHome and toCard methods
 * through debouncing click listeners. It keeps both views so that unbind can detach the listeners.
 * The one-argument constructor searches the activity's window decor view, and unbind throws if it
 * is called a second time.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SuccessGetCashActivity_ViewBinding implements Unbinder {
  private SuccessGetCashActivity target;

  private View toHomeView;
  private View toCardView;

  @UiThread
  public SuccessGetCashActivity_ViewBinding(SuccessGetCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessGetCashActivity_ViewBinding(final SuccessGetCashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toHome, "method 'toHome'");
    toHomeView = view;
    // DebouncingOnClickListener ignores a click that comes right after a handled one, so a quick
    // double tap runs toHome only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toCar, "method 'toCard'");
    toCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCard(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target does not release the activity by itself: the anonymous listeners capture the
    // final parameter, so they hold it until setOnClickListener(null) removes them below.
    target = null;

    toHomeView.setOnClickListener(null);
    toHomeView = null;
    toCardView.setOnClickListener(null);
    toCardView = null;
  }
}
