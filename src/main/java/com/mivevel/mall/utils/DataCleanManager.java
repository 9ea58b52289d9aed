/*
 * Measures and empties the app's internal and external cache directories. getFolderSize sums file
 * lengths recursively, and getFormatSize turns the byte total into a KB, MB or GB string.
 * deleteDir removes contents recursively but leaves the cache directories themselves in place.
 */
package com.mivevel.mall.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小计算和清除
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
                // Children are emptied first because File.delete fails on a non-empty directory.
                file.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so its length is used; a missing path also
            // ends here and gives 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * 格式化为KB、MB、GB，如2048为"2.00KB"，不足1KB为"0KB"
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // For example, 1536 bytes is 1.5 KB and gives "1.50KB", while 3145728 bytes is 3072 KB and
        // goes on to "3.00MB".
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format("%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format("%.2fMB", mb);
        }
        return String.format("%.2fGB", mb / 1024);
    }
}
