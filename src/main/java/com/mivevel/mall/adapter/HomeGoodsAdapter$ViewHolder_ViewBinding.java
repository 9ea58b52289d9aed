/*
 * Connects the eight view fields of HomeGoodsAdapter.ViewHolder to the views of one inflated row,
 * and later releases them. ButterKnife.bind(this, view) in the holder's constructor finds this
 * class by name and runs its constructor. That constructor looks up each id under the row root and
 * assigns the cast result. unbind reverses this once, nulling every field and dropping the holder.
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
import com.mivevel.mall.view.customImagView.ImageView1w1h;

public class HomeGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeGoodsAdapter.ViewHolder target;

  @UiThread
  public HomeGoodsAdapter$ViewHolder_ViewBinding(HomeGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the row
    // or its view is not of the given class, so item_home_goods must contain all eight ids with
    // these types.
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
    target.ivGoodImg = Utils.findRequiredViewAsType(source, R.id.iv_goodImg, "field 'ivGoodImg'", ImageView1w1h.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
    target.llytTags = Utils.findRequiredViewAsType(source, R.id.llytTags, "field 'llytTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHot = null;
    target.ivGoodImg = null;
    target.tvFunction = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.llytTags = null;
  }
}
