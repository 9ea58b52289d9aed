/*
 * Connects an account-settings activity to its layout. The constructor looks up four display views
 * and four tappable rows in the given root view, stores each row, and sends that row's clicks to
 * the matching activity method. unbind undoes this work. The one-argument constructor uses the
 * window's decor view as the root, so it works only after the activity's content view has been
 * set. unbind succeeds only once, because the first call clears the target that later calls check.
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
import com.mivevel.mall.view.MyCircleImageView;

public class SettingOfAccountMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields are filled in. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private SettingOfAccountMsgActivity target;

  /**
   * The rows are kept in fields so unbind can detach their click listeners later.
   */
  private View portraitView;
  private View nicknameView;
  private View sexView;
  private View closeAccountView;

  @UiThread
  public SettingOfAccountMsgActivity_ViewBinding(SettingOfAccountMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingOfAccountMsgActivity_ViewBinding(final SettingOfAccountMsgActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable row before the row is copied into its own field.
    View view;
    // A required lookup throws if the id is missing from the root or the view has another type,
    // and the field name appears in the message.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.portraitImg = Utils.findRequiredViewAsType(source, R.id.portrait_img, "field 'portraitImg'", MyCircleImageView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTV'", TextView.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.portrait_view, "method 'setPortrait'");
    portraitView = view;
    // Debounced listener, so a rapid second tap does not call setPortrait again. The same holds
    // for the other three rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPortrait(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_view, "method 'setNickname'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNickname(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_view, "method 'setSex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_account_view, "method 'closeAccount'");
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAccount(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingOfAccountMsgActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.portraitImg = null;
    target.nicknameTV = null;
    target.sexTV = null;

    // Removing the listener drops the anonymous object that refers to the activity, and nulling
    // the field drops the view itself.
    portraitView.setOnClickListener(null);
    portraitView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
  }
}
