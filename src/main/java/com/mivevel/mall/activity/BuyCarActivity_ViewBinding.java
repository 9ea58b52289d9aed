/*
 * Connects BuyCarActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks each id up under a source view, which is the window's decor view by default,
 * and assigns it to the activity's field. For the four clickable views, it attaches debounced
 * listeners that forward to findGoods, checkAll, combineOrder and toLogin. unbind nulls every
 * field and detaches those listeners, and may be called only once.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivevel.mall.R;

public class BuyCarActivity_ViewBinding implements Unbinder {
  private BuyCarActivity target;

  /**
   * These are kept only so that unbind can remove their click listeners.
   */
  private View tvFindGoodView;
  private View checkAllView;
  private View combineOrderView;
  private View tvLoginView;

  @UiThread
  public BuyCarActivity_ViewBinding(BuyCarActivity target) {
    // Binds against the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCarActivity_ViewBinding(final BuyCarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so every bound id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tvFindGood, "field 'tvFindGood' and method 'findGoods'");
    target.tvFindGood = Utils.castView(view, R.id.tvFindGood, "field 'tvFindGood'", TextView.class);
    tvFindGoodView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findGoods(p0);
      }
    });
    // Views without a click method are looked up and cast in one step.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'checkAll'");
    target.checkAll = Utils.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll(p0);
      }
    });
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.combine_order, "field 'combineOrder' and method 'combineOrder'");
    target.combineOrder = Utils.castView(view, R.id.combine_order, "field 'combineOrder'", TextView.class);
    combineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.combineOrder(p0);
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.llytLogin = Utils.findRequiredViewAsType(source, R.id.llytLogin, "field 'llytLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'toLogin'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
    target.rlytCarList = Utils.findRequiredViewAsType(source, R.id.rlytCarList, "field 'rlytCarList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCarActivity target = this.target;
    // A second call fails here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFindGood = null;
    target.listView = null;
    target.checkAll = null;
    target.totalTV = null;
    target.combineOrder = null;
    target.noDataView = null;
    target.bottomView = null;
    target.llytLogin = null;
    target.tvLogin = null;
    target.rlytCarList = null;

    // Removes the listeners so that the views no longer hold references back to the activity.
    tvFindGoodView.setOnClickListener(null);
    tvFindGoodView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    combineOrderView.setOnClickListener(null);
    combineOrderView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
