/*
 * Binds PayPasswordActivity's three view fields and its commit click handler to views in the
 * layout, and clears them again in unbind. The commit view is used twice. It is stored as the
 * commitTV field and also receives a debouncing listener that calls onViewClicked, so one lookup
 * supplies both.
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
import com.mivevel.mall.view.PasswordInputView;

public class PayPasswordActivity_ViewBinding implements Unbinder {
    private PayPasswordActivity target;

    /**
     * Same view as target.commitTV, kept here so unbind can still remove its listener after that
     * field is cleared.
     */
    private View view2131230898;

    @UiThread
    public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.trader_pwd_set_pwd_edittext, "field 'edtPwd'", PasswordInputView.class);
        // The description names both the field and the method, so a missing id reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commitTV' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView before it is assigned.
        target.commitTV = Utils.castView(view, R.id.commit_tv, "field 'commitTV'", TextView.class);
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tipTV = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPwd = null;
        target.commitTV = null;
        target.tipTV = null;

        view2131230898.setOnClickListener(null);
        view2131230898 = null;
    }
}
