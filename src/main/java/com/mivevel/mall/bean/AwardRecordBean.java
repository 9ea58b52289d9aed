/*
 * Wraps a list of reward records. Each record has a type code, a creation time string, the
 * member's login name, nickname and mobile, the payment total and the reward amount.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励记录
 */
public class AwardRecordBean implements Serializable {

    private List<AwardListBean> awardList;

    public List<AwardListBean> getAwardList() {
        return awardList;
    }

    public static class AwardListBean implements Serializable {
        private String awardType;//BUY、DISTRIBUTE、PROMOTION、BUY_SCORE_GOODS
        /**
         * Kept as a string; nothing here parses it as a date.
         */
        private String createTime;
        private String loginName;
        private String nickName;
        private String memberUserMobile;
        /**
         * Both amounts are doubles, so sums of them can carry binary rounding error.
         */
        private double payTotal;
        private double awardAmount;

        public String getAwardType() {
            return awardType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMemberUserMobile() {
            return memberUserMobile;
        }

        public double getPayTotal() {
            return payTotal;
        }

        public double getAwardAmount() {
            return awardAmount;
        }
    }
}
