/*
 * Converts dip to pixels using the application's screen density, rounding to the nearest pixel by
 * adding 0.5 before truncating.
 */
package com.mivevel.mall.utils;

import com.mivevel.mall.app.AppEnter;

/**
 * 尺寸转换
 */
public class DisplayUtil {

    public static int dip2px(float dipValue) {
        float scale = AppEnter.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
