/*
 * Finds the man and woman radio buttons and the sex radio group in SexChangeActivity's layout,
 * stores them in its fields, and nulls all three on unbind().
 */
package com.mivevel.mall.activity.userinfosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class SexChangeActivity_ViewBinding implements Unbinder {
  private SexChangeActivity target;

  @UiThread
  public SexChangeActivity_ViewBinding(SexChangeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexChangeActivity_ViewBinding(SexChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has a different
    // type.
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", RadioButton.class);
    target.woman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'woman'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sex_radiogroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.man = null;
    target.woman = null;
    target.radioGroup = null;
  }
}
