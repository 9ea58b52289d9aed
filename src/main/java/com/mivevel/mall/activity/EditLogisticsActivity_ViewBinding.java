/*
 * Binds EditLogisticsActivity's annotated fields to views found under a root view and routes
 * clicks on the courier row to onViewClicked, undoing both in unbind. The one-argument constructor
 * uses the activity's window decor view as the root. Every lookup is required and fails naming the
 * quoted field if the view is missing or of another type.
 */
package com.mivevel.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivevel.mall.R;

public class EditLogisticsActivity_ViewBinding implements Unbinder {
  private EditLogisticsActivity target;

  private View view2131231174;

  @UiThread
  public EditLogisticsActivity_ViewBinding(EditLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLogisticsActivity_ViewBinding(final EditLogisticsActivity target, View source) {
    this.target = target;

    View view;
    target.etLogisticsNum = Utils.findRequiredViewAsType(source, R.id.etLogisticsNum, "field 'etLogisticsNum'", EditText.class);
    target.etLogisticsName = Utils.findRequiredViewAsType(source, R.id.etLogisticsName, "field 'etLogisticsName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    // The courier row serves as both a field and the click source, so it is found once, cast for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.llytLogisticsName, "field 'llytLogisticsName' and method 'onViewClicked'");
    target.llytLogisticsName = Utils.castView(view, R.id.llytLogisticsName, "field 'llytLogisticsName'", LinearLayout.class);
    view2131231174 = view;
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
    EditLogisticsActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogisticsNum = null;
    target.etLogisticsName = null;
    target.ivArrow = null;
    target.llytLogisticsName = null;

    // Removes the courier row's click listener so it no longer calls into the activity.
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
  }
}
