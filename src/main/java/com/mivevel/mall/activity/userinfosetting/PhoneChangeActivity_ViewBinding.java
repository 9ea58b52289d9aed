/*
 * Binds the nickname_et view of the shared layout into PhoneChangeActivity's etPhone field and
 * clears that field again on unbind().
 */
package com.mivevel.mall.activity.userinfosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class PhoneChangeActivity_ViewBinding implements Unbinder {
  private PhoneChangeActivity target;

  @UiThread
  public PhoneChangeActivity_ViewBinding(PhoneChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneChangeActivity_ViewBinding(PhoneChangeActivity target, View source) {
    this.target = target;

    // The id is nickname_et because this screen uses the nickname layout; a missing view or one
    // that is not an EditText throws IllegalStateException.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets etPhone be cleared after this.target is nulled, and the nulled target
    // makes a repeated unbind() throw.
    PhoneChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
  }
}
