/*
 * Success screen with two buttons, which SuccessGetCashActivity_ViewBinding wires to toHome and
 * toCard. Both call AppEnter.exitAllActivityButOne with AppEnter.MainActivity and then finish this
 * screen. toHome first saves the preference key "home" with the value "home", and toCard does not.
 * onCreate, initView and windowsDidloaded add no setup.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;

public class SuccessGetCashActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_success_get_cash;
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
        PreferencesHelper.save("home","home");
        finish();
    }

    @OnClick(R.id.toCar)
    public void toCard(View view) {
        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
        finish();
    }
}
