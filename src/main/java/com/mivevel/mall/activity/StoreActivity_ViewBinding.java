/*
 * Fills StoreActivity's five view fields from the given root view. The one-argument constructor
 * uses the window's decor view as the root. No click listeners are wired. unbind nulls the five
 * fields and can run only once.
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

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, and the field
    // name appears in the message.
    target.storeActivityTitle = Utils.findRequiredViewAsType(source, R.id.store_activity_title, "field 'storeActivityTitle'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.activityTime = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activityTime'", TextView.class);
    target.scopeTV = Utils.findRequiredViewAsType(source, R.id.scope_tv, "field 'scopeTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard holds for every later call.
    this.target = null;

    target.storeActivityTitle = null;
    target.goodsImg = null;
    target.activityTime = null;
    target.scopeTV = null;
    target.contentTV = null;
  }
}
