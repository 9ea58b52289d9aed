/*
 * Reports whether an active network exists and is connected, as seen by ConnectivityManager.
 */
package com.mivevel.mall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    /**
     * 当前是否有可用网络
     */
    public static boolean getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which is treated as offline.
        return info != null && info.isConnected();
    }
}
