/*
 * Immutable event carrying a tag and a cart item count.
 */
package com.mivevel.mall.eventbus;

/**
 * 购物车事件，tag区分事件，num为购物车商品数量
 */
public class EventCarNum {
    /**
     * Subscribers match on this to ignore cart events meant for other screens.
     */
    private String tag;
    private int num;

    public EventCarNum(String tag, int num) {
        this.tag = tag;
        this.num = num;
    }

    public String getTag() {
        return tag;
    }

    public int getNum() {
        return num;
    }
}
