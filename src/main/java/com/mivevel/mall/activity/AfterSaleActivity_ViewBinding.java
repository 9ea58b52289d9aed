/*
 * Connects AfterSaleActivity's annotated fields to the views in its layout and sends clicks on
 * three of those views back to the activity. The constructor looks up each view by id under a
 * source view and casts it to the field's type. It also keeps the three clickable views in its own
 * fields, so unbind can later detach their listeners. unbind may run only once: it clears the
 * target reference first, then nulls every field it filled and removes the click listeners.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.CustomGridView;
import com.mivevel.mall.view.CustomListView;

public class AfterSaleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AfterSaleActivity target;

  /**
   * Clickable view kept only so unbind can remove its listener; the next two view fields serve the
   * same purpose for the other clickable views.
   */
  private View view2131231082;

  private View view2131231606;

  private View view2131231626;

  /**
   * Searches from the window's decor view, so any view in the activity's content is found; the
   * activity's content view must already be set when this runs.
   */
  @UiThread
  public AfterSaleActivity_ViewBinding(AfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is of another type. A layout
   * without one of these ids therefore fails here, not later with a null field.
   */
  @UiThread
  public AfterSaleActivity_ViewBinding(final AfterSaleActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that get listeners: each is found once, cast into its
    // field where the activity has one, and remembered for unbind.
    View view;
    target.rlytRefuseReason = Utils.findRequiredViewAsType(source, R.id.rlytRefuseReason, "field 'rlytRefuseReason'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tvRefuseReason, "field 'tvRefuseReason'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.ivOrder, "field 'ivOrder'", ImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lvGoods, "field 'lvGoods'", CustomListView.class);
    target.tvTransportPrice = Utils.findRequiredViewAsType(source, R.id.tvTransportPrice, "field 'tvTransportPrice'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tvOrderSum, "field 'tvOrderSum'", TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gvPhoto, "field 'gvPhoto'", CustomGridView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tvSendTime, "field 'tvSendTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tvReceiveTime, "field 'tvReceiveTime'", TextView.class);
    target.tvApplyRefundTime = Utils.findRequiredViewAsType(source, R.id.tvApplyRefundTime, "field 'tvApplyRefundTime'", TextView.class);
    target.tvRefuseRefundTime = Utils.findRequiredViewAsType(source, R.id.tvRefuseRefundTime, "field 'tvRefuseRefundTime'", TextView.class);
    target.tvRefundOkTime = Utils.findRequiredViewAsType(source, R.id.tvRefundOkTime, "field 'tvRefundOkTime'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tvServiceTime, "field 'tvServiceTime'", TextView.class);
    // The chat icon is both a field and a click source; the clicked view is passed to
    // onViewClicked so the activity can tell the sources apart by id.
    view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
    view2131231082 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid taps do
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rbMoney, "field 'rbMoney'", RadioButton.class);
    target.rbMoneyGoods = Utils.findRequiredViewAsType(source, R.id.rbMoneyGoods, "field 'rbMoneyGoods'", RadioButton.class);
    // The commit button shares the onViewClicked(View) handler with the chat icon.
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    view2131231606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlytNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlytNoNetwork, "field 'rlytNoNetwork'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    // tvGetNet has no field in the activity; it is looked up only to attach a listener, and its
    // clicks go to the no-argument onViewClicked overload instead.
    view = Utils.findRequiredView(source, R.id.tvGetNet, "method 'onViewClicked'");
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Order matters: target is cleared first so a repeat call throws. The activity's view fields are
   * nulled next, and the listeners are detached last.
   */
  @Override
  @CallSuper
  public void unbind() {
    AfterSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlytRefuseReason = null;
    target.tvRefuseReason = null;
    target.etReason = null;
    target.tvOrderStatus = null;
    target.radioGroup = null;
    target.tvPrice = null;
    target.tvPhone = null;
    target.tvName = null;
    target.ivOrder = null;
    target.tvAddr = null;
    target.lvGoods = null;
    target.tvTransportPrice = null;
    target.tvOrderSum = null;
    target.gvPhoto = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.tvSendTime = null;
    target.tvReceiveTime = null;
    target.tvApplyRefundTime = null;
    target.tvRefuseRefundTime = null;
    target.tvRefundOkTime = null;
    target.tvServiceTime = null;
    target.ivChat = null;
    target.rbMoney = null;
    target.rbMoneyGoods = null;
    target.tvCommit = null;
    target.rlytNoNetwork = null;
    target.content = null;

    // Each anonymous listener captured target, so removing the listeners stops these views from
    // keeping the activity reachable.
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231606.setOnClickListener(null);
    view2131231606 = null;
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
  }
}
