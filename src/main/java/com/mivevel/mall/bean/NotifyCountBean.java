/*
 * Carries the unread message count; an unset count reads as 0.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class NotifyCountBean implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }
}
