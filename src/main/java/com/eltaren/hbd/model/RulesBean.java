/*
 * Holds the invitation rules: one investment amount and a list of Rebate rows, each with three
 * level rebates, a product rate and a duration. All numbers are kept as strings, such as "2.00",
 * so their format is preserved but nothing is parsed or validated. Rebate is a non-static inner
 * class, so each row needs an enclosing RulesBean to be created.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 *
 * @Description:邀请规则实体类
 */

public class RulesBean {


    /**
     * investAmount : 1000
     * rebateList : [{"oneLevelRebate":"2.00","threeLevelRebate":"3.00","twoLevelRebate":"1.00","investDuration":"7","productRate":"1.30"}]
     */

    private String investAmount;
    /**
     * Null until set. The getter returns this list itself, so edits made through it change the
     * bean.
     */
    private List<Rebate> rebateList;

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }


    public List<Rebate> getRebateList() {
        return rebateList;
    }

    public void setRebateList(List<Rebate> rebateList) {
        this.rebateList = rebateList;
    }

    public class Rebate {
        /**
         * oneLevelRebate : 2.00
         * threeLevelRebate : 3.00
         * twoLevelRebate : 1.00
         * investDuration : 7
         * productRate : 1.30
         */

        private String oneLevelRebate;
        private String twoLevelRebate;
        private String threeLevelRebate;
        private String productRate;
        /**
         * Declared in a different order from the sample above; field order has no effect on the
         * values held.
         */
        private String investDuration;

        public String getOneLevelRebate() {
            return oneLevelRebate;
        }

        public void setOneLevelRebate(String oneLevelRebate) {
            this.oneLevelRebate = oneLevelRebate;
        }

        public String getTwoLevelRebate() {
            return twoLevelRebate;
        }

        public void setTwoLevelRebate(String twoLevelRebate) {
            this.twoLevelRebate = twoLevelRebate;
        }

        public String getThreeLevelRebate() {
            return threeLevelRebate;
        }

        public void setThreeLevelRebate(String threeLevelRebate) {
            this.threeLevelRebate = threeLevelRebate;
        }

        public String getProductRate() {
            return productRate;
        }

        public void setProductRate(String productRate) {
            this.productRate = productRate;
        }

        public String getInvestDuration() {
            return investDuration;
        }

        public void setInvestDuration(String investDuration) {
            this.investDuration = investDuration;
        }
    }


}
