/*
 * Immutable event whose message string alone identifies it.
 */
package com.mivevel.mall.eventbus;

/**
 * EventBus消息，msg区分事件
 */
public class EventMsg {
    /**
     * Compared by value in subscribers, so senders and receivers must use the same string.
     */
    private String msg;

    public EventMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
