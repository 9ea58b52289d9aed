/*
 * Holds one stored search keyword, read and written through a plain getter and setter.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 搜索历史（数据库）
 */
public class SearchHisBean implements Serializable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
