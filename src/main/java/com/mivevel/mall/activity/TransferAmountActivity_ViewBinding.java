/*
 * Binds the transfer button, the amount field and the remark field into TransferAmountActivity,
 * and wires the button's clicks to its transfer method; unbind() clears the fields and the
 * listener.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class TransferAmountActivity_ViewBinding implements Unbinder {
  private TransferAmountActivity target;

  private View transferView;

  @UiThread
  public TransferAmountActivity_ViewBinding(TransferAmountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAmountActivity_ViewBinding(final TransferAmountActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. A missing id throws
    // IllegalStateException, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.transfer, "field 'transfer' and method 'transfer'");
    target.transfer = Utils.castView(view, R.id.transfer, "field 'transfer'", Button.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transfer(p0);
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local so the activity's fields can still be nulled after this.target
    // is cleared; the cleared this.target makes a second unbind() throw.
    TransferAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transfer = null;
    target.amount = null;
    target.remark = null;

    transferView.setOnClickListener(null);
    transferView = null;
  }
}
