/*
 * Connects the toHome and trading_record_tv views of a SuccessTransActivity to its toHome and
 * toTransferInfo methods through debouncing click listeners. It keeps both views so that unbind
 * can detach the listeners. The one-argument constructor searches the activity's window decor
 * view, and unbind throws if it is called a second time.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SuccessTransActivity_ViewBinding implements Unbinder {
  private SuccessTransActivity target;

  private View toHomeView;
  private View tradingRecordTvView;

  @UiThread
  public SuccessTransActivity_ViewBinding(SuccessTransActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessTransActivity_ViewBinding(final SuccessTransActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toHome, "method 'toHome'");
    toHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHome(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trading_record_tv, "method 'toTransferInfo'");
    tradingRecordTvView = view;
    // Debouncing matters here: a double tap would otherwise start the trading record screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTransferInfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The captured parameter inside each listener keeps the activity reachable until the listeners
    // are cleared below.
    target = null;

    toHomeView.setOnClickListener(null);
    toHomeView = null;
    tradingRecordTvView.setOnClickListener(null);
    tradingRecordTvView = null;
  }
}
