/*
 * Wraps the withdrawal history; each nested record gives the amount, the bank name and card id, a
 * status string and a creation time, all read through getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提现记录
 */
public class OutMoneyRecordBean implements Serializable {

    /**
     * Null unless filled from outside, so guard it before iterating.
     */
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean implements Serializable {
        /**
         * Amount is a double, so totals summed over records can show rounding residue.
         */
        private double amount;
        private String bankName;
        private String cardId;
        /**
         * Status is a raw string code that this class does not interpret.
         */
        private String status;
        private String createTime;

        public double getAmount() {
            return amount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getCardId() {
            return cardId;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
