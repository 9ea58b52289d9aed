/*
 * Finds the store image and intro text views in a view tree and assigns them to a
 * StoreDetailtActivity's package-visible fields, and unbind clears those fields again. The
 * one-argument constructor searches the activity's window decor view.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class StoreDetailtActivity_ViewBinding implements Unbinder {
  private StoreDetailtActivity target;

  @UiThread
  public StoreDetailtActivity_ViewBinding(StoreDetailtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailtActivity_ViewBinding(StoreDetailtActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.store_img, "field 'storeImg'", ImageView.class);
    target.storeIntroTV = Utils.findRequiredViewAsType(source, R.id.store_intro_tv, "field 'storeIntroTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailtActivity target = this.target;
    // A second unbind finds target already null and throws, so each instance can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeImg = null;
    target.storeIntroTV = null;
  }
}
