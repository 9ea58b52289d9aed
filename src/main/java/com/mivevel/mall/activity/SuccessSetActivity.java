/*
 * Success screen with a home button and a bank card button, wired by
 * SuccessSetActivity_ViewBinding. toHome calls AppEnter.exitAllActivityButOne with
 * AppEnter.MainActivity, saves "home" under the key "home" and finishes. toCard, which is bound to
 * R.id.toCar, finishes and then starts the bank card management screen through NavigationHelper.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.helper.PreferencesHelper;

/**
 * 设置成功
 */

public class SuccessSetActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_success_set;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.toHome)
    public void toHome(View view) {
        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
        // The value is saved before finish(), while this activity is still in the foreground.
        PreferencesHelper.save("home","home");
        finish();
    }

    @OnClick(R.id.toCar)
    public void toCard(View view) {
        // Unlike toHome, the back stack is left as is; this page finishes, then the bank cards open.
        finish();
        NavigationHelper.getInstance().startBankCardManageActivity();
    }
}
