/*
 * Converts sp to pixels with the display's scaledDensity, rounding half away from zero.
 */
package com.mivevel.mall.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class tools {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // E.g. 15sp at scale 2.75 gives 41.25 + 0.5, truncated to 41; -15sp gives -41.
        return (int) (spValue * fontScale + (spValue < 0 ? -0.5f : 0.5f));
    }
}
