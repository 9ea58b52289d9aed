/*
 * Finds the nickname_et EditText in NicknameChangeActivity's layout, stores it in nicknameET, and
 * nulls that field again on unbind().
 */
package com.mivevel.mall.activity.userinfosetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class NicknameChangeActivity_ViewBinding implements Unbinder {
  private NicknameChangeActivity target;

  @UiThread
  public NicknameChangeActivity_ViewBinding(NicknameChangeActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameChangeActivity_ViewBinding(NicknameChangeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the view is missing or is not an EditText.
    target.nicknameET = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameET = null;
  }
}
