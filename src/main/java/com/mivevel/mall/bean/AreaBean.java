/*
 * One area entry, such as a province, city or district, given as a numeric id and a name.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 省、市、区
 */
public class AreaBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
