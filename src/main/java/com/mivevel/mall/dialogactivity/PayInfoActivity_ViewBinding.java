/*
 * Connects PayInfoActivity to its layout. Three text views are looked up into the activity's
 * fields, and three views get click handlers that call selectPayType, back and pay. The
 * constructor must run after the layout is set, because each lookup fails if its id is absent.
 * unbind reverses everything once, clearing the fields and the listeners.
 */
package com.mivevel.mall.dialogactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PayInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PayInfoActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view2131231296;
    private View view2131230808;
    private View view2131231286;

    @UiThread
    public PayInfoActivity_ViewBinding(PayInfoActivity target) {
        // With no explicit root, views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayInfoActivity_ViewBinding(final PayInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.payAmountTV = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTV'", TextView.class);
        target.payAccountTV = Utils.findRequiredViewAsType(source, R.id.pay_account_tv, "field 'payAccountTV'", TextView.class);
        target.payTypeTV = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_type_view, "method 'selectPayType'");
        view2131231296 = view;
        // The debouncing listener suppresses a rapid second click, so one tap does not fire the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPayType(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backImg, "method 'back'");
        view2131230808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.payBtn, "method 'pay'");
        view2131231286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayInfoActivity target = this.target;
        // Clearing target before anything else is what makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payAmountTV = null;
        target.payAccountTV = null;
        target.payTypeTV = null;

        view2131231296.setOnClickListener(null);
        view2131231296 = null;
        view2131230808.setOnClickListener(null);
        view2131230808 = null;
        view2131231286.setOnClickListener(null);
        view2131231286 = null;
    }
}
