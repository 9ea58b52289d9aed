/*
 * Wraps the cart's item list. Each item holds the cart id, goods id, name, image, jingle, a spec
 * JSON string, unit price and quantity. Quantity and choosed are the only fields with setters, so
 * only those two can be changed in place.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 */
public class BuyCarBean implements Serializable {

    private List<CartsBean> carts;

    public List<CartsBean> getCarts() {
        return carts;
    }

    public static class CartsBean implements Serializable {
        private String id;//购物车id
        private String goodsId;
        private String goodsName;
        private String goodsImg;
        private String jingle;
        /**
         * Spec data stays as a raw JSON string; nothing in this class parses it.
         */
        private String skuKeyValue;//规格json
        private double price;
        /**
         * setNum accepts any int; there is no range check here.
         */
        private int num;
        /**
         * False on every new item until setChoosed is called.
         */
        private boolean choosed;//本地选中状态

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getJingle() {
            return jingle;
        }

        public String getSkuKeyValue() {
            return skuKeyValue;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }
    }
}
