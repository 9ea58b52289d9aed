/*
 * One specification attribute as a key-value pair of strings, read-only.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 规格属性
 */
public class AttributesBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
