/*
 * Binds and releases the six child views of one coupon row holder. The constructor finds each view
 * in the inflated row by id and type through ButterKnife and stores it in the holder's fields.
 * unbind later nulls those fields and the stored target, so it must follow the constructor and may
 * run only once per binding.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SelectCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCouponAdapter.ViewHolder target;

  @UiThread
  public SelectCouponAdapter$ViewHolder_ViewBinding(SelectCouponAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llytItemView = Utils.findRequiredViewAsType(source, R.id.llytItemView, "field 'llytItemView'", LinearLayout.class);
    target.tvCouponSum = Utils.findRequiredViewAsType(source, R.id.tvCouponSum, "field 'tvCouponSum'", TextView.class);
    target.tvCouponRule = Utils.findRequiredViewAsType(source, R.id.tvCouponRule, "field 'tvCouponRule'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCouponDetail = Utils.findRequiredViewAsType(source, R.id.tvCouponDetail, "field 'tvCouponDetail'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared so this binding no longer holds the
    // holder.
    this.target = null;

    target.llytItemView = null;
    target.tvCouponSum = null;
    target.tvCouponRule = null;
    target.tvTime = null;
    target.tvCouponDetail = null;
    target.ivSelect = null;
  }
}
