/*
 * Represents one line of a points history: its type, date and amount, all kept as strings and
 * exposed only through getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 积分明细
 */
public class IntegralBean implements Serializable {

    private String integralType;
    private String date;
    private String integral;

    public String getIntegralType() {
        return integralType;
    }

    public String getDate() {
        return date;
    }

    public String getIntegral() {
        return integral;
    }
}
