/*
 * Butter Knife binding that fills the seven view fields of CouponAdapter.ViewHolder from an
 * inflated coupon row, then clears them again on unbind.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name is used in that error.
    target.llytItemView = Utils.findRequiredViewAsType(source, R.id.llytItemView, "field 'llytItemView'", LinearLayout.class);
    target.tvCouponSum = Utils.findRequiredViewAsType(source, R.id.tvCouponSum, "field 'tvCouponSum'", TextView.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
    target.tvCouponRule = Utils.findRequiredViewAsType(source, R.id.tvCouponRule, "field 'tvCouponRule'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCouponDetail = Utils.findRequiredViewAsType(source, R.id.tvCouponDetail, "field 'tvCouponDetail'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tvUsed, "field 'tvUsed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytItemView = null;
    target.tvCouponSum = null;
    target.tvUse = null;
    target.tvCouponRule = null;
    target.tvTime = null;
    target.tvCouponDetail = null;
    target.tvUsed = null;
  }
}
