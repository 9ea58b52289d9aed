/*
 * Binds SelectRechargeActivity's five view fields from its layout and routes clicks on addcardView
 * to addcard and clicks on aliView to selectAli. Views are found from the given source, or from
 * the activity window's decor view when the one-argument constructor is used. The two clickable
 * views are kept in private fields so unbind can detach their listeners. unbind may run once: it
 * clears the target reference, nulls the activity's fields and removes both listeners.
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
import com.mivevel.mall.view.CustomListView;

public class SelectRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SelectRechargeActivity target;

  private View view2131230777;

  private View view2131230783;

  @UiThread
  public SelectRechargeActivity_ViewBinding(SelectRechargeActivity target) {
    // Lookups start at the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRechargeActivity_ViewBinding(final SelectRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.customListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'customListView'", CustomListView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.wechatandalipay = Utils.findRequiredViewAsType(source, R.id.wechatandalipay, "field 'wechatandalipay'", LinearLayout.class);
    target.ali_select = Utils.findRequiredViewAsType(source, R.id.ali_select, "field 'ali_select'", ImageView.class);
    // The activity has no field for this view or for aliView, so the kept references here are what
    // unbind uses to reach them.
    view = Utils.findRequiredView(source, R.id.addcardView, "method 'addcard'");
    view2131230777 = view;
    // The debouncing listener forwards the clicked view to addcard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addcard(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliView, "method 'selectAli'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAli(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRechargeActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customListView = null;
    target.tv = null;
    target.tv2 = null;
    target.wechatandalipay = null;
    target.ali_select = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
