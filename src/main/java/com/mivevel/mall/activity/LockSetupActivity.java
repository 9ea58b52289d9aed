/*
 * Walks the user through setting an unlock pattern: draw it, accept it, draw it again, then
 * confirm that the two match. The listener callback onPatternDetected moves the step forward.
 * updateView redraws the buttons, title and pattern input for the current step. The left button
 * restarts at step 1 and the right button moves forward. When the two drawings match, the pattern
 * is saved as a string under "lock_pattern" and the main tab screen opens. The back key is blocked
 * while this screen is shown.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class LockSetupActivity extends BaseActivity implements LockPatternView
    .OnPatternListener {

  private static final String TAG = "LockSetupActivity";
  private static final int STEP_1 = 1;
  private static final int STEP_2 = 2;
  private static final int STEP_3 = 3;
  private static final int STEP_4 = 4;
  @BindView(R.id.lock_pattern)
  LockPatternView lockPatternView;
  @BindView(R.id.lock_left_btn)
  TextView leftButton;
  @BindView(R.id.lock_right_btn)
  TextView rightButton;
  @BindView(R.id.title)
  TextView title;
  /**
   * Current step, from STEP_1 to STEP_4; every change is followed by updateView so the screen
   * matches the step.
   */
  private int step;
  /**
   * The first accepted drawing; null means the next detected pattern is treated as the first draw
   * rather than the repeat.
   */
  private List<LockPatternView.Cell> choosePattern;
  /**
   * Whether the second drawing equalled the first; read only when the step is STEP_4.
   */
  private boolean confirm = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int setLayout() {
    return R.layout.activity_lock_setup;
  }

  @Override
  public void initView() {
    // The listener is registered before the first render, so drawing is reported from the start.
    step = STEP_1;
    lockPatternView.setOnPatternListener(this);
    updateView();
  }

  @Override
  protected void windowsDidloaded() {

  }


  /**
   * Steps 2 and 4 do not set the title, so the title set by the step before them stays visible.
   */
  private void updateView() {
    switch (step) {
      case STEP_1:
        title.setText("请绘制手势密码");
        leftButton.setText(R.string.try_again);
        rightButton.setText("继续");
        rightButton.setBackgroundResource(R.drawable.bg_btn_color1);
        leftButton.setBackgroundResource(R.drawable.bg_btn_color1);
        leftButton.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        rightButton.setEnabled(false);
        leftButton.setEnabled(false);

        // Clearing the stored pattern and the match flag makes the next drawing count as a fresh
        // first attempt.
        choosePattern = null;
        confirm = false;
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
        break;
      case STEP_2:
        leftButton.setText(R.string.try_again);
        rightButton.setText(R.string.goon);
        rightButton.setBackgroundResource(R.drawable.bg_btn_topcolor);
        leftButton.setBackgroundResource(R.drawable.bg_btn_topcolor);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        leftButton.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        leftButton.setEnabled(true);
        rightButton.setEnabled(true);
        // Input is locked so the accepted pattern stays on screen until the user chooses to try
        // again or continue.
        lockPatternView.disableInput();
        break;
      case STEP_3:
        title.setText("请再次绘制手势密码");
        leftButton.setText(R.string.try_again);
        rightButton.setText("继续");
        rightButton.setBackgroundResource(R.drawable.bg_btn_color1);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        rightButton.setEnabled(false);
        // The left button is not changed here, so it stays enabled from step 2 and can still
        // restart the flow.
        lockPatternView.clearPattern();
        lockPatternView.enableInput();
        break;
      case STEP_4:
        leftButton.setText(R.string.try_again);
        // On a mismatch, input is turned back on while the step stays at STEP_4, so each redraw is
        // compared again against the first pattern.
        if (confirm) {
          rightButton.setText(R.string.confirm);
          rightButton.setEnabled(true);
          rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_white));
          rightButton.setBackgroundResource(R.drawable.bg_btn_topcolor);
          lockPatternView.disableInput();
        } else {
          rightButton.setText("继续");
          rightButton.setBackgroundResource(R.drawable.bg_btn_color1);
          lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
          lockPatternView.enableInput();
          rightButton.setEnabled(false);
        }
        break;
    }
  }

  @OnClick(R.id.lock_left_btn)
  public void leftBtn(View view) {
    if (step == STEP_1) {
      finish();
    } else if (step == STEP_2 || step == STEP_3 || step == STEP_4) {
      step = STEP_1;
      updateView();
    }
  }

  @OnClick(R.id.lock_right_btn)
  public void rightBtn(View view) {
    // Only steps 2 and 4 respond. At step 4 this relies on the button being disabled whenever
    // confirm is false.
    if (step == STEP_2) {
      step = STEP_3;
      updateView();
    } else if (step == STEP_4) {
      setLock(LockPatternView.patternToString(choosePattern));
    }
  }

  private void setLock(String patternToString) {
    // Saves the pattern's string form, then shows a toast, opens the main tab screen and closes
    // this one.
    PreferencesHelper.save("lock_pattern", patternToString);
    showToast("手势密码设置成功");
    NavigationHelper.getInstance().startMaintabActivity();
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes only the back key-down event and shows a toast, so the user cannot leave before
    // finishing; all other keys go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      showToast("请您完成绘制手势密码");
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPatternStart() {

  }

  @Override
  public void onPatternCleared() {

  }

  @Override
  public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

  }

  @Override
  public void onPatternDetected(List<LockPatternView.Cell> pattern) {
    // A 3-cell drawing is rejected and a 4-cell drawing is accepted; on rejection the step and the
    // stored pattern stay as they were.
    if (pattern.size() < 4) {
      showToast("至少连接4个点，请重试");
      lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    } else if (choosePattern == null) {
      // Copies the cells so that later changes to the list passed in cannot alter the stored first
      // pattern.
      choosePattern = new ArrayList<>(pattern);
      step = STEP_2;
      updateView();
    } else {
      // List.equals compares element by element in order, so the same cells drawn in reverse order
      // do not match.
      if (choosePattern.equals(pattern)) {
        confirm = true;
      } else {
        confirm = false;
      }
      step = STEP_4;
      updateView();
    }
  }
}
