/*
 * Gson fills dateList from submitOrder's answer; each entry must go through Long.parseLong before
 * it can build a Date.
 */
package com.eltaren.hbd.model;

import java.util.List;

/**
 * Answer to a loan submission: the repayment reminder dates, as epoch milliseconds in text.
 */
public class OrderReturnBean extends BaseBean {
    private List<String> dateList;

    public List<String> getDateList() {
        return dateList;
    }
}
