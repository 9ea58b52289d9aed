/*
 * Shows the app's version on the about screen, whose title is set in onCreate. initView uses the
 * version name held statically by AppEnter, falls back to AppUtil.getVersion() when that is null,
 * and writes it into two views in different formats.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.app.AppEnter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.utils.AppUtil;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.versionName_tv)
    TextView versionNameTV;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected int setLayout() {
        return R.layout.activity_about_app;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("关于我们");
    }

    @Override
    public void initView() {
        // Both views show the same value in different formats: for example, "1.2.12" becomes
        // "版本号1.2.12" in one and "V1.2.12" in the other.
        if (AppEnter.versionName != null) {
            versionNameTV.setText("版本号" + AppEnter.versionName);
            tvVersion.setText("V"+AppEnter.versionName);
        } else {
            versionNameTV.setText("版本号" + AppUtil.getVersion());
            tvVersion.setText("V"+AppUtil.getVersion());
        }
    }

    @Override
    protected void windowsDidloaded() {

    }



    @OnClick(R.id.ivLeft)
    public void onViewClicked() {
    }
}
