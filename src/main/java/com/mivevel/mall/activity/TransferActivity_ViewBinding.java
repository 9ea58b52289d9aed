/*
 * Connects the transfer entry view in TransferActivity's layout to its click method, and unbind()
 * removes that listener again.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  private View transferToJybView;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.transfer_to_jyb, "method 'transfer_to_jyb'");
    transferToJybView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer_to_jyb(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the first call clears target, calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    transferToJybView.setOnClickListener(null);
    transferToJybView = null;
  }
}
