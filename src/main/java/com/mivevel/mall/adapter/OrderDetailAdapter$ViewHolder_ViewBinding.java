/*
 * Connects the seven view fields of OrderDetailAdapter's row holder to views found by id in the
 * row, and clears them again on unbind. The constructor resolves each field with
 * findRequiredViewAsType, which fails when an id is missing or has another view type. unbind may
 * run once per binding.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.ViewHolder target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_goodImg = Utils.findRequiredViewAsType(source, R.id.iv_goodImg, "field 'iv_goodImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tvSinglePrice, "field 'tvSinglePrice'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvAttrs = Utils.findRequiredViewAsType(source, R.id.tvAttrs, "field 'tvAttrs'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tvGoodsSum, "field 'tvGoodsSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the holder before the holder's fields are nulled.
    this.target = null;

    target.iv_goodImg = null;
    target.tvGoodsName = null;
    target.tvSinglePrice = null;
    target.tvFunction = null;
    target.tvOldPrice = null;
    target.tvAttrs = null;
    target.tvGoodsSum = null;
  }
}
