/*
 * Wraps a list of messages, each with a title, body text and creation time as strings.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class MessageBean implements Serializable {

    /**
     * Stays null unless filled from outside, so callers should guard it before looping.
     */
    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class MessageListBean implements Serializable {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
