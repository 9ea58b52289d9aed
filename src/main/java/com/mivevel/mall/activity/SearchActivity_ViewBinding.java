/*
 * Connects SearchActivity's view fields to the views in its layout and routes clicks on six of
 * those views to the activity's onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the lookup root and passes it to the two-argument constructor. That
 * constructor assigns each field from source, casts it to the declared type, and keeps a reference
 * to each clickable view in a private field. unbind may run only once: it nulls the activity's
 * fields and detaches each listener through those kept references.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.mivevel.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind clears it, and unbind checks for
   * null to detect a second call.
   */
  private SearchActivity target;

  /**
   * Holds a view that got a click listener so unbind can detach it later; the five fields below do
   * the same for the other clickable views.
   */
  private View view2131231153;

  private View view2131230988;

  private View view2131231164;

  private View view2131231175;

  private View view2131231699;

  private View view2131231600;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Lookups start at the window's decor view, so the activity's layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and this description names both the field and
    // the method so the failure says which binding was missing.
    view = Utils.findRequiredView(source, R.id.llytBack, "field 'llytBack' and method 'onViewClicked'");
    target.llytBack = Utils.castView(view, R.id.llytBack, "field 'llytBack'", LinearLayout.class);
    view2131231153 = view;
    // The debouncing listener forwards the clicked view to doClick, which passes it on so
    // onViewClicked can switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference is kept
    // for them.
    target.llytFilter = Utils.findRequiredViewAsType(source, R.id.llytFilter, "field 'llytFilter'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.rlytHistorySearch = Utils.findRequiredViewAsType(source, R.id.rlytHistorySearch, "field 'rlytHistorySearch'", RelativeLayout.class);
    target.llytSearchRecord = Utils.findRequiredViewAsType(source, R.id.llytSearchRecord, "field 'llytSearchRecord'", LinearLayout.class);
    // The search input is wired for clicks as well as being bound as a field.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    view2131231600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytDelete, "field 'llytDelete' and method 'onViewClicked'");
    target.llytDelete = Utils.castView(view, R.id.llytDelete, "field 'llytDelete'", LinearLayout.class);
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyFlowlayout = Utils.findRequiredViewAsType(source, R.id.history_flowlayout, "field 'historyFlowlayout'", TagFlowLayout.class);
    target.hotFlowlayout = Utils.findRequiredViewAsType(source, R.id.hot_flowlayout, "field 'hotFlowlayout'", TagFlowLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", PullToRefreshGridView.class);
    target.flytGridView = Utils.findRequiredViewAsType(source, R.id.flytGridView, "field 'flytGridView'", LinearLayout.class);
    target.tvPriceFilter = Utils.findRequiredViewAsType(source, R.id.tvPriceFilter, "field 'tvPriceFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSortFilter, "field 'tvSortFilter' and method 'onViewClicked'");
    target.tvSortFilter = Utils.castView(view, R.id.tvSortFilter, "field 'tvSortFilter'", TextView.class);
    view2131231699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llytPriceFilter only gets a click handler; the activity has no field for it, so the kept
    // reference is the only link unbind has to it.
    view = Utils.findRequiredView(source, R.id.llytPriceFilter, "method 'onViewClicked'");
    view2131231175 = view;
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
    SearchActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails the check above.
    this.target = null;

    target.llytBack = null;
    target.llytFilter = null;
    target.ivArrow = null;
    target.tvNoData = null;
    target.rlytHistorySearch = null;
    target.llytSearchRecord = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.llytDelete = null;
    target.historyFlowlayout = null;
    target.hotFlowlayout = null;
    target.gridView = null;
    target.flytGridView = null;
    target.tvPriceFilter = null;
    target.tvSortFilter = null;

    // Detaching the listeners drops the anonymous listener objects from the views, and each of
    // those objects holds the activity.
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131231600.setOnClickListener(null);
    view2131231600 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231699.setOnClickListener(null);
    view2131231699 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
  }
}
