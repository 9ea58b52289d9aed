/*
 * Butter Knife binding that fills the six view fields of CombineOrderAdapter.ViewHolder from an
 * inflated row, then clears them again on unbind.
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

public class CombineOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CombineOrderAdapter.ViewHolder target;

  @UiThread
  public CombineOrderAdapter$ViewHolder_ViewBinding(CombineOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
    target.tvGoodsSum = Utils.findRequiredViewAsType(source, R.id.tvGoodsSum, "field 'tvGoodsSum'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'goodPrice'", TextView.class);
    target.labelPrice = Utils.findRequiredViewAsType(source, R.id.label_price, "field 'labelPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombineOrderAdapter.ViewHolder target = this.target;
    // Unbinding works only once, because target is nulled below and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodName = null;
    target.tvGoodsSum = null;
    target.tvFunction = null;
    target.goodPrice = null;
    target.labelPrice = null;
  }
}
