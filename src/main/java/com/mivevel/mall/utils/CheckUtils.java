/*
 * Holds one blank check that is the exact negation of AbStrUtil.isEmpty.
 */
package com.mivevel.mall.utils;

/**
 * 校验工具
 */
public class CheckUtils {

    /**
     * 字符串不为null且去掉空格后不为空
     */
    public static boolean isAvailable(String str) {
        return str != null && str.trim().length() > 0;
    }
}
