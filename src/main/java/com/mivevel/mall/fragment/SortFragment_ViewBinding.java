/*
 * Wires SortFragment to its layout: six view fields are looked up and cast. The search row and the
 * retry view get debounced click listeners, and both listeners call onViewClicked. The two
 * clickable views are kept in fields so unbind can remove their listeners after clearing the
 * fragment's fields.
 */
package com.mivevel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  private View llytSearchView;

  private View tvGetNetView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // llytSearch is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.llytSearch, "field 'llytSearch' and method 'onViewClicked'");
    target.llytSearch = Utils.castView(view, R.id.llytSearch, "field 'llytSearch'", LinearLayout.class);
    llytSearchView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // passing one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.tvSortTitle = Utils.findRequiredViewAsType(source, R.id.tvSortTitle, "field 'tvSortTitle'", TextView.class);
    target.gvSmallSort = Utils.findRequiredViewAsType(source, R.id.gvSmallSort, "field 'gvSmallSort'", GridView.class);
    target.rlytNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlytNoNetwork, "field 'rlytNoNetwork'", RelativeLayout.class);
    target.llytContent = Utils.findRequiredViewAsType(source, R.id.llytContent, "field 'llytContent'", LinearLayout.class);
    // tvGetNet has no field in the fragment; only its listener is registered.
    view = Utils.findRequiredView(source, R.id.tvGetNet, "method 'onViewClicked'");
    tvGetNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.llytSearch = null;
    target.lvLeft = null;
    target.tvSortTitle = null;
    target.gvSmallSort = null;
    target.rlytNoNetwork = null;
    target.llytContent = null;

    // The anonymous listeners capture the fragment, so they are removed to stop the views holding
    // on to it.
    llytSearchView.setOnClickListener(null);
    llytSearchView = null;
    tvGetNetView.setOnClickListener(null);
    tvGetNetView = null;
  }
}
