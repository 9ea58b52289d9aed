/*
 * Fills and clears the view fields of the coupon row holder. The constructor looks up each
 * required child of the inflated row by id and expected type and stores it on the holder. unbind
 * drops the holder reference and nulls those same fields, and may run only once per binding.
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

public class GetCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
     */
    private GetCouponAdapter.ViewHolder target;

    @UiThread
    public GetCouponAdapter$ViewHolder_ViewBinding(GetCouponAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has another
        // type, so a layout that no longer matches these fields fails here as soon as the row is
        // bound.
        target.llytItemView = Utils.findRequiredViewAsType(source, R.id.llytItemView, "field 'llytItemView'", LinearLayout.class);
        target.tvCouponSum = Utils.findRequiredViewAsType(source, R.id.tvCouponSum, "field 'tvCouponSum'", TextView.class);
        target.tvUse = Utils.findRequiredViewAsType(source, R.id.tvUse, "field 'tvUse'", TextView.class);
        target.tvCouponRule = Utils.findRequiredViewAsType(source, R.id.tvCouponRule, "field 'tvCouponRule'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvCouponDetail = Utils.findRequiredViewAsType(source, R.id.tvCouponDetail, "field 'tvCouponDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GetCouponAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llytItemView = null;
        target.tvCouponSum = null;
        target.tvUse = null;
        target.tvCouponRule = null;
        target.tvTime = null;
        target.tvCouponDetail = null;
    }
}
