/*
 * Wraps a single search hot word behind a read-only getter.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class HotWordBean implements Serializable {

    private String word;

    public String getWord() {
        return word;
    }
}
