/*
 * Connects HomeSortAdapter.ViewHold's image and name fields to a row's item_album and
 * item_home_name views, throwing if either is missing or of another class. unbind nulls both
 * fields. A second unbind throws because target is already cleared.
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

public class HomeSortAdapter$ViewHold_ViewBinding implements Unbinder {
  private HomeSortAdapter.ViewHold target;

  @UiThread
  public HomeSortAdapter$ViewHold_ViewBinding(HomeSortAdapter.ViewHold target, View source) {
    this.target = target;

    target.itemAlbum = Utils.findRequiredViewAsType(source, R.id.item_album, "field 'itemAlbum'", MyCircleImageView.class);
    target.itemHomeName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'itemHomeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSortAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAlbum = null;
    target.itemHomeName = null;
  }
}
