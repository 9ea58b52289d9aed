/*
 * Connects PayPassActivity's fields and click handlers to the views of its layout, and later
 * detaches them. The constructor looks up each required view under the given root and assigns the
 * three widget fields. It then wraps each of the three buttons in a debouncing listener that
 * forwards to the matching activity method. unbind reverses every step and may run only once.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PayPassActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PayPassActivity target;

  /**
   * Kept so that unbind can remove this button's listener without looking the view up again.
   */
  private View view2131231021;

  private View view2131231466;

  private View view2131231477;

  @UiThread
  public PayPassActivity_ViewBinding(PayPassActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPassActivity_ViewBinding(final PayPassActivity target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.hideView = Utils.findRequiredViewAsType(source, R.id.hideView, "field 'hideView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'forget_pwd'");
    view2131231021 = view;
    // The debouncing listener ignores a click that follows right after one already being handled,
    // so a fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget_pwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_password, "method 'set_password'");
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set_password(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_ver, "method 'sms_ver'");
    view2131231477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sms_ver(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPassActivity target = this.target;
    // Clearing twice counts as a programming error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
    target.hideView = null;

    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231477.setOnClickListener(null);
    view2131231477 = null;
  }
}
