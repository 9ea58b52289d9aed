/*
 * Names one home-page channel by its id and display name.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 首页频道
 */
public class PageBean implements Serializable {

    private String pageId;
    private String pageName;

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }
}
