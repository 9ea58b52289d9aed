/*
 * Connects BuyCarFragment's annotated fields and click methods to an inflated layout, and
 * disconnects them in unbind. The constructor looks up each id with Utils' required-view helpers,
 * casts the view and stores it in the fragment's field. For the five clickable views it also keeps
 * the view in its own field and installs a DebouncingOnClickListener that forwards to the
 * fragment's handler. unbind clears the fragment fields, removes those five listeners and drops
 * its target, so the binding can be undone only once.
 */
package com.mivevel.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivevel.mall.R;

public class BuyCarFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to detect a second call.
     */
    private BuyCarFragment target;

    /**
     * The five views that received click listeners are kept here so unbind can detach the
     * listeners without looking the views up again.
     */
    private View view2131231624;
    private View view2131230879;
    private View view2131230894;
    private View view2131231638;
    private View view2131231626;

    @UiThread
    public BuyCarFragment_ViewBinding(final BuyCarFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tvFindGood, "field 'tvFindGood' and method 'findGoods'");
        target.tvFindGood = Utils.castView(view, R.id.tvFindGood, "field 'tvFindGood'", TextView.class);
        view2131231624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findGoods(p0);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuListView.class);
        view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'checkAll'");
        target.checkAll = Utils.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
        view2131230879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAll(p0);
            }
        });
        target.totalTV = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.combine_order, "field 'combineOrder' and method 'combineOrder'");
        target.combineOrder = Utils.castView(view, R.id.combine_order, "field 'combineOrder'", TextView.class);
        view2131230894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.combineOrder(p0);
            }
        });
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        target.llytLogin = Utils.findRequiredViewAsType(source, R.id.llytLogin, "field 'llytLogin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'toLogin'");
        target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
        view2131231638 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin(p0);
            }
        });
        target.rlytNoNetwork = Utils.findRequiredViewAsType(source, R.id.rlytNoNetwork, "field 'rlytNoNetwork'", RelativeLayout.class);
        target.rlytCarList = Utils.findRequiredViewAsType(source, R.id.rlytCarList, "field 'rlytCarList'", RelativeLayout.class);
        // tvGetNet has no field in the fragment, so only its click listener is set and the view is
        // kept here.
        view = Utils.findRequiredView(source, R.id.tvGetNet, "method 'onViewClicked'");
        view2131231626 = view;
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
        BuyCarFragment target = this.target;
        // A second unbind fails fast here rather than touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFindGood = null;
        target.listView = null;
        target.checkAll = null;
        target.totalTV = null;
        target.combineOrder = null;
        target.noDataView = null;
        target.bottomView = null;
        target.llytLogin = null;
        target.tvLogin = null;
        target.rlytNoNetwork = null;
        target.rlytCarList = null;

        // Removing each listener drops the anonymous listener's reference to the fragment held by
        // views that may outlive this binding.
        view2131231624.setOnClickListener(null);
        view2131231624 = null;
        view2131230879.setOnClickListener(null);
        view2131230879 = null;
        view2131230894.setOnClickListener(null);
        view2131230894 = null;
        view2131231638.setOnClickListener(null);
        view2131231638 = null;
        view2131231626.setOnClickListener(null);
        view2131231626 = null;
    }
}
