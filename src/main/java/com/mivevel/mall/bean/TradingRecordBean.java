/*
 * One wallet transaction row, with getters only: its kind, amount, card details, counterpart and
 * creation time.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 交易记录
 */
public class TradingRecordBean implements Serializable {

    /**
     * The kind decides which fields matter; card fields fit charge and withdraw, target user
     * fields fit transfers.
     */
    private String cmd;//charge、pay、transfer、withdraw、transferout、transferin
    /**
     * Kept as a double, so display code has to do its own rounding and formatting.
     */
    private double amount;
    private String cardid;
    private String bankname;
    private String cardtype;
    private String targetusername;
    private String targetnickname;
    private String createtime;

    public String getCmd() {
        return cmd;
    }

    public double getAmount() {
        return amount;
    }

    public String getCardid() {
        return cardid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getTargetusername() {
        return targetusername;
    }

    public String getTargetnickname() {
        return targetnickname;
    }

    public String getCreatetime() {
        return createtime;
    }
}
