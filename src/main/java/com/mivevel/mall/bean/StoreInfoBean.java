/*
 * Read-only holder for the shop id, name and contact obtained by scanning; nothing in this class
 * writes the fields.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 扫码得到的商户信息
 */
public class StoreInfoBean implements Serializable {

    private String shopid;
    private String shopname;
    private String contact;

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public String getContact() {
        return contact;
    }
}
