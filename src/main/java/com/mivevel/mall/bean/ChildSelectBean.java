/*
 * One selectable grid cell with a name and a writable select flag.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 单选格子项
 */
public class ChildSelectBean implements Serializable {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
