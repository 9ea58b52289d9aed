/*
 * Connects an AddBuyCarDialogActivity to its layout. The constructor looks up each view by id in
 * the source view, stores it into the matching field of the target, and attaches click listeners
 * that forward to the target's handlers. Each view that got a listener is also kept in a field
 * here, so unbind can detach every listener and clear every target field it set. unbind works once
 * per binding, after the views are no longer needed.
 */
package com.mivevel.mall.dialogactivity;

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

import com.mivevel.mall.R;
import com.mivevel.mall.view.CustomListView;

public class AddBuyCarDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private AddBuyCarDialogActivity target;

  /**
   * Each of these holds a view that received a click listener, including the two whose views are
   * not stored on the target.
   */
  private View view2131231597;
  private View view2131231596;
  private View view2131231229;
  private View view2131230922;
  private View view2131231308;
  private View view2131231158;
  private View view2131231162;
  private View view2131231160;

  @UiThread
  public AddBuyCarDialogActivity_ViewBinding(AddBuyCarDialogActivity target) {
    // Binds against the activity's window decor view, so the content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBuyCarDialogActivity_ViewBinding(final AddBuyCarDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, using the description to name
    // the field and method in its message; castView then checks that the view is the expected
    // class.
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    view2131231597 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs a re-enable step posted after the first one, so a rapid double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuyCar, "field 'tvBuyCar' and method 'onViewClicked'");
    target.tvBuyCar = Utils.castView(view, R.id.tvBuyCar, "field 'tvBuyCar'", TextView.class);
    view2131231596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need a field on the target, so each is looked up and type-checked in one
    // call, with no listener.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvCarSum = Utils.findRequiredViewAsType(source, R.id.tvCarSum, "field 'tvCarSum'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvNorm = Utils.findRequiredViewAsType(source, R.id.tvNorm, "field 'tvNorm'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'minusAmount'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageView.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusAmount(p0);
      }
    });
    // The count field is an EditText, but its click goes to editGoodsCount with no view argument,
    // unlike the other handlers.
    view = Utils.findRequiredView(source, R.id.count, "field 'count' and method 'editGoodsCount'");
    target.count = Utils.castView(view, R.id.count, "field 'count'", EditText.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGoodsCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'plusAmount'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageView.class);
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusAmount(p0);
      }
    });
    target.goodamountLy = Utils.findRequiredViewAsType(source, R.id.goodamount_ly, "field 'goodamountLy'", RelativeLayout.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.ivStar, "field 'ivStar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llytCar, "field 'llytCar' and method 'onViewClicked'");
    target.llytCar = Utils.castView(view, R.id.llytCar, "field 'llytCar'", LinearLayout.class);
    view2131231158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The collect and chat rows have no field on the target; they are found only to attach the
    // shared onViewClicked handler, which must tell them apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.llytCollect, "method 'onViewClicked'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llytChat, "method 'onViewClicked'");
    view2131231160 = view;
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
    AddBuyCarDialogActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so even a failure further down leaves
    // this binding marked as cleared.
    this.target = null;

    target.tvBuyNow = null;
    target.tvBuyCar = null;
    target.tvGoodsName = null;
    target.tvCarSum = null;
    target.ivImage = null;
    target.tvNorm = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.listView = null;
    target.minus = null;
    target.count = null;
    target.plus = null;
    target.goodamountLy = null;
    target.ivStar = null;
    target.llytCar = null;

    // Listeners are removed so these views no longer hold handlers that reach the target.
    view2131231597.setOnClickListener(null);
    view2131231597 = null;
    view2131231596.setOnClickListener(null);
    view2131231596 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131231158.setOnClickListener(null);
    view2131231158 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
  }
}
