/*
 * Wraps one search term given at construction; with no setter, it stays fixed afterwards.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 搜索历史
 */
public class SearchHistoryBean implements Serializable {

    private String searchName;

    public SearchHistoryBean(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchName() {
        return searchName;
    }
}
