/*
 * Describes a bank card by id, card number, bank, branch and default flag; the constructor fills
 * only the bank name, branch and number.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 银行卡（也用来表示支付方式）
 */
public class BankCardBean implements Serializable {

    private String id;
    private String cardId;//卡号
    private String bankName;
    private String subBranch;
    private boolean isDefault;

    /**
     * For objects built here, id stays null and isDefault stays false.
     */
    public BankCardBean(String bankName, String subBranch, String cardId) {
        this.bankName = bankName;
        this.subBranch = subBranch;
        this.cardId = cardId;
    }

    public String getId() {
        return id;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getSubBranch() {
        return subBranch;
    }

    public boolean isIsDefault() {
        return isDefault;
    }
}
