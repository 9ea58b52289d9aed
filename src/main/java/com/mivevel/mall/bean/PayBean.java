/*
 * Holds what is needed to start a payment: a pay id, the total as a double, a description body,
 * and the goods type.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 待支付信息
 */
public class PayBean implements Serializable {

    private String payId;
    private double payTotal;
    private String body;//支付说明
    private String goodsType;

    public String getPayId() {
        return payId;
    }

    public double getPayTotal() {
        return payTotal;
    }

    public String getBody() {
        return body;
    }

    public String getGoodsType() {
        return goodsType;
    }
}
