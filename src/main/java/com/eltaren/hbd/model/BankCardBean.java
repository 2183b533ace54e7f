/*
 * Describes a user's bound bank cards on top of BaseBean: a list of BankCard entries plus a flag
 * saying whether another card may be bound. Each BankCard holds several flags (default card,
 * automatic repayment, the fuiou flag, and whether sign info is included), two page strings for
 * signing and paying, the card number, its length, a unique long id and a BankType. BankType adds
 * the bank's int value, name, icon and background strings. Both BankCard and BankType are inner
 * (non-static) classes, so creating either one needs an enclosing BankCardBean instance.
 */
package com.eltaren.hbd.model;

import java.util.List;

public class BankCardBean extends BaseBean {
    /**
     * No default list is created, so getBankCardList() returns null until setBankCardList is
     * called; callers should check for null before iterating.
     */
    private List<BankCard> bankCardList;
    private boolean isAdd;//是否可以继续绑卡

    public List<BankCard> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<BankCard> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * Every field defaults to false, 0 or null until its setter runs; none is set in a
     * constructor.
     */
    public class BankCard {
        /**
         * 是否设为默认卡
         **/
        private boolean isDefault;
        /**
         * 是否开启自动还款
         **/
        private boolean isOpenRepayment;
        /**
         * 富友标示
         **/
        private boolean fuiou;
        /**
         * 签约页面
         **/
        private String signHtml;
        /**
         * 支付页面
         **/
        private String epayHtml;
        /**
         * 是否包含签约信息
         **/
        private boolean paySignFlag;
        /**
         * 卡号
         **/
        private String bankCardNum;
        /**
         * 卡类型
         **/
        private BankType bankType;
        /**
         * long型数据。银行卡唯一ID
         **/
        private long bankCardId;
        /**
         * 卡号长度
         **/
        private int bankCardLength;

        public String getBankCardNum() {
            return bankCardNum;
        }

        public void setBankCardNum(String bankCardNum) {
            this.bankCardNum = bankCardNum;
        }

        /**
         * The length is kept as its own int and is never derived from or checked against
         * bankCardNum, so the two can disagree if only one is set.
         */
        public int getBankCardLength() {
            return bankCardLength;
        }

        public void setBankCardLength(int bankCardLength) {
            this.bankCardLength = bankCardLength;
        }

        public BankType getBankType() {
            return bankType;
        }

        public void setBankType(BankType bankType) {
            this.bankType = bankType;
        }

        public long getBankCardId() {
            return bankCardId;
        }

        public void setBankCardId(long bankCardId) {
            this.bankCardId = bankCardId;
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

        /**
         * The accessors keep the field name fuiou as written, so the property reads as
         * isFuiou/setFuiou.
         */
        public boolean isFuiou() {
            return fuiou;
        }

        public void setFuiou(boolean fuiou) {
            this.fuiou = fuiou;
        }

        /**
         * signHtml and epayHtml are stored as plain strings; this class neither loads nor renders
         * them.
         */
        public String getSignHtml() {
            return signHtml;
        }

        public void setSignHtml(String signHtml) {
            this.signHtml = signHtml;
        }

        public String getEpayHtml() {
            return epayHtml;
        }

        public void setEpayHtml(String epayHtml) {
            this.epayHtml = epayHtml;
        }

        /**
         * This flag belongs to one card and is separate from the paySignFlag fields in
         * CardCheckBean; nothing here keeps them in step.
         */
        public boolean isPaySignFlag() {
            return paySignFlag;
        }

        public void setPaySignFlag(boolean paySignFlag) {
            this.paySignFlag = paySignFlag;
        }


    }


    /**
     * BankType is reached through BankCard.getBankType(); it carries the display data for a card's
     * bank.
     */
    public class BankType {
        //value
        private int value;
        //名称
        private String name;
        //图标
        private String icon;
        //背景
        private String iconGround;

        /**
         * value is a plain int with no range check; this class gives its codes no meaning.
         */
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIconGround() {
            return iconGround;
        }

        public void setIconGround(String iconGround) {
            this.iconGround = iconGround;
        }

    }


}
