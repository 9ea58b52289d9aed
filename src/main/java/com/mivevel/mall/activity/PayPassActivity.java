/*
 * Presents the payment password options and routes each choice to another screen. onCreate styles
 * the title bar with a white background, black title text and a gray back icon. The three click
 * handlers are registered through ButterKnife, and each one hands the move to the NavigationHelper
 * singleton.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.NavigationHelper;

/**
 * des: 支付密码
 */

public class PayPassActivity extends BaseActivity {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.hideView)
    LinearLayout hideView;
    private int forget = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("设置支付密码");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_pass;
    }


    @Override
    protected void initView() {
    }

    /**
     * Opens the same SMS-based reset screen as sms_ver below, so these two buttons lead to one
     * place.
     */
    @OnClick(R.id.forget_pwd)
    public void forget_pwd(View v) {
        NavigationHelper.getInstance().startResetPayPassBySMSActivity();
    }
    /**
     * Starts the screen behind startResetPayPass1Activity, the only entry here that does not go to
     * the SMS reset screen.
     */
    @OnClick(R.id.set_password)
    public void set_password(View v) {
        NavigationHelper.getInstance().startResetPayPass1Activity();
    }
    @OnClick(R.id.sms_ver)
    public void sms_ver(View v) {
        NavigationHelper.getInstance().startResetPayPassBySMSActivity();
    }

    @Override
    protected void windowsDidloaded() {
    }

}
