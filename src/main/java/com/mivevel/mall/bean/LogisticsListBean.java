/*
 * Names one courier company by its code and display name; both are strings read only through
 * getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 快递公司
 */
public class LogisticsListBean implements Serializable {

    private String transportId;//公司编号
    private String transportName;

    public String getTransportId() {
        return transportId;
    }

    public String getTransportName() {
        return transportName;
    }
}
