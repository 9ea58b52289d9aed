/*
 * Holds the result shown after a successful payment; the amount is a string here, unlike the
 * double totals in the order beans.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 付款成功信息
 */
public class PaySuccessBean implements Serializable {

    private String amount;
    private String subject;//商户名
    private String orderno;

    public String getAmount() {
        return amount;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrderno() {
        return orderno;
    }
}
