/*
 * Connects RightGridAdapter's row holder fields, the circular category image and the name text, to
 * the item_album and item_home_name views, failing if either view is missing or has another type.
 * unbind nulls both fields and the target, and it throws if called a second time.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.MyCircleImageView;

public class RightGridAdapter$ViewHold_ViewBinding implements Unbinder {
  private RightGridAdapter.ViewHold target;

  @UiThread
  public RightGridAdapter$ViewHold_ViewBinding(RightGridAdapter.ViewHold target, View source) {
    this.target = target;

    target.itemAlbum = Utils.findRequiredViewAsType(source, R.id.item_album, "field 'itemAlbum'", MyCircleImageView.class);
    target.itemHomeName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'itemHomeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightGridAdapter.ViewHold target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAlbum = null;
    target.itemHomeName = null;
  }
}
