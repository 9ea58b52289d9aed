/*
 * Shows activity_pay_for_order in a window that is full width and as tall as its content, closes
 * when the user touches outside it, and plays a fade and slide-to-bottom animation when it
 * finishes.
 */
package com.mivevel.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mivevel.mall.R;

public class PayForOrderActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_order);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(true);
    }

    protected void initView() {

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called after super.finish() so the animation applies to
        // this exit.
        this.overridePendingTransition(R.anim.fade_anim_no, R.anim.fade_bottom_out);
    }
}
