/*
 * Models the order-confirmation step: a prepare id, totals, the delivery address, the coupon
 * currently applied, the available coupons, and the cart lines being bought. Totals arrive
 * precomputed; nothing here derives totalPrice, freight or goodsSum from the cart lines or the
 * coupon. Nested classes are views with getters only, filled from outside, so unset objects such
 * as address or currentCoupon stay null.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预下单（确认订单）
 */
public class PrepareOrderBean implements Serializable {

    private String prepareId;
    private String goodsType;
    /**
     * Doubles: for example, 0.1 * 3 is 0.30000000000000004, so round before display or comparison.
     */
    private double totalPrice;
    private double freight;
    private int goodsSum;
    /**
     * Null when no address was set, so guard it before reading its fields.
     */
    private AddressBean address;
    /**
     * Shares its type with couponList entries, so the applied coupon can be matched to a list
     * entry by couponId.
     */
    private CurrentCouponBean currentCoupon;
    private List<CurrentCouponBean> couponList;//可用优惠券
    private List<ShopCartListBean> shopCartList;

    public String getPrepareId() {
        return prepareId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getFreight() {
        return freight;
    }

    public int getGoodsSum() {
        return goodsSum;
    }

    public AddressBean getAddress() {
        return address;
    }

    public CurrentCouponBean getCurrentCoupon() {
        return currentCoupon;
    }

    public List<CurrentCouponBean> getCouponList() {
        return couponList;
    }

    public List<ShopCartListBean> getShopCartList() {
        return shopCartList;
    }

    /**
     * Field names are all lower case (contactname, contactmobile, province), unlike the
     * contactName and provinceName style of the order beans, so map them explicitly when copying.
     */
    public static class AddressBean implements Serializable {
        private String addressId;
        private String contactname;
        private String contactmobile;
        private String province;
        private String city;
        private String country;
        private String address;

        public String getAddressId() {
            return addressId;
        }

        public String getContactname() {
            return contactname;
        }

        public String getContactmobile() {
            return contactmobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Has the same coupon fields as MyCouponBean.CouponListBean, plus couponId and endDate.
     */
    public static class CurrentCouponBean implements Serializable {
        private String couponId;
        /**
         * Face value and threshold pair: for example, fullDenomination 200 with couponDenomination
         * 20 describes a coupon worth 20 that can be used from 200.
         */
        private double couponDenomination;
        private double fullDenomination;
        private String validityType;
        private String linkCreateTime;
        private String validityTime;
        /**
         * beginDate and endDate are raw strings; no parsing or range check happens here.
         */
        private String beginDate;
        private String endDate;
        private String conditionType;
        private String rangeType;
        private String catName;

        public String getCouponId() {
            return couponId;
        }

        public double getCouponDenomination() {
            return couponDenomination;
        }

        public double getFullDenomination() {
            return fullDenomination;
        }

        public String getValidityType() {
            return validityType;
        }

        public String getLinkCreateTime() {
            return linkCreateTime;
        }

        public String getValidityTime() {
            return validityTime;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getConditionType() {
            return conditionType;
        }

        public String getRangeType() {
            return rangeType;
        }

        public String getCatName() {
            return catName;
        }
    }

    /**
     * One cart line being bought, with display fields, unit price, list price and quantity; unlike
     * order lines, it has no goods or sku id.
     */
    public static class ShopCartListBean implements Serializable {
        private String goodsName;
        private String goodsImg;
        private String jingle;
        private double price;
        private double labelPrice;
        /**
         * Quantity; nothing here sums these values into the outer goodsSum.
         */
        private int num;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getJingle() {
            return jingle;
        }

        public double getPrice() {
            return price;
        }

        public double getLabelPrice() {
            return labelPrice;
        }

        public int getNum() {
            return num;
        }
    }
}
