/*
 * Walks the user through setting a new gesture pattern in four steps: draw it, accept or redraw
 * it, draw it again, then save it if both drawings match. The step field drives updateView, which
 * sets the two buttons' labels and states and whether the pattern view accepts input.
 * onPatternDetected and the two button handlers move between steps. The confirmed pattern is saved
 * as a string under the "lock_pattern" preference, the same key LockActivity reads.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class LockResetActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    private static final String TAG = "LockSetupActivity";

    @BindView(R.id.title)
    TextView title;

    private static final int STEP_1 = 1; // 首次绘制手势
    private static final int STEP_2 = 2; // 首次绘制完成，继续或重试
    private static final int STEP_3 = 3; // 再次绘制以确认
    private static final int STEP_4 = 4; // 手势添加完毕，保存或者重试
    @BindView(R.id.lock_pattern)
    LockPatternView lockPatternView;
    @BindView(R.id.lock_left_btn)
    TextView leftButton;
    @BindView(R.id.lock_right_btn)
    TextView rightButton;

    /**
     * One of STEP_1 to STEP_4; change it only before calling updateView, which redraws the screen
     * for it.
     */
    private int step;
    private List<LockPatternView.Cell> choosePattern;

    /**
     * True only when the second drawing equals choosePattern; in STEP_4 it decides whether the
     * right button saves or stays disabled.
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
        step = STEP_1;
        lockPatternView.setOnPatternListener(this);
        updateView();
    }

    @Override
    protected void windowsDidloaded() {

    }


    private void updateView() {
        switch (step) {
            case STEP_1:
                leftButton.setText(R.string.cancel);
                rightButton.setText("继续");
                rightButton.setBackgroundResource(R.drawable.bg_btn_color1);
                rightButton.setEnabled(false);

                // Returning to STEP_1 drops the first drawing, so the next detection is treated as
                // a new first pattern.
                choosePattern = null;
                confirm = false;
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;
            case STEP_2:
                leftButton.setText(R.string.try_again);
                rightButton.setText(R.string.goon);
                rightButton.setBackgroundResource(R.drawable.bg_btn_topcolor);
                rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                rightButton.setEnabled(true);

                lockPatternView.disableInput();
                break;

            case STEP_3:
                title.setText("请再次绘制手势密码");
                leftButton.setText(R.string.cancel);
                rightButton.setText("继续");
                rightButton.setBackgroundResource(R.drawable.bg_btn_color1);
                rightButton.setEnabled(false);
                lockPatternView.clearPattern();
                lockPatternView.enableInput();
                break;

            case STEP_4:
                leftButton.setText(R.string.cancel);
                if (confirm) {
                    rightButton.setText(R.string.confirm);
                    rightButton.setEnabled(true);
                    rightButton.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                    rightButton.setBackgroundResource(R.drawable.bg_btn_topcolor);
                    lockPatternView.disableInput();
                } else {
                    rightButton.setText("继续");
                    rightButton.setBackgroundResource(R.drawable.bg_btn_color1);

                    // On a mismatch input stays on, so a new drawing here is compared with the
                    // first pattern again and can still reach the confirmed state.
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    lockPatternView.enableInput();
                    rightButton.setEnabled(false);
                }
                break;
        }
    }

    @OnClick(R.id.lock_left_btn)
    public void leftBtn(View v) {
        // Cancel in the drawing and result steps closes without saving; in STEP_2 the left button
        // means try again and returns to STEP_1.
        if (step == STEP_1 || step == STEP_3 || step == STEP_4) {
            finish();
        } else if (step == STEP_2) {
            step = STEP_1;
            updateView();
        }
    }

    @OnClick(R.id.lock_right_btn)
    public void rightBtn(View v) {
        if (step == STEP_2) {
            step = STEP_3;
            updateView();
        } else if (step == STEP_4) {
            // Only STEP_4 saves; choosePattern is stored, which equals the second drawing when
            // confirm is true.
            String inputString = LockPatternView.patternToString(choosePattern);

            setLock(inputString);

        }
    }


    private void setLock(String inputString) {
        PreferencesHelper.save("lock_pattern", inputString);
        showToast("手势密码设置成功");
        finish();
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
        // Drawings of fewer than four cells are marked wrong and leave step and choosePattern
        // unchanged, e.g. three cells in STEP_3 still waits for a new drawing.
        if (pattern.size() < 4) {
            showToast("至少连接4个点，请重试");
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            return;
        }
        if (choosePattern == null) {// 第一次选择手势密码
            // A copy is kept rather than the list passed in, so the stored first pattern does not
            // depend on that list afterwards.
            choosePattern = new ArrayList<LockPatternView.Cell>(pattern);
            Log.d(TAG, "first pattern drawn");
            step = STEP_2;
            updateView();
        } else { // 再次绘制，与第一次比较
            Log.d(TAG, "pattern drawn again");
            Log.d(TAG, "comparing it with the first pattern");
            if (choosePattern.equals(pattern)) { // 两次手势密码相同
                Log.d(TAG, "patterns match");
                confirm = true;
            } else {// 重新绘制不同的手势密码
                confirm = false;
            }
            // Both a match and a mismatch lead to STEP_4; confirm alone decides which version of
            // that step updateView shows.
            step = STEP_4;
            updateView();
        }
    }


}
