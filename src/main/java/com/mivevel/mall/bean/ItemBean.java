/*
 * Describes one home-component entry, such as a carousel slide or a category shortcut: a label, an
 * image URL, and an action type with its value.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 首页组件项（轮播图、分类入口）
 */
public class ItemBean implements Serializable {

    private String itemName;
    private String itemImgUrl;
    private String actionType;//见Constant.ACTION_TYPE_*
    /**
     * Its meaning depends on actionType, so read the two together.
     */
    private String actionValue;

    public String getItemName() {
        return itemName;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }
}
