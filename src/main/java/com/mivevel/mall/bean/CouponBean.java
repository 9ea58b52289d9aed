/*
 * Wraps the coupon-center list. Each coupon carries its id, a valid flag and a claimed flag, its
 * face value and spending threshold, a validity mode with either a day count or begin and end
 * dates, and user and range conditions with a category name.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 领券中心优惠券
 */
public class CouponBean implements Serializable {

    private List<CouponListBean> couponList;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public static class CouponListBean implements Serializable {
        private String id;
        private boolean status;//是否有效
        private boolean getStatus;//是否已领取
        /**
         * Face value and threshold go together: a coupon for 10 off once 100 is spent has
         * couponDenomination 10 and fullDenomination 100.
         */
        private double couponDenomination;//面值
        private double fullDenomination;//满多少可用
        private String validityType;
        private int days;//相对有效天数
        /**
         * Both dates are plain strings, and nothing here parses or compares them.
         */
        private String beginDate;
        private String endDate;
        private String conditionType;//NEW_USER、ALL_USER
        private String rangeType;//ALL、CAT_TAG
        private String catName;

        public String getId() {
            return id;
        }

        public boolean isStatus() {
            return status;
        }

        public boolean isGetStatus() {
            return getStatus;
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

        public int getDays() {
            return days;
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
}
