/*
 * Holds a user's account figures as four strings plus a bank authorization flag. The class only
 * stores and returns the values set on it and does no arithmetic, so the amounts keep whatever
 * text and format they were given.
 */
package com.eltaren.hbd.model;

/**
 * Description: 用户的账户信息类
 */

public class MineBean {
    private String totalAmount; //总资产
    private String yesterdayInCome; //昨日收益
    private String availableAmount; //可用余额
    private String frozenAmount; //已提现金额，冻结
    /**
     * Defaults to false when never set; read it through isBankAuth.
     */
    private boolean bankAuth;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getYesterdayInCome() {
        return yesterdayInCome;
    }

    public void setYesterdayInCome(String yesterdayInCome) {
        this.yesterdayInCome = yesterdayInCome;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }

    public boolean isBankAuth() {
        return bankAuth;
    }

    public void setBankAuth(boolean bankAuth) {
        this.bankAuth = bankAuth;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(String frozenAmount) {
        this.frozenAmount = frozenAmount;
    }
}
