/*
 * Holds the name of one goods service, read through its getter.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 商品服务
 */
public class GoodsServiceBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
