/*
 * Answer to getBankList, the one bank request sent with no form fields; Gson fills bankList from
 * the server's JSON and leaves it null, not empty, when the key is absent, so a caller looping
 * over it must check first.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;
import java.util.List;

/**
 * Banks a card can be bound to.
 */
public class BankListBean extends BaseBean {
    private List<Bank> bankList;

    public List<Bank> getBankList() {
        return bankList;
    }

    /**
     * Serializable because CardCheckBean.CardVO, an intent extra, holds one.
     */
    public static class Bank implements Serializable {
        private String code;    //银行编码
        private String name;    //银行名称
        private String icon;    //图标地址

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
