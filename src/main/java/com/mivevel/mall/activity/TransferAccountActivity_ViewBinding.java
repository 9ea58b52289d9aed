/*
 * Binds a TransferAccountActivity. The next view is used both as the next field, cast to Button,
 * and as the click source for the next method. The etPwd view is assigned to phoneNum as an
 * EditText. unbind clears both fields and the click listener, and a second call throws because
 * target is already null.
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

public class TransferAccountActivity_ViewBinding implements Unbinder {
  private TransferAccountActivity target;

  private View nextView;

  @UiThread
  public TransferAccountActivity_ViewBinding(TransferAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferAccountActivity_ViewBinding(final TransferAccountActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so a missing id and a view that is not a Button fail
    // with separate messages naming the field.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    // The debouncing listener ignores a click that follows a handled one too quickly, so a double
    // tap opens the amount screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'phoneNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled, so its fields can
    // still be cleared below.
    TransferAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.phoneNum = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
