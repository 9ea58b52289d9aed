/*
 * Ties ChannelFragment's five view fields to the views with the matching ids under the given root
 * view, and sets them back to null in unbind. After unbind, the fragment's late network callbacks
 * find these fields null, which is why that code checks them before use.
 */
package com.mivevel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.mivevel.mall.R;
import com.mivevel.mall.view.CommonPullToRefreshScrollView;
import com.mivevel.mall.view.CustomGridView;
import com.mivevel.mall.view.CustomListView;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    target.llytGoodsList = Utils.findRequiredViewAsType(source, R.id.llytGoodsList, "field 'llytGoodsList'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gvGoods = Utils.findRequiredViewAsType(source, R.id.gvGoods, "field 'gvGoods'", CustomGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CommonPullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's reply handlers tell that the views are gone.
    target.llytGoodsList = null;
    target.banner = null;
    target.gvGoods = null;
    target.listView = null;
    target.scrollView = null;
  }
}
