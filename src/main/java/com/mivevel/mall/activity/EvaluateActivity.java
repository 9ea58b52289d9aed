/*
 * Shows the product review screen from its layout and sets the title bar's title after the base
 * setup in onCreate; initView and windowsDidloaded do nothing.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

public class EvaluateActivity extends BaseActivity {



    @Override
    protected int setLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("评价商品");
    }
}
