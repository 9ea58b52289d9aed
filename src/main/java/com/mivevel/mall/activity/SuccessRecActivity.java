/*
 * Success screen whose toHome and toAccount buttons are wired by SuccessRecActivity_ViewBinding.
 * Both call AppEnter.exitAllActivityButOne with AppEnter.MainActivity and then finish this screen.
 * Only toHome first saves the preference key "home" with the value "home". onCreate, initView and
 * windowsDidloaded add no setup.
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

public class SuccessRecActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_success_rec;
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
        PreferencesHelper.save("home", "home");
        finish();
    }

    @OnClick(R.id.toAccount)
    public void toAccount(View view) {
        AppEnter.exitAllActivityButOne(AppEnter.MainActivity);
        finish();
    }
}
