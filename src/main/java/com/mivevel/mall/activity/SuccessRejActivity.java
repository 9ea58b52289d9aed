/*
 * Success screen with two exits, wired by SuccessRejActivity_ViewBinding. toHome calls
 * AppEnter.exitAllActivityButOne with AppEnter.MainActivity, saves "home" under the key "home" and
 * finishes. toLogin finishes this screen and then asks NavigationHelper to start the login
 * activity, and it does not call AppEnter.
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
 * 注册成功
 */

public class SuccessRejActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.success_page1;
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

    @OnClick(R.id.toLogin)
    public void toLogin(View view) {
        finish();
        NavigationHelper.getInstance().startLoginActivity();
    }
}
