/*
 * Connects SelectPayTypeActivity to its layout. It fills the text, image, list and balance-row
 * fields and wires the balance, back, aliView and add-card views to the matching activity methods.
 * Lookups happen once in the constructor and throw if any id is missing or mistyped. unbind is
 * allowed only once; it nulls the fields and removes the four click listeners.
 */
package com.mivevel.mall.dialogactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;
import com.mivevel.mall.view.CustomListView;

public class SelectPayTypeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its being null is what makes a repeated unbind throw.
     */
    private SelectPayTypeActivity target;

    /**
     * Each clickable view is stored so unbind can remove its listener.
     */
    private View view2131230808;
    private View view2131230783;
    private View view2131230775;
    private View view2131230815;

    @UiThread
    public SelectPayTypeActivity_ViewBinding(SelectPayTypeActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPayTypeActivity_ViewBinding(final SelectPayTypeActivity target, View source) {
        this.target = target;

        View view;
        target.nsfTV = Utils.findRequiredViewAsType(source, R.id.nsf_tv, "field 'nsfTV'", TextView.class);
        target.balanceSelectImg = Utils.findRequiredViewAsType(source, R.id.balance_select, "field 'balanceSelectImg'", ImageView.class);
        target.aliSelectImg = Utils.findRequiredViewAsType(source, R.id.ali_select, "field 'aliSelectImg'", ImageView.class);
        // The balance row is both a field and a click target, so it is found once and then cast
        // rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.balanceView, "field 'balanceView' and method 'selectBalance'");
        target.balanceView = Utils.castView(view, R.id.balanceView, "field 'balanceView'", RelativeLayout.class);
        view2131230815 = view;
        // Debouncing drops a quick second tap, so one press cannot run selectBalance twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBalance(p0);
            }
        });
        target.bankcardListView = Utils.findRequiredViewAsType(source, R.id.bankcard_listView, "field 'bankcardListView'", CustomListView.class);
        view = Utils.findRequiredView(source, R.id.backImg, "method 'back'");
        view2131230808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aliView, "method 'selectAli'");
        view2131230783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAli(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_card_view, "method 'addCard'");
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCard(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPayTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsfTV = null;
        target.balanceSelectImg = null;
        target.aliSelectImg = null;
        target.balanceView = null;
        // Nulling the fields drops the activity's references to its views.
        target.bankcardListView = null;

        // Removing the listeners drops each view's reference back to the activity through its
        // anonymous listener.
        view2131230815.setOnClickListener(null);
        view2131230815 = null;
        view2131230808.setOnClickListener(null);
        view2131230808 = null;
        view2131230783.setOnClickListener(null);
        view2131230783 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
    }
}
