/*
 * Holds the terms offered for a loan product: a product id, available and minimum limits, days, an
 * end date, two money figures and the list of bank cards that may be used. Every value is stored
 * and returned as set; nothing computes the end date from days or compares the limits.
 * OrderCardBank is a non-static inner class, so each card needs an enclosing OrderLimit to be
 * created.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 * 借款项目详细信息
 */
public class OrderLimit extends BaseBean {
    private String productId;
    private String availableLimit;
    private String days;
    private String endDate;
    private String practicalMoney;
    private String finalChargeMoney;

    /**
     * Kept next to availableLimit but never checked against it. A caller that wants a valid range
     * must parse and compare both values.
     */
    private String minAvailableLimit;

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<OrderCardBank> bankCardList;

    public String getAvailableLimit() {
        return availableLimit;
    }

    public void setAvailableLimit(String availableLimit) {
        this.availableLimit = availableLimit;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getFinalChargeMoney() {
        return finalChargeMoney;
    }

    public void setFinalChargeMoney(String finalChargeMoney) {
        this.finalChargeMoney = finalChargeMoney;
    }


    public String getPracticalMoney() {
        return practicalMoney;
    }

    public void setPracticalMoney(String practicalMoney) {
        this.practicalMoney = practicalMoney;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public class OrderCardBank {
        private String bankCardId;   //银行卡ID
        private String bankCardNum;   //银行卡号
        /**
         * Stored separately from bankCardNum rather than computed from its length, so the two can
         * disagree if only one of them is set.
         */
        private String bankCardLength; //银行卡号长度
        /**
         * The boolean fields named isX have accessors without the prefix (isDefault(),
         * setDefault()), so bean-style tools see the properties as default, openRepayment and
         * select.
         */
        private boolean isDefault;   //是否默认
        private boolean isOpenRepayment;   //是否支持还款
        /**
         * The explicit false matches Java's default. Selection is plain per-card state, and
         * nothing here clears other cards when one is selected.
         */
        private boolean isSelect = false;//是否选中
        private boolean paySignFlag; // 是否已签约
        /**
         * The type comes from BankListBean, so this class depends on that bean's nested Bank type.
         */
        private BankListBean.Bank bankType;   //银行卡类型

        public String getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.bankCardId = bankCardId;
        }

        public String getBankCardNum() {
            return bankCardNum;
        }

        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }

        public String getBankCardLength() {
            return bankCardLength;
        }

        public void setBankCardLength(String bankCardLength) {
            this.bankCardLength = bankCardLength;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public boolean isOpenRepayment() {
            return isOpenRepayment;
        }

        public void setOpenRepayment(boolean openRepayment) {
            isOpenRepayment = openRepayment;
        }

        public BankListBean.Bank getBankType() {
            return bankType;
        }

        public void setBankType(BankListBean.Bank bankType) {
            this.bankType = bankType;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isPaySignFlag() {
            return paySignFlag;
        }

        public void setPaySignFlag(boolean paySignFlag) {
            this.paySignFlag = paySignFlag;
        }
    }

    public List<OrderCardBank> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<OrderCardBank> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public String getMinAvailableLimit() {
        return minAvailableLimit;
    }

    public void setMinAvailableLimit(String minAvailableLimit) {
        this.minAvailableLimit = minAvailableLimit;
    }
}
