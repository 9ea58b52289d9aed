/*
 * Connects the full-screen picture viewer to its layout. It finds the pager and the two counter
 * text views, and wires the save button. The save click calls the activity's no-argument
 * onViewClicked, dropping the clicked view. unbind nulls the three fields and detaches the
 * listener, and it can run only once.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.bigpictrue.HackyViewPager;

public class ShowBigPictrueActivity_ViewBinding implements Unbinder {
  private ShowBigPictrueActivity target;

  /**
   * Kept only so unbind can remove the save button's listener.
   */
  private View ivSaveView;

  @UiThread
  public ShowBigPictrueActivity_ViewBinding(ShowBigPictrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigPictrueActivity_ViewBinding(final ShowBigPictrueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the named class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_show_bigPic, "field 'viewPager'", HackyViewPager.class);
    target.currentPositionTV = Utils.findRequiredViewAsType(source, R.id.current_position_tv, "field 'currentPositionTV'", TextView.class);
    target.picCountsTV = Utils.findRequiredViewAsType(source, R.id.pic_counts_tv, "field 'picCountsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSave, "method 'onViewClicked'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigPictrueActivity target = this.target;
    // The target is cleared on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.currentPositionTV = null;
    target.picCountsTV = null;

    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
