/*
 * Holds one repayment entry as six strings; the bean extends BaseBean and is Serializable. Its
 * getters and setters only store and return values, so no amount is checked or computed.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;

/**
 * @Description: 账单列表的信息
 */
public class RepayBean extends BaseBean implements Serializable{

    /**
     * money : 还款金额
     * overDueMoney : 逾期金额
     * refundMoney : 实际还款金额
     * payName : 信托名字
     * icon : 信托图标
     */

    private String money;
    private String overDueMoney;
    private String refundMoney;
    private String payName;
    private String icon;
    /**
     * Not listed in the comment above. A date kept as text in whatever format it was set, and null
     * until set.
     */
    private String payDate;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOverDueMoney() {
        return overDueMoney;
    }

    public void setOverDueMoney(String overDueMoney) {
        this.overDueMoney = overDueMoney;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
