/*
 * Binds the views of MaintabActivity. The constructors look up each id in the decor view or a
 * given root and assign it to the matching field, failing when a required view is absent or of
 * another type. unbind nulls those fields and may run only once.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class MaintabActivity_ViewBinding implements Unbinder {
  private MaintabActivity target;

  @UiThread
  public MaintabActivity_ViewBinding(MaintabActivity target) {
    // Without a root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintabActivity_ViewBinding(MaintabActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.tab_btn_home = Utils.findRequiredViewAsType(source, R.id.tab_btn_home, "field 'tab_btn_home'", TextView.class);
    target.tab_btn_sort = Utils.findRequiredViewAsType(source, R.id.tab_btn_sort, "field 'tab_btn_sort'", TextView.class);
    target.tvBuyCar = Utils.findRequiredViewAsType(source, R.id.tvBuyCar, "field 'tvBuyCar'", TextView.class);
    target.tvCarSum = Utils.findRequiredViewAsType(source, R.id.tvCarSum, "field 'tvCarSum'", TextView.class);
    target.tab_btn_buyCar = Utils.findRequiredViewAsType(source, R.id.tab_btn_buyCar, "field 'tab_btn_buyCar'", LinearLayout.class);
    target.tab_btn_account = Utils.findRequiredViewAsType(source, R.id.tab_btn_account, "field 'tab_btn_account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintabActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tab_btn_home = null;
    target.tab_btn_sort = null;
    target.tvBuyCar = null;
    target.tvCarSum = null;
    target.tab_btn_buyCar = null;
    target.tab_btn_account = null;
  }
}
