/*
 * Result of a multi-image upload, holding the list of returned image URLs.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 多图上传结果
 */
public class UpMoreImgBean implements Serializable {

    /**
     * Null if the response carried no list, so callers should check before iterating.
     */
    private List<String> urllist;

    public List<String> getUrllist() {
        return urllist;
    }
}
