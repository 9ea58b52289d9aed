/*
 * Keeps a static list of open BaseActivity screens. addActivity ignores duplicates and
 * removeActivity drops one, and AppEnter walks this list to close screens.
 */
package com.mivevel.mall.base;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application基类，记录打开着的界面
 */
public class BaseApp extends Application {
    /**
     * Static, so one list is shared by the whole process.
     */
    protected static List<BaseActivity> activityList = new ArrayList<>();

    public static void addActivity(BaseActivity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeActivity(BaseActivity activity) {
        activityList.remove(activity);
    }
}
