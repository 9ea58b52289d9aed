/*
 * Shows a screen with a white title bar and one tappable entry; tapping that entry opens the
 * transfer-account screen through the navigation helper, and the matching view binding wires up
 * that click.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;

public class TransferActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void windowsDidloaded() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title delegate must be enabled before getTitleDelegate() is used to set the title
        // text, colors and back icon.
        enableTitleDelegate();
        getTitleDelegate().setTitle("转账");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this,R
                .color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

    }

    @OnClick(R.id.transfer_to_jyb)
    public void transfer_to_jyb(View view) {
        NavigationHelper.getInstance().startTransferAccountActivity();
    }
}
