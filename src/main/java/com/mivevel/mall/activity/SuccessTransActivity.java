/*
 * Success screen shown after a transaction, with two exits wired by
 * SuccessTransActivity_ViewBinding. toHome saves "home" under the key "home" and finishes, without
 * the AppEnter call the other success screens make. toTransferInfo starts the trading record
 * screen through NavigationHelper and then finishes this one.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;

/**
 * 交易成功
 */

public class SuccessTransActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_success_trans;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.toHome)
    public void toHome(View view) {
        PreferencesHelper.save("home","home");
        finish();
    }

    @OnClick(R.id.trading_record_tv)
    public void toTransferInfo(View view) {
        NavigationHelper.getInstance().startTradingRecordActivity();
        finish();
    }
}
