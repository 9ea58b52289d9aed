/*
 * Holds one static activity reference that each setActivity call replaces. getActivity returns the
 * last one set, or null if none has been set.
 */
package com.mivevel.mall.base;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * 持有当前界面，BaseActivity在onCreate和onResume时设置
 */
public class Basic {
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static Activity getActivity() {
        return mActivity;
    }
}
