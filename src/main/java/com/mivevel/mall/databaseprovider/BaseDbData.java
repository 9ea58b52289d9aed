/*
 * Contract for the search-history table. It holds the provider authority, the table name, its
 * content URI and its column names, shared by the provider and its callers.
 */
package com.mivevel.mall.databaseprovider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 数据库表定义
 */
public class BaseDbData {
    /**
     * Must match the authority the provider is registered under, or resolver calls on CONTENT_URI
     * will not reach it.
     */
    public static final String AUTHORITY = "baseproject";

    /**
     * 搜索历史表
     */
    public static final class SearchHis implements BaseColumns {
        public static final String TABLE_NAME = "searchhis";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String KEYWORD = "keyword";
    }
}
