/*
 * Describes one store: name, image resource id, phone and address are fixed at construction, and
 * an introduction can be set afterwards.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 门店
 */
public class StoreBean implements Serializable {

    private String store_name;
    private int img;//图片资源id
    private String phone;
    private String address;
    /**
     * Not set by the constructor, so it stays null until setStore_introduce is called.
     */
    private String store_introduce;

    public StoreBean(String store_name, int img, String phone, String address) {
        this.store_name = store_name;
        this.img = img;
        this.phone = phone;
        this.address = address;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_introduce() {
        return store_introduce;
    }

    public void setStore_introduce(String store_introduce) {
        this.store_introduce = store_introduce;
    }
}
