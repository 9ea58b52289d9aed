/*
 * Wraps one page of goods cards. Each card has its id, name, type, image, jingle, market and label
 * prices, sale and stock counts, hot and bargain flags, and the coupons attached to it. choosed is
 * the only field with a setter, so a list screen can mark items without changing the loaded data.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分页列表
 */
public class GoodsListBean implements Serializable {

    private List<GoodsBean> goodsList;

    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsBean implements Serializable {
        private String goodsId;
        private String goodsName;
        private String goodsType;
        private String goodsImg;
        private String jingle;
        private double marketPrice;
        private double labelPrice;
        private int saleNum;
        private int storageNum;
        private boolean hotStatus;
        private boolean bargainStatus;
        /**
         * Reuses the coupon-center item type from CouponBean.
         */
        private List<CouponBean.CouponListBean> couponList;
        /**
         * False on each new object until setChoosed is called.
         */
        private boolean choosed;//本地选中状态

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getJingle() {
            return jingle;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getLabelPrice() {
            return labelPrice;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public int getStorageNum() {
            return storageNum;
        }

        public boolean isHotStatus() {
            return hotStatus;
        }

        public boolean isBargainStatus() {
            return bargainStatus;
        }

        public List<CouponBean.CouponListBean> getCouponList() {
            return couponList;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }

    /**
     * 分页信息
     */
    public static class PageBean implements Serializable {
    }
}
