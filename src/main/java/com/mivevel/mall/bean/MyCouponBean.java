/*
 * Wraps the user's coupon list; each nested entry describes one coupon's face value, spending
 * threshold, validity window and scope, exposed only through getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponBean implements Serializable {

    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    /**
     * Has the same fields as PrepareOrderBean.CurrentCouponBean but no couponId or endDate, so the
     * two types cannot stand in for each other.
     */
    public static class CouponListBean implements Serializable {
        /**
         * Amounts are doubles, so sums or comparisons against prices carry floating-point
         * rounding.
         */
        private double couponDenomination;//面值
        /**
         * Forms a threshold pair with couponDenomination: for example, fullDenomination 100 with
         * couponDenomination 10 describes a coupon worth 10 that can be used from 100.
         */
        private double fullDenomination;//满多少可用
        /**
         * validityType, conditionType and rangeType are raw codes; this class does not interpret
         * them.
         */
        private String validityType;
        private String linkCreateTime;//领取时间
        private String validityTime;//到期时间
        private String beginDate;
        private String conditionType;
        private String rangeType;
        private String catName;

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
}
