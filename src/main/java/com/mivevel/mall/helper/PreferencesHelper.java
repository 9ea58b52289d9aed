/*
 * Static access to one private SharedPreferences file. Strings, booleans and ints are read and
 * written through the application instance; whole objects are Java-serialized and saved as Base64
 * strings under a key. Writes use apply, so they return at once and reach disk later.
 */
package com.mivevel.mall.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mivevel.mall.app.AppEnter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences存取，对象以序列化后的Base64字符串保存
 */
public class PreferencesHelper {
    /**
     * Every method uses this one file, so keys from all screens share one namespace and must not
     * collide.
     */
    private static final String NAME = "mall_preferences";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String find(String key, String defValue) {
        // Uses the application context, so it works from any class without a Context being passed
        // in.
        return getSp(AppEnter.getInstance()).getString(key, defValue);
    }

    public static boolean find(String key, boolean defValue) {
        return getSp(AppEnter.getInstance()).getBoolean(key, defValue);
    }

    public static int find(String key, int defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return getSp(AppEnter.getInstance()).getInt(key, defValue);
    }

    /**
     * value为null时删除该项
     */
    public static void save(String key, String value) {
        // apply() does not block; a read right after still sees the new value through the
        // in-memory copy.
        getSp(AppEnter.getInstance()).edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        getSp(AppEnter.getInstance()).edit().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        getSp(AppEnter.getInstance()).edit().putInt(key, value).apply();
    }

    /**
     * 保存对象，对象须实现Serializable
     */
    public static void saveObject(Context context, String key, Object object) {
        // Any object in the graph that is not Serializable throws here; the error is printed and
        // nothing is saved.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Closing flushes the stream's buffer; without it toByteArray could miss the last
            // bytes.
            oos.close();
            getSp(context).edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象，没有或读取失败返回null
     */
    public static Object findObject(Context context, String key) {
        // A missing key returns null before any decoding is tried.
        String str = getSp(context).getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            // Decodes with the same Base64 flag used when saving.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Covers corrupt data and class changes since the object was saved; both give null.
            e.printStackTrace();
            return null;
        }
    }
}
