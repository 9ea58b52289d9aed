/*
 * Connects SettingActivity's views and click handlers to a root view. The constructor looks up
 * each required id, assigns the three view fields, and attaches one debouncing click listener per
 * clickable row that calls the matching activity method. Each clickable view is also kept in a
 * field of its own so that unbind can detach its listener later. unbind works once: it clears the
 * activity's fields and all listeners, and a second call throws.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * This and the six fields below hold the clickable views, so unbind can remove their listeners
   * without looking them up again.
   */
  private View view2131231374;

  private View view2131230994;

  private View view2131231189;

  private View view2131231397;

  private View view2131231418;

  private View view2131231415;

  private View view2131231416;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the hierarchy. The quoted text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.resetLoginPass, "field 'rlytPwdLogin' and method 'resetLoginPass'");
    target.rlytPwdLogin = Utils.castView(view, R.id.resetLoginPass, "field 'rlytPwdLogin'", RelativeLayout.class);
    view2131231374 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released, so a fast double tap calls resetLoginPass only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLoginPass(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitAccount, "field 'exitAccount' and method 'exitAccount'");
    target.exitAccount = Utils.castView(view, R.id.exitAccount, "field 'exitAccount'", Button.class);
    view2131230994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitAccount(p0);
      }
    });
    // tv_ram is only assigned to the field; it gets no click listener.
    target.tv_ram = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tv_ram'", TextView.class);
    // llyt_clearRom has no field on the activity and is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.llyt_clearRom, "method 'clearRom'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearRom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlytBaseInfo, "method 'userInfo'");
    view2131231397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_about, "method 'aboutApp'");
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlytShareApp, "method 'shareApp'");
    view2131231415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlytSuggest, "method 'suggest'");
    view2131231416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggest(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping references to the released views.
    target.rlytPwdLogin = null;
    target.exitAccount = null;
    target.tv_ram = null;

    // Each listener is removed before its view reference is dropped. Removing it drops the
    // listener's hold on the target activity.
    view2131231374.setOnClickListener(null);
    view2131231374 = null;
    view2131230994.setOnClickListener(null);
    view2131230994 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131231415.setOnClickListener(null);
    view2131231415 = null;
    view2131231416.setOnClickListener(null);
    view2131231416 = null;
  }
}
