/*
 * Answer to getOrderList; Gson fills cashBillList, null when the key is missing. Each OrderBean
 * pairs a value with the label shown before it: money with moneyDesc, days with daysDesc,
 * createDate with dateDesc.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 * A page of the user's loan bills.
 */
public class OrderListBean extends BaseBean {
    private List<OrderBean> cashBillList;

    public List<OrderBean> getCashBillList() {
        return cashBillList;
    }

    public static class OrderBean {
        private String billId;          //账单Id
        private String orderNum;        //订单号
        /**
         * Text as sent; any arithmetic on it needs parsing first.
         */
        private String money;           //金额
        private String moneyDesc;       //金额前面的提示文字
        private String days;            //借款天数
        private String daysDesc;        //天数前面的提示文字
        private String createDate;      //借款时间
        private String dateDesc;        //时间前面的提示文字
        /**
         * A string, not an int, so a check must compare text, e.g.
         * "3".equals(getCashBillStatus()), since == on strings compares references.
         */
        private String cashBillStatus;  //账单状态 1..7

        public String getBillId() {
            return billId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getMoney() {
            return money;
        }

        public String getMoneyDesc() {
            return moneyDesc;
        }

        public String getDays() {
            return days;
        }

        public String getDaysDesc() {
            return daysDesc;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public String getCashBillStatus() {
            return cashBillStatus;
        }
    }
}
