/*
 * Binds RealnameAuthActivity's annotated fields to views in its layout and wires the SMS and
 * commit buttons to the activity's handler methods, then undoes all of this in unbind. Every
 * lookup is required and fails if the view is missing, so binding must happen after the layout is
 * in place; unbind may run only once.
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

public class RealnameAuthActivity_ViewBinding implements Unbinder {
  private RealnameAuthActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these same two views.
   */
  private View getsmscodeView;
  private View commitBtnView;

  @UiThread
  public RealnameAuthActivity_ViewBinding(RealnameAuthActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealnameAuthActivity_ViewBinding(final RealnameAuthActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.bankCardET = Utils.findRequiredViewAsType(source, R.id.bankcard_num_et, "field 'bankCardET'", EditText.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.IDnumET = Utils.findRequiredViewAsType(source, R.id.ID_num_et, "field 'IDnumET'", EditText.class);
    target.phoneNumET = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumET'", EditText.class);
    target.smscodeET = Utils.findRequiredViewAsType(source, R.id.smscode_et, "field 'smscodeET'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.getsmscode, "field 'getSmscode' and method 'getsmscode'");
    target.getSmscode = Utils.castView(view, R.id.getsmscode, "field 'getSmscode'", Button.class);
    getsmscodeView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to the
    // activity's getsmscode handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getsmscode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'commit'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.agreementTV = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'agreementTV'", TextView.class);
    target.bankNameTV = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTV'", TextView.class);
    target.bankCardTypeTV = Utils.findRequiredViewAsType(source, R.id.bankcard_type_tv, "field 'bankCardTypeTV'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealnameAuthActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankCardET = null;
    target.nameET = null;
    target.IDnumET = null;
    target.phoneNumET = null;
    target.smscodeET = null;
    target.getSmscode = null;
    target.commitBtn = null;
    target.agreementTV = null;
    target.bankNameTV = null;
    target.bankCardTypeTV = null;
    target.checkBox = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    getsmscodeView.setOnClickListener(null);
    getsmscodeView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
