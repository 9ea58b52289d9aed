/*
 * Wraps a page of product reviews; each entry holds the reviewer's nickname and avatar, the review
 * text and images, the chosen spec string, a star rating and an update time, all read through
 * getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论列表
 */
public class ReviewListBean implements Serializable {

    private List<CommentListBean> commentList;

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public static class CommentListBean implements Serializable {
        /**
         * Null if the reviewer object was never set, so check it before reading nickName.
         */
        private UserBean user;
        private String updateTime;
        private String commentContent;
        private String commentImg;//多张以逗号分隔
        private String skuKeyValue;
        /**
         * An int here, unlike the String star that ReviewBean sends; unset means 0.
         */
        private int star;

        public UserBean getUser() {
            return user;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentImg() {
            return commentImg;
        }

        public String getSkuKeyValue() {
            return skuKeyValue;
        }

        public int getStar() {
            return star;
        }

        public static class UserBean implements Serializable {
            private String nickName;
            private String userIcon;

            public String getNickName() {
                return nickName;
            }

            public String getUserIcon() {
                return userIcon;
            }
        }
    }
}
