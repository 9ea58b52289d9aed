/*
 * Holds one read-only field, the signed order string used for Alipay payment.
 */
package com.mivevel.mall.base;

import java.io.Serializable;

/**
 * 支付宝支付参数
 */
public class AlipayBean implements Serializable {

    private String orderString;//签好名的订单串

    public String getOrderString() {
        return orderString;
    }
}
