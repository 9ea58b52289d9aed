/*
 * Connects EditAddressActivity's annotated view fields and its area click handler to the views of
 * a layout, and undoes both in unbind. The one-argument constructor searches the activity's window
 * decor view, while the other searches any given root. Each required view must exist with the
 * right type, or the lookup fails naming the quoted field.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * Area row kept here so unbind can remove its click listener.
   */
  private View view2131230796;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.isdefault_view = Utils.findRequiredViewAsType(source, R.id.isdefault_view, "field 'isdefault_view'", RelativeLayout.class);
    target.areaTV = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTV'", TextView.class);
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameET'", EditText.class);
    target.mobilephoneET = Utils.findRequiredViewAsType(source, R.id.mobilephone_et, "field 'mobilephoneET'", EditText.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressET'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'checkBox'", CheckBox.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.area_view, "method 'area'");
    view2131230796 = view;
    // A debouncing listener forwards a click on the area row to area().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they no longer hold views after unbinding.
    target.isdefault_view = null;
    target.areaTV = null;
    target.usernameET = null;
    target.mobilephoneET = null;
    target.addressET = null;
    target.checkBox = null;
    target.iv_selected=null;

    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
