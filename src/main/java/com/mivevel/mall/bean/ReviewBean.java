/*
 * Builds the JSON body for submitting reviews of an order: the user id, token and order id, plus
 * one comment entry for each reviewed goods line. It has setters only, so callers fill it and
 * whatever writes it out as JSON reads the fields. Each nested entry holds the line id, the goods
 * and sku ids, the chosen spec string, the text, the images and a star rating.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交评论的json
 */
public class ReviewBean implements Serializable {

    private String token;
    private String userId;
    private String orderId;
    private List<CustomCommentListBean> customCommentList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list appear in the bean.
     */
    public void setCustomCommentList(List<CustomCommentListBean> customCommentList) {
        this.customCommentList = customCommentList;
    }

    public static class CustomCommentListBean implements Serializable {
        private String orderDetailId;
        private String goodsId;
        private String skuId;
        private String skuKeyValue;
        private String commentContent;
        private String commentImg;//多张以逗号分隔
        /**
         * The star rating is a String here but an int in ReviewListBean.CommentListBean, so
         * convert when moving between them, for example 5 becomes "5".
         */
        private String star;

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSkuKeyValue(String skuKeyValue) {
            this.skuKeyValue = skuKeyValue;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentImg(String commentImg) {
            this.commentImg = commentImg;
        }

        public void setStar(String star) {
            this.star = star;
        }
    }
}
