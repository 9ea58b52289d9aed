/*
 * Displays the activity_refund_commit_success layout with no further setup; both lifecycle hooks
 * do nothing.
 */
package com.mivevel.mall.activity;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

/**
 *  申请售后提交成功
 */

public class RefundCommitSuccessActivity extends BaseActivity {


    @Override
    protected int setLayout() {
        return R.layout.activity_refund_commit_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }
}
