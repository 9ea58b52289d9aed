/*
 * Wraps one list of AreaBean entries under the field region.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表
 */
public class AreaListBean implements Serializable {

    private List<AreaBean> region;

    public List<AreaBean> getRegion() {
        return region;
    }
}
