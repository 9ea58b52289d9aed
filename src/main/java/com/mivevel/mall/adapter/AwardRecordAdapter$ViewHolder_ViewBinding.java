/*
 * Binds the holder's tvRecord field to the AutoTextView with id tvRecord in the row view, failing
 * if it is absent, and clears it again on unbind.
 */
package com.mivevel.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.AutoTextView;

public class AwardRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AwardRecordAdapter.ViewHolder target;

  @UiThread
  public AwardRecordAdapter$ViewHolder_ViewBinding(AwardRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", AutoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardRecordAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecord = null;
  }
}
