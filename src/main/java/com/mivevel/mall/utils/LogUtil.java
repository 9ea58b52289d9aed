/*
 * Writes error-level log lines under the fixed tag mall or a given tag.
 */
package com.mivevel.mall.utils;

import android.util.Log;

import com.mivevel.mall.app.AppConstants;

/**
 * 日志工具，AppConstants.LOG_SWITCH控制输出
 */
public class LogUtil {
    private static final String TAG = "mall";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppConstants.LOG_SWITCH) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}
