/*
 * Connects GestureActivity's setGesture view to its setGesture(View) method. The one-argument
 * constructor looks the view up in the window's decor view. Clicks go through
 * DebouncingOnClickListener, which ignores clicks that follow too closely on another. unbind
 * clears the listener and both references and may run only once; a second call throws
 * IllegalStateException.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class GestureActivity_ViewBinding implements Unbinder {
    private GestureActivity target;

    private View view2131231465;

    @UiThread
    public GestureActivity_ViewBinding(GestureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GestureActivity_ViewBinding(final GestureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.setGesture, "method 'setGesture'");
        view2131231465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGesture(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener also drops its reference to the old target.
        view2131231465.setOnClickListener(null);
        view2131231465 = null;

    }
}
