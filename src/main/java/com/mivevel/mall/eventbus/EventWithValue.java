/*
 * Immutable key and value pair posted on EventBus; subscribers branch on the key.
 */
package com.mivevel.mall.eventbus;

/**
 * 带值的EventBus事件
 */
public class EventWithValue {
    /**
     * Both values are strings, so numbers have to be parsed by the receiver.
     */
    private String key;
    private String value;

    public EventWithValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
