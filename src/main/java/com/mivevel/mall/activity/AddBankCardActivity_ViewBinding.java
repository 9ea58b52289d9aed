/*
 * Binds AddBankCardActivity's annotated fields and its click handler to views in a layout, and
 * undoes that binding in unbind(). The constructor looks up each id in the source view, casts it
 * to the field's type and stores it on the activity. The activity's fields are therefore set only
 * between construction and unbind().
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  private View tvAddBankCardView;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the window's decor view as the root, so each id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.etBankName, "field 'etBankName'", EditText.class);
    target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.etBankCardNum, "field 'etBankCardNum'", EditText.class);
    target.etBankBranchName = Utils.findRequiredViewAsType(source, R.id.etBankBranchName, "field 'etBankBranchName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvAddBankCard, "field 'tvAddBankCard' and method 'onViewClicked'");
    target.tvAddBankCard = Utils.castView(view, R.id.tvAddBankCard, "field 'tvAddBankCard'", TextView.class);
    tvAddBankCardView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap does not
    // call onViewClicked twice.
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
    AddBankCardActivity target = this.target;
    // A second call to unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etBankName = null;
    target.etBankCardNum = null;
    target.etBankBranchName = null;
    target.tvAddBankCard = null;

    // The view reference is kept separately so its listener can be removed here after the
    // activity's field has already been nulled.
    tvAddBankCardView.setOnClickListener(null);
    tvAddBankCardView = null;
  }
}
