/*
 * Carries one home-page image as an int resource id, read-only.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 首页图片
 */
public class HomeLuxuryBean implements Serializable {

    private int img;//图片资源id

    public int getImg() {
        return img;
    }
}
