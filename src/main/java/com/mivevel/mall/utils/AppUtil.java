/*
 * Static app-wide helpers for toasts, network and notification checks, click throttling, version
 * and display metrics, photo file naming, clipboard, drawables, date reformatting and MD5. Helpers
 * without a Context argument use AppEnter.getInstance() as their Context. lastClickTime is the
 * only shared state.
 */
package com.mivevel.mall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;
import android.widget.Toast;

import com.mivevel.mall.app.AppEnter;

import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用工具
 */
public class AppUtil {
    /**
     * Starts at 0, so the first isFastClick call returns true. Every call updates it, whatever the
     * result.
     */
    private static long lastClickTime;

    public static void showToast(String text) {
        Toast.makeText(AppEnter.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(AppEnter.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.getNetWorkState(AppEnter.getInstance());
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 距上次点击超过1秒返回true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // True means at least 1000 ms passed since the previous call. For example, calls at 0, 500
        // and 1600 ms give true, false, true, because the 500 ms call also resets the timer.
        boolean flag = time - lastClickTime >= 1000;
        lastClickTime = time;
        return flag;
    }

    public static String getVersion() {
        try {
            return AppEnter.getInstance().getPackageManager()
                    .getPackageInfo(AppEnter.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string when the package lookup fails.
            return "";
        }
    }

    public static int getDisplayHeight() {
        return AppEnter.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 以当前时间命名的图片文件名
     */
    public static String getPhotoFileName() {
        // The quoted IMG is literal, giving IMG_ then date, underscore, time and .jpg. Two calls
        // in the same second produce the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is currently on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void setLeftDrawables(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
        // size. The top, right and bottom drawables are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转成"yyyy.MM.dd"，格式不符时原样返回
     */
    public static String strToDateLong(String strDate) {
        // The ParsePosition form returns null on mismatch instead of throwing, which gives the
        // unchanged-string fallback.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate, new ParsePosition(0));
        return date == null ? strDate : new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
    }

    /**
     * 32位小写md5
     */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff makes the byte unsigned so %02x always prints two digits; -1 becomes
                // ff, and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions for the algorithm or charset are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
