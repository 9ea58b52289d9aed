/*
 * One point on a shipment track: the time and the station description, both kept as plain strings.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 物流轨迹
 */
public class TraceBean implements Serializable {

    private String acceptTime;
    private String acceptStation;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }
}
