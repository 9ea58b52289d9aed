/*
 * Connects the layout's views to the fields of a RewardActivity and sends their clicks to the
 * activity, then undoes all of that on unbind. The constructor looks up each view by id, stores it
 * in the activity, and gives five views a listener that calls back into onViewClicked. Those five
 * views are also kept in this object's own fields so that unbind can remove the listeners later.
 * unbind may run once for each binding; it clears the activity's fields and the listeners.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;
import com.mivevel.mall.view.CustomListView;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can remove that
   * listener; they stay non-null from construction until unbind.
   */
  private View view2131231648;

  private View view2131231682;

  private View view2131231819;

  private View view2131231619;

  private View view2131231626;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has the wrong type, so the layout and the activity's fields must stay in
    // step.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.tvRewardSum = Utils.findRequiredViewAsType(source, R.id.tvRewardSum, "field 'tvRewardSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMyMember, "field 'tvMyMember' and method 'onViewClicked'");
    target.tvMyMember = Utils.castView(view, R.id.tvMyMember, "field 'tvMyMember'", TextView.class);
    view2131231648 = view;
    // The debounced listener forwards to onViewClicked(View), which tells the clicked view apart
    // by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllRewardSum = Utils.findRequiredViewAsType(source, R.id.tvAllRewardSum, "field 'tvAllRewardSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tvRule, "field 'tvRule'", TextView.class);
    view2131231682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CommonPullToRefreshScrollView.class);
    target.lvReward = Utils.findRequiredViewAsType(source, R.id.lvRecord, "field 'lvReward'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'onViewClicked'");
    target.withDraw = Utils.castView(view, R.id.withDraw, "field 'withDraw'", TextView.class);
    view2131231819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDetail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view2131231619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlytNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlytNoNetwork, "field 'rlytNoNetwork'", RelativeLayout.class);
    target.llytContent = Utils.findRequiredViewAsType(source, R.id.llytContent, "field 'llytContent'", LinearLayout.class);
    // tvGetNet is looked up only to attach a click handler and has no field in the activity; its
    // handler calls the no-argument onViewClicked overload, not the View one.
    view = Utils.findRequiredView(source, R.id.tvGetNet, "method 'onViewClicked'");
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second call to unbind throws instead of passing silently, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops them from holding views after the binding is
    // released.
    target.tvNoData = null;
    target.tvRewardSum = null;
    target.tvMyMember = null;
    target.tvAllRewardSum = null;
    target.tvRule = null;
    target.scrollView = null;
    target.lvReward = null;
    target.withDraw = null;
    target.tvDetail = null;
    target.rlytNoNetwork = null;
    target.llytContent = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity,
    // from the view before the field is cleared.
    view2131231648.setOnClickListener(null);
    view2131231648 = null;
    view2131231682.setOnClickListener(null);
    view2131231682 = null;
    view2131231819.setOnClickListener(null);
    view2131231819 = null;
    view2131231619.setOnClickListener(null);
    view2131231619 = null;
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
  }
}
