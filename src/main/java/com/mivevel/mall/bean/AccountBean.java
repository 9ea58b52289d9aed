/*
 * Holds the account's available balance as a read-only double.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 账户资产
 */
public class AccountBean implements Serializable {

    private double rest;//可用余额

    public double getRest() {
        return rest;
    }
}
