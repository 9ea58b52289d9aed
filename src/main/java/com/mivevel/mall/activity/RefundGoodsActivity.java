/*
 * Displays the activity_refund_goods layout and nothing more, since initView and windowsDidloaded
 * do no work.
 */
package com.mivevel.mall.activity;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

/**
 *  申请售后：退货物流提交后
 */

public class RefundGoodsActivity extends BaseActivity {


    @Override
    protected int setLayout() {
        return R.layout.activity_refund_goods;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }
}
