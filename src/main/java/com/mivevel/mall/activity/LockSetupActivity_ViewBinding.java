/*
 * Binds a LockSetupActivity to its views: it fills the activity's pattern view, button and title
 * fields from a view tree, and routes left and right button clicks to leftBtn and rightBtn. unbind
 * clears those fields and listeners, and may be called only once.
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
import com.mivevel.mall.view.LockPatternView;

public class LockSetupActivity_ViewBinding implements Unbinder {
    private LockSetupActivity target;

    private View view7f0801d9;
    private View view7f0801db;

    @UiThread
    public LockSetupActivity_ViewBinding(LockSetupActivity target) {
        // Looks up views from the decor view, so ids anywhere in the activity's window resolve.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockSetupActivity_ViewBinding(final LockSetupActivity target, View source) {
        this.target = target;

        View view;
        target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'lockPatternView'", LockPatternView.class);
        // The lookup message names the field and the click method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.lock_left_btn, "field 'leftButton' and method 'leftBtn'");
        target.leftButton = Utils.castView(view, R.id.lock_left_btn, "field 'leftButton'", TextView.class);
        // Holds the raw view so its listener can be detached in unbind even after the activity
        // field is nulled.
        view7f0801d9 = view;
        // Debouncing suppresses rapid repeat clicks, so the step logic in leftBtn is not run twice
        // for one tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lock_right_btn, "field 'rightButton' and method 'rightBtn'");
        target.rightButton = Utils.castView(view, R.id.lock_right_btn, "field 'rightButton'", TextView.class);
        view7f0801db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightBtn(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockSetupActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // keeps the activity.
        this.target = null;

        target.lockPatternView = null;
        target.leftButton = null;
        target.rightButton = null;
        target.title = null;

        // Detaches the listeners because they capture the activity, which the views would
        // otherwise keep reachable.
        view7f0801d9.setOnClickListener(null);
        view7f0801d9 = null;
        view7f0801db.setOnClickListener(null);
        view7f0801db = null;
    }
}
