/*
 * Horizontal bar of three equal-width white text buttons on a half-transparent black background.
 * The button fields are package-visible so SuperVideoPlayer can attach the click handlers.
 * setPageType only relabels the middle button.
 */
package com.mivevel.mall.view.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放器底部控制条：返回、全屏切换、关闭
 */
public class MediaController extends LinearLayout {

    final TextView tvBack;
    final TextView tvSwitch;
    final TextView tvClose;

    public MediaController(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        tvBack = addButton("返回");
        tvSwitch = addButton("全屏");
        tvClose = addButton("关闭");
    }

    private TextView addButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 20, 20, 20);
        // Width 0 with weight 1 splits the bar's width evenly between the three buttons.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setPageType(PageType pageType) {
        tvSwitch.setText(pageType == PageType.EXPAND ? "退出全屏" : "全屏");
    }

    /**
     * EXPAND为横屏全屏，SHRINK为竖屏小窗
     */
    public enum PageType {
        EXPAND, SHRINK
    }
}
