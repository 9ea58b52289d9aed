/*
 * Fills AreaActivity's list and header fields from its layout and forwards clicks on the province
 * and city headers to province(View) and city(View). The two clickable views are kept so unbind
 * can remove their listeners after nulling the activity's fields. A second unbind call throws
 * because target is already null.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class AreaActivity_ViewBinding implements Unbinder {
  private AreaActivity target;

  private View view2131231324;

  private View view2131230888;

  @UiThread
  public AreaActivity_ViewBinding(AreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaActivity_ViewBinding(final AreaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so all four views must
    // exist in the layout.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.province_tv, "field 'provinceTV' and method 'province'");
    target.provinceTV = Utils.castView(view, R.id.province_tv, "field 'provinceTV'", TextView.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.province(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTV' and method 'city'");
    target.cityTV = Utils.castView(view, R.id.city_tv, "field 'cityTV'", TextView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.city(p0);
      }
    });
    // districtTV gets no listener, so this binding attaches no action to taps on the district
    // header.
    target.districtTV = Utils.findRequiredViewAsType(source, R.id.district_tv, "field 'districtTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaActivity target = this.target;
    // Clearing target first makes any later unbind call fail at once instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.provinceTV = null;
    target.cityTV = null;
    target.districtTV = null;

    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
  }
}
