/*
 * Application subclass that keeps app-wide state in public static fields: the application context,
 * the main screen, a network flag, pay-password and real-name status, and pending payment data.
 * Login state lives in PreferencesHelper; isLogin checks it and exitAccount wipes it.
 * exitAllActivityButOne and exitApp close the screens tracked in BaseApp's activityList.
 */
package com.mivevel.mall.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.base.BaseApp;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.CheckUtils;
import com.mivevel.mall.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存全局状态
 */
public class AppEnter extends BaseApp {
    private static AppEnter instance;
    @SuppressLint("StaticFieldLeak")
    public static Context Context;
    @SuppressLint("StaticFieldLeak")
    public static Activity MainActivity;//主界面
    /**
     * Starts true and is overwritten once in onCreate from NetworkUtil; nothing in this class
     * updates it afterwards.
     */
    public static boolean isAvaliableNetwork = true;//网络是否可用
    public static boolean payPwdStatus;//是否设置了支付密码
    /**
     * Reset to 0 by exitAccount.
     */
    public static int realNameStatus;//1:已实名
    public static String versionName;
    public static boolean haveCart;//购物车界面是否打开
    //待支付信息
    public static String payType;
    public static String payAmount;
    public static String orderId;
    /**
     * Emptied by exitAllActivityButOne; that method finishes screens from activityList, not from
     * this list.
     */
    public static List<Activity> listActivity = new ArrayList<>();//设置支付密码流程的界面

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context = getApplicationContext();
        isAvaliableNetwork = NetworkUtil.getNetWorkState(this);
    }

    public static AppEnter getInstance() {
        return instance;
    }

    /**
     * 有token和userid即为已登录
     */
    public static boolean isLogin() {
        // Both keys must pass CheckUtils.isAvailable, and null is the default passed for a missing
        // key.
        return CheckUtils.isAvailable(PreferencesHelper.find("token", null))
                && CheckUtils.isAvailable(PreferencesHelper.find("userid", null));
    }

    /**
     * 退出账号，清除登录信息
     */
    public static void exitAccount() {
        // Each stored login key is saved as null or false, and the two static status fields are
        // reset to match.
        PreferencesHelper.save("token", null);
        PreferencesHelper.save("userid", null);
        PreferencesHelper.save("ISLOGIN", false);
        PreferencesHelper.save("loginName", null);
        PreferencesHelper.save("nickName", null);
        PreferencesHelper.save("usericon", null);
        PreferencesHelper.save("qrCode", null);
        payPwdStatus = false;
        realNameStatus = 0;
    }

    /**
     * 关闭除activity外的所有界面
     */
    public static void exitAllActivityButOne(Activity activity) {
        // finish()会从列表中移除自己，所以遍历副本
        for (BaseActivity a : new ArrayList<>(activityList)) {
            // Compares references, so a null argument matches no screen and every tracked screen
            // is finished.
            if (a != activity) {
                a.finish();
            }
        }
        listActivity.clear();
    }

    /**
     * 关闭所有界面
     */
    public static void exitApp() {
        exitAllActivityButOne(null);
        // Also drops the static reference to the main screen.
        MainActivity = null;
    }
}
