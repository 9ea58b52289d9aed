/*
 * Binds RealNameInfoActivity's three TextView fields to its layout and sets them to null in
 * unbind. Unlike the other bindings it registers no click listeners, so it keeps no extra view
 * references.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class RealNameInfoActivity_ViewBinding implements Unbinder {
  private RealNameInfoActivity target;

  @UiThread
  public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target, View source) {
    this.target = target;

    // Each field must exist in the layout as a TextView, or binding fails right away.
    target.realNameTV = Utils.findRequiredViewAsType(source, R.id.real_name_tv, "field 'realNameTV'", TextView.class);
    target.IDTypeTV = Utils.findRequiredViewAsType(source, R.id.ID_type_tv, "field 'IDTypeTV'", TextView.class);
    target.IDnumTV = Utils.findRequiredViewAsType(source, R.id.ID_num_tv, "field 'IDnumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameInfoActivity target = this.target;
    // Guards against a double unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameTV = null;
    target.IDTypeTV = null;
    target.IDnumTV = null;
  }
}
