/*
 * Category id and name; only the name can be changed after the object is filled.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 一级分类
 */
public class SubCatBean implements Serializable {

    private String catId;
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    /**
     * The only setter, so a screen can relabel a category while its id stays fixed.
     */
    public void setCatName(String catName) {
        this.catName = catName;
    }
}
