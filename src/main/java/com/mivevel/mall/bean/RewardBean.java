/*
 * Holds the points balance and the running total earned, both as doubles read through getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 我的账户（积分）
 */
public class RewardBean implements Serializable {

    private double awardBalance;//积分余额
    private double awardAmount;//累计积分

    public double getAwardBalance() {
        return awardBalance;
    }

    public double getAwardAmount() {
        return awardAmount;
    }
}
