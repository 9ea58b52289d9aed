/*
 * Assigns ResetLoginPasActivity's view fields from the window's decor view or a given root. Clicks
 * on the code button go to smscodeBtn and clicks on the commit button go to next, both through
 * debouncing listeners. unbind nulls the fields and detaches the listeners, and it may run only
 * once.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class ResetLoginPasActivity_ViewBinding implements Unbinder {
  private ResetLoginPasActivity target;

  /**
   * Holds the getsmscode view so unbind can remove its click listener.
   */
  private View view2131231028;

  /**
   * Holds the commit_btn view so unbind can remove its click listener.
   */
  private View view2131230897;

  @UiThread
  public ResetLoginPasActivity_ViewBinding(ResetLoginPasActivity target) {
    // Without an explicit root, lookup starts at the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetLoginPasActivity_ViewBinding(ResetLoginPasActivity target, View source) {
    this.target = target;

    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.smscode = Utils.findRequiredViewAsType(source, R.id.smscode, "field 'smscode'", EditText.class);
    // The view is fetched once and used both for the field cast and for the listener. A missing id
    // fails here, and the quoted description names the field and method.
    View view = Utils.findRequiredView(source, R.id.getsmscode, "field 'smscodeBtn' and method 'smscodeBtn'");
    target.smscodeBtn = Utils.castView(view, R.id.getsmscode, "field 'smscodeBtn'", Button.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smscodeBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'next'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetLoginPasActivity target = this.target;
    // target is nulled right after this check, which is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.tvPhone = null;
    target.smscode = null;
    target.smscodeBtn = null;
    target.commitBtn = null;
    target.checkbox = null;

    // Removing the listeners drops their reference to the old target as well as the stored views.
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
  }
}
