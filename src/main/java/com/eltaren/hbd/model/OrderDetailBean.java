/*
 * Carries one bill's detail as a CashBillBean plus a list of BillTypeBean entries, both held on
 * the outer bean, which extends BaseBean. Every value is a String that is stored and returned
 * unchanged, so no sum, balance or status is worked out here. Both nested classes are non-static
 * inner classes, so each needs an enclosing OrderDetailBean to be created, as in detail.new
 * BillTypeBean().
 */
package com.eltaren.hbd.model;

import java.util.List;

public class OrderDetailBean extends BaseBean {
    /**
     * Null until set; check it before reading any bill fields.
     */
    private CashBillBean appCashBillVO;
    /**
     * Null until set. The getter returns this same list, not a copy, so changes made through it
     * reach this bean.
     */
    private List<BillTypeBean> cashBillTypeVOs;

    public CashBillBean getAppCashBillVO() {
        return appCashBillVO;
    }

    public void setAppCashBillVO(CashBillBean appCashBillVO) {
        this.appCashBillVO = appCashBillVO;
    }

    public List<BillTypeBean> getCashBillTypeVOs() {
        return cashBillTypeVOs;
    }

    public void setCashBillTypeVOs(List<BillTypeBean> cashBillTypeVOs) {
        this.cashBillTypeVOs = cashBillTypeVOs;
    }

    /**
     * Unlike the home-screen value classes, this class does not implement Serializable. Several
     * field names match theirs, but the fields are separate copies.
     */
    public class CashBillBean {
        private String billId;   //账单Id
        private String orderNum;   //订单号
        private String days;        //借款天数
        private String daysDesc;        //借款天数前面的提示文字
        private String createDate; //借款账单时间
        private String dateDesc;        //借款时间提示文字
        /**
         * All money fields here are text, and nothing checks that they add up. To get a total,
         * parse each field yourself and handle null or non-numeric values.
         */
        private String money;        //金额
        private String moneyDesc;        //金额数字前面的提示文字
        /**
         * Status code kept as text; the values it may take are not defined in this class.
         */
        private String cashBillStatus;//账单状态
        private String mobileTypeName; // 手机机型名字
        private String buyBackMoney;// 回购费用
        private String overDueMoney;// 逾期费用
        private String chargeMoney;// 平台利息费
        private String recoveryMoney;// 实收金额


        public String getDaysDesc() {
            return daysDesc;
        }

        public void setDaysDesc(String daysDesc) {
            this.daysDesc = daysDesc;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public void setDateDesc(String dateDesc) {
            this.dateDesc = dateDesc;
        }

        public String getMoneyDesc() {
            return moneyDesc;
        }

        public void setMoneyDesc(String moneyDesc) {
            this.moneyDesc = moneyDesc;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }


        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCashBillStatus() {
            return cashBillStatus;
        }

        public void setCashBillStatus(String cashBillStatus) {
            this.cashBillStatus = cashBillStatus;
        }

        public String getBuyBackMoney() {
            return buyBackMoney;
        }

        public void setBuyBackMoney(String buyBackMoney) {
            this.buyBackMoney = buyBackMoney;
        }

        public String getOverDueMoney() {
            return overDueMoney;
        }

        public void setOverDueMoney(String overDueMoney) {
            this.overDueMoney = overDueMoney;
        }

        public String getChargeMoney() {
            return chargeMoney;
        }

        public void setChargeMoney(String chargeMoney) {
            this.chargeMoney = chargeMoney;
        }

        public String getRecoveryMoney() {
            return recoveryMoney;
        }

        public void setRecoveryMoney(String recoveryMoney) {
            this.recoveryMoney = recoveryMoney;
        }

        public String getMobileTypeName() {
            return mobileTypeName;
        }

        public void setMobileTypeName(String mobileTypeName) {
            this.mobileTypeName = mobileTypeName;
        }

    }

    /**
     * One entry of the bill's list. Number, type and the two names are independent strings, and
     * nothing checks them against each other.
     */
    public class BillTypeBean {
        private String number; // 还款编号
        private String type; // 状态 1 正在处理， 2 已经还款
        private String typeName; // 账单名称
        private String typeValue; // 类型名字

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        /**
         * Returns the code as a String, so compare it as text, as in "2".equals(getType()), not
         * against an int.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

    }


}
