/*
 * Fills and clears the view fields of the goods list row holder. The constructor looks up each
 * required child by id and expected type, including the square image view, and stores it on the
 * holder. unbind clears the holder reference first and then nulls each field, so a second unbind
 * throws instead of running on cleared state.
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

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsListAdapter.ViewHolder target;

    @UiThread
    public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivHot = Utils.findRequiredViewAsType(source, R.id.ivHot, "field 'ivHot'", ImageView.class);
        // The image is looked up under iv_goodImg and must be an ImageView1w1h; any other view
        // type there throws when the row is bound.
        target.ivGoodImg = Utils.findRequiredViewAsType(source, R.id.iv_goodImg, "field 'ivGoodImg'", ImageView1w1h.class);
        target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tvFunction, "field 'tvFunction'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
        target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
        target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
        target.llytTags = Utils.findRequiredViewAsType(source, R.id.llytTags, "field 'llytTags'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHot = null;
        target.ivGoodImg = null;
        target.tvFunction = null;
        target.tvGoodsName = null;
        target.tvGoodsPrice = null;
        target.tvTag2 = null;
        target.tvTag1 = null;
        target.llytTags = null;
    }
}
