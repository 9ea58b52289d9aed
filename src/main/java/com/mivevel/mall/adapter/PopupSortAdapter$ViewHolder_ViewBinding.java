/*
 * Connects the single radio button field of PopupSortAdapter's row holder to the rbSort view in
 * the row, and nulls it again on unbind, which may run only once.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PopupSortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PopupSortAdapter.ViewHolder target;

  @UiThread
  public PopupSortAdapter$ViewHolder_ViewBinding(PopupSortAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rbSort = Utils.findRequiredViewAsType(source, R.id.rbSort, "field 'rbSort'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupSortAdapter.ViewHolder target = this.target;
    // target is already null after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSort = null;
  }
}
