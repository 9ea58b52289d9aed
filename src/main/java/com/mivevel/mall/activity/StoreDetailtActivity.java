/*
 * Shows a store detail screen. onCreate enables the title bar and gives it a white background,
 * black title text and a gray back icon. setLayout supplies the layout that holds the store image
 * and intro text. StoreDetailtActivity_ViewBinding assigns those two views to the fields, and
 * initView and windowsDidloaded do nothing with them.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

public class StoreDetailtActivity extends BaseActivity {

    @BindView(R.id.store_img)
    ImageView storeImg;
    @BindView(R.id.store_intro_tv)
    TextView storeIntroTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("商户详情");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void windowsDidloaded() {

    }

}
