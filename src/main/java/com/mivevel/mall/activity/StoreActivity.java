/*
 * Store-event screen with views for a title, an image, a time, a scope and the content. onCreate
 * sets up the title bar with a fixed heading, a white background, black title text and a grey back
 * icon. initView and windowsDidloaded are empty, so the bound views keep whatever the layout gives
 * them.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

public class StoreActivity extends BaseActivity {


    @BindView(R.id.store_activity_title)
    TextView storeActivityTitle;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.activity_time)
    TextView activityTime;
    @BindView(R.id.scope_tv)
    TextView scopeTV;
    @BindView(R.id.content_tv)
    TextView contentTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is set up after super.onCreate returns, so the base class's setup has
        // already run.
        enableTitleDelegate();
        getTitleDelegate().setTitle("商户活动");
        getTitleDelegate().setBackground(R.color.color_white);
        getTitleDelegate().setTitleTextColor(
                ContextCompat.getColor(this, R.color.color_black));
        getTitleDelegate().setLeftDrawable(R.drawable.icon_gray_back);

    }


    /**
     * Layout resource the base class uses for this screen; the bound ids below must exist in it.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void windowsDidloaded() {

    }
}
