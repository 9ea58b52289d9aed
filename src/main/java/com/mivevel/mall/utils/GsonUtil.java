/*
 * Deserializes a JSON array into a List of a given element class, using one shared Gson and a List
 * type built at runtime.
 */
package com.mivevel.mall.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson工具
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    /**
     * json数组转成对象列表，json为空时返回null
     */
    public static <T> List<T> json2List(String json, Class<T> cls) {
        // T is erased at runtime, so TypeToken.getParameterized builds List<cls> to give Gson the
        // element class.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * 同json2List，json为空时返回空列表
     */
    public static <T> List<T> getObjList(String json, Class<T> cls) {
        List<T> list = json2List(json, cls);
        return list == null ? new ArrayList<T>() : list;
    }
}
