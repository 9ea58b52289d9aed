/*
 * Connects the nine view fields of HomeSingleGoodsAdapter.ViewHolder to the views of one inflated
 * item_home_single_goods row, and releases them on unbind. The constructor is reached through
 * ButterKnife.bind(this, view) in the holder. It looks up each id under the row root and assigns
 * the cast view, with btn typed as a TextView and checkbox as a CheckBox.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class HomeSingleGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSingleGoodsAdapter.ViewHolder target;

  @UiThread
  public HomeSingleGoodsAdapter$ViewHolder_ViewBinding(HomeSingleGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or its view has another class. A
    // layout change that drops or retypes one of these ids therefore fails as soon as a row is
    // created.
    target.ivGoodImg = Utils.findRequiredViewAsType(source, R.id.iv_goodImg, "field 'ivGoodImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSingleGoodsAdapter.ViewHolder target = this.target;
    // Releasing twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodImg = null;
    target.tvName = null;
    target.tvTag2 = null;
    target.tvTag1 = null;
    target.tvFunction = null;
    target.tvGoodsPrice = null;
    target.tvOldPrice = null;
    target.btn = null;
    target.checkbox = null;
  }
}
