/*
 * Ties rvGoodsImage to the view with that id under the root view, and sets it back to null in
 * unbind. DetailGoodsFragment checks for that null before it shows a reply.
 */
package com.mivevel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class DetailGoodsFragment_ViewBinding implements Unbinder {
  private DetailGoodsFragment target;

  @UiThread
  public DetailGoodsFragment_ViewBinding(DetailGoodsFragment target, View source) {
    this.target = target;

    target.rvGoodsImage = Utils.findRequiredViewAsType(source, R.id.rvGoodsImage, "field 'rvGoodsImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailGoodsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsImage = null;
  }
}
