/*
 * Describes one home-page component as a type string plus a loosely typed item list, which callers
 * convert to the right bean according to that type.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页组件
 */
public class HomeBean implements Serializable {

    private String componentType;//如COMPONENT_TYPE_SCROLL_HEADER
    private List<Object> items;//组件内容，按类型转成ItemBean或商品

    public String getComponentType() {
        return componentType;
    }

    public List<Object> getItems() {
        return items;
    }
}
