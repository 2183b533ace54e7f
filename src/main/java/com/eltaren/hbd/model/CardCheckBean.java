/*
 * Carries the result of a card check: a CardVO with the card's details, plus two booleans, flag
 * and paySignFlag, on top of BaseBean. CardVO keeps the card number and its length as strings, the
 * auth bank type string, signed and pay-auth flags, and a BankListBean.Bank for the bank.
 * paySignFlag appears on both the outer bean and CardVO, and nothing here keeps the two values in
 * step.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;

/**
 * Serializable here matters because CardVO is a non-static inner class: Java serialization of a
 * CardVO also writes its enclosing CardCheckBean.
 */
public class CardCheckBean extends BaseBean implements Serializable  {

    private CardVO cardVO;
    /**
     * flag has no stated meaning in this class; it is a plain boolean that is false until set.
     */
    private boolean flag;
    private boolean paySignFlag;
    public boolean isFlag() {
        return flag;
    }
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public CardVO getCardVO() {
        return cardVO;
    }
    public void setCardVO(CardVO cardVO) {
        this.cardVO = cardVO;
    }
    public boolean isPaySignFlag() {
        return paySignFlag;
    }
    public void setPaySignFlag(boolean paySignFlag) {
        this.paySignFlag = paySignFlag;
    }

    /**
     * Creating a CardVO needs an enclosing CardCheckBean instance, since the class is not static.
     */
    public class CardVO implements Serializable {
        //卡号
        private String bankCardNum;
        //卡号长度
        private String bankCardLength;
        //卡类型
        private String authBankType;
        //是否已签约
        private boolean paySignFlag;
        //是否已支付认证
        private boolean payAuthFlag;
        //银行类型
        private BankListBean.Bank bankType;


        public String getBankCardNum() {
            return bankCardNum;
        }
        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }
        /**
         * Unlike BankCardBean.BankCard, which uses an int, the card length here is a String, so
         * any arithmetic on it needs parsing first.
         */
        public String getBankCardLength() {
            return bankCardLength;
        }
        public void setBankCardLength(String bankCardLength) {
            this.bankCardLength = bankCardLength;
        }
        public String getAuthBankType() {
            return authBankType;
        }
        public void setAuthBankType(String authBankType) {
            this.authBankType = authBankType;
        }
        public boolean isPaySignFlag() {
            return paySignFlag;
        }
        public void setPaySignFlag(boolean paySignFlag) {
            this.paySignFlag = paySignFlag;
        }
        public boolean isPayAuthFlag() {
            return payAuthFlag;
        }
        public void setPayAuthFlag(boolean payAuthFlag) {
            this.payAuthFlag = payAuthFlag;
        }

        public BankListBean.Bank getBankType() {
            return bankType;
        }

        public void setBankType(BankListBean.Bank bankType) {
            this.bankType = bankType;
        }


    }
}
