/*
 * Binds the layout's scale_pic_item view to PictrueFragment.imageView, failing if the view is
 * missing or is not a ScaleView; unbind clears that field.
 */
package com.mivevel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.bigpictrue.ScaleView;

public class PictrueFragment_ViewBinding implements Unbinder {
  private PictrueFragment target;

  @UiThread
  public PictrueFragment_ViewBinding(PictrueFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.scale_pic_item, "field 'imageView'", ScaleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictrueFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
