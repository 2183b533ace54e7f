/*
 * Holds the home-screen data as a tree of plain value holders. The top-level bean keeps one
 * HomeNewModelVO, one UserMobileBean, one UserLimitBean, one HomeBillItemVO and a boolean flag,
 * and each nested class only stores and returns its own fields. No method computes or checks
 * anything, so every value, including money, days and dates, stays text exactly as it was set.
 * Most nested classes are non-static inner classes, so each instance is tied to an enclosing
 * HomeInfoBean. SysNoticeBean and SysNotice are static and can be built on their own.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;
import java.util.List;

/**
 * All five fields start as null or false. Nothing in this class creates the nested objects, so
 * check each object field for null before reading through it.
 */
public class HomeInfoBean extends BaseBean implements Serializable {
    private HomeNewModelVO homeNewModelVO;
    private UserMobileBean userMobileVO;
    private UserLimitBean userLimit;
    private HomeBillItemVO homeBillItemVO;
    /**
     * Defaults to false when never set. Because the getter is named isModelFlag, bean-style tools
     * see the property name modelFlag.
     */
    private boolean modelFlag;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * bean.
     */
    public HomeNewModelVO getHomeNewModelVO() {
        return homeNewModelVO;
    }

    public void setHomeNewModelVO(HomeNewModelVO homeNewModelVO) {
        this.homeNewModelVO = homeNewModelVO;
    }

    public UserMobileBean getUserMobileVO() {
        return userMobileVO;
    }

    public void setUserMobileVO(UserMobileBean userMobileVO) {
        this.userMobileVO = userMobileVO;
    }

    public UserLimitBean getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(UserLimitBean userLimit) {
        this.userLimit = userLimit;
    }

    public HomeBillItemVO getHomeBillItemVO() {
        return homeBillItemVO;
    }

    public void setHomeBillItemVO(HomeBillItemVO homeBillItemVO) {
        this.homeBillItemVO = homeBillItemVO;
    }

    public boolean isModelFlag() {
        return modelFlag;
    }

    public void setModelFlag(boolean modelFlag) {
        this.modelFlag = modelFlag;
    }


    /**
     * Non-static inner class: creating one outside HomeInfoBean needs an enclosing instance, as in
     * home.new HomeBillItemVO(). Each instance keeps a reference to that HomeInfoBean, and Java
     * serialization writes the HomeInfoBean out along with it.
     */
    public class HomeBillItemVO implements Serializable {
        /**
         * Status is free text; nothing here limits which values are accepted.
         */
        private String cashBillStatus;
        /**
         * Kept as a String, so no rounding or number format is applied. Parse it before doing
         * arithmetic, and expect null when it was never set.
         */
        private String money;        //金额
        private String moneyDesc;        //金额数字前面的提示文字
        private String days;        //借款天数
        private String daysDesc;        //借款天数前面的提示文字
        private String dateDesc;        //借款时间提示文字
        private String billId;   //账单Id


        /**
         * Stored and returned unchanged, with no date format enforced; null until set.
         */
        private String proEndDate;

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getDaysDesc() {
            return daysDesc;
        }

        public void setDaysDesc(String daysDesc) {
            this.daysDesc = daysDesc;
        }

        public String getProEndDate() {
            return proEndDate;
        }

        public void setProEndDate(String proEndDate) {
            this.proEndDate = proEndDate;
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

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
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
    }


    /**
     * Shares several field names with HomeBillItemVO (money, moneyDesc, days, daysDesc, billId,
     * proEndDate, cashBillStatus) but keeps its own copies. Filling one class therefore leaves the
     * other untouched.
     */
    public class HomeNewModelVO implements Serializable {
        private String userModelNumber;     //首页待提醒的数量
        private String userModelNumberDesc; //首页待提醒的文字描述
        private String userModelNumberUnitn; //首页待提醒的单位
        private String userModelDateUnitn;//首页代还款时间的单位
        private String userModelMoneyUnitn;//首页带还款金额的单位
        private String days;        //借款天数下面 的名字
        private String daysDesc;        //借款天数前面的提示文字

        /**
         * Reads userModelLimit, which is declared below. Java lets a method use a field declared
         * later in the class, so the scattered order of declarations here has no effect.
         */
        public String getUserModelLimit() {
            return userModelLimit;
        }

        public void setUserModelLimit(String userModelLimit) {
            this.userModelLimit = userModelLimit;
        }

        private String userModelLimit;        //可用额度
        private String userModelTitle;
        private String userModelRemarks; // 跳去h5页面的url
        private String userModelButton;

        public String getUserModelTitle() {
            return userModelTitle;
        }

        public void setUserModelTitle(String userModelTitle) {
            this.userModelTitle = userModelTitle;
        }

        public String getUserModelRemarks() {
            return userModelRemarks;
        }

        public void setUserModelRemarks(String userModelRemarks) {
            this.userModelRemarks = userModelRemarks;
        }

        public String getUserModelButton() {
            return userModelButton;
        }

        public void setUserModelButton(String userModelButton) {
            this.userModelButton = userModelButton;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getDaysDesc() {
            return daysDesc;
        }

        public void setDaysDesc(String daysDesc) {
            this.daysDesc = daysDesc;
        }

        public String getUserModelMoneyUnitn() {
            return userModelMoneyUnitn;
        }

        public void setUserModelMoneyUnitn(String userModelMoneyUnitn) {
            this.userModelMoneyUnitn = userModelMoneyUnitn;
        }

        public String getUserModelDateUnitn() {
            return userModelDateUnitn;
        }

        public void setUserModelDateUnitn(String userModelDateUnitn) {
            this.userModelDateUnitn = userModelDateUnitn;
        }

        public String getUserModelH5() {
            return userModelH5;
        }

        public void setUserModelH5(String userModelH5) {
            this.userModelH5 = userModelH5;
        }

        private String userModelH5;  //首页边上的图标

        public String getUserModelNumberUnitn() {
            return userModelNumberUnitn;
        }

        public void setUserModelNumberUnitn(String userModelNumberUnitn) {
            this.userModelNumberUnitn = userModelNumberUnitn;
        }

        public String getUserModelNumberDesc() {
            return userModelNumberDesc;
        }

        public void setUserModelNumberDesc(String userModelNumberDesc) {
            this.userModelNumberDesc = userModelNumberDesc;
        }

        public String getUserModelNumber() {
            return userModelNumber;
        }

        public void setUserModelNumber(String userModelNumber) {
            this.userModelNumber = userModelNumber;
        }

        private String money;        //金额
        private String moneyDesc;        //金额数字前面的提示文字
        private String cashBillStatus;
        /**
         * Status held as text; no allowed values are defined here.
         */
        private String increaseLimitStatus;
        private String imageUrl;
        private String billId;   //账单Id

        /**
         * Stored as text with no format enforced. proEndDateDesc is a separate field, so the two
         * must be set together for a message and its date to match.
         */
        private String proEndDate;
        private String proEndDateDesc;//如果至尊版消息提示前面的文字，消息后面是时间

        public String getMoneyDesc() {
            return moneyDesc;
        }

        public void setMoneyDesc(String moneyDesc) {
            this.moneyDesc = moneyDesc;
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

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getIncreaseLimitStatus() {
            return increaseLimitStatus;
        }

        public void setIncreaseLimitStatus(String increaseLimitStatus) {
            this.increaseLimitStatus = increaseLimitStatus;
        }

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getProEndDateDesc() {
            return proEndDateDesc;
        }

        public void setProEndDateDesc(String proEndDateDesc) {
            this.proEndDateDesc = proEndDateDesc;
        }

        public String getProEndDate() {
            return proEndDate;
        }

        public void setProEndDate(String proEndDate) {
            this.proEndDate = proEndDate;
        }
    }

    /**
     * Extends BaseBean but, unlike its sibling value classes, does not itself declare
     * Serializable. As an inner class it still needs an enclosing HomeInfoBean to be created.
     */
    public class HomeState extends BaseBean {


        /**
         * False until set.
         */
        private boolean hasBill;

        public boolean isHasBill() {
            return hasBill;
        }

        public void setHasBill(boolean hasBill) {
            this.hasBill = hasBill;
        }

        /**
         * Both values are raw text, and nothing ties frozenTime to frozenStatus. A reader may
         * therefore find a time with no status, or a status with no time.
         */
        private String frozenStatus;
        private String frozenTime;

        public String getFrozenStatus() {
            return frozenStatus;
        }

        public void setFrozenStatus(String frozenStatus) {
            this.frozenStatus = frozenStatus;
        }

        public String getFrozenTime() {
            return frozenTime;
        }

        public void setFrozenTime(String frozenTime) {
            this.frozenTime = frozenTime;
        }
    }

    /**
     * Static nested class, so it can be created without a HomeInfoBean. Its only constructor takes
     * the link, so there is no no-argument constructor, and title, buttonText and name stay null
     * until set.
     */
    public static class SysNoticeBean implements Serializable {
        /**
         * Stores the given link as is, null included; setSrcURL can replace it later.
         */
        public SysNoticeBean(String srcURL) {
            this.srcURL = srcURL;
        }

        private String title;  //标题
        private String buttonText;  //按钮名
        private String name;        //url名
        private String srcURL;      //跳转链接

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSrcURL() {
            return srcURL;
        }

        public void setSrcURL(String srcURL) {
            this.srcURL = srcURL;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    /**
     * Static nested class that wraps one SysNoticeBean and an int flag. It does not depend on
     * HomeInfoBean's fields and can be created alone.
     */
    public static class SysNotice extends BaseBean implements Serializable {
        /**
         * An int that defaults to 0 when never set; which values carry meaning is not defined
         * here.
         */
        private int appEnForce;

        private SysNoticeBean sysNoticeVO;

        public SysNoticeBean getSysNoticeVO() {
            return sysNoticeVO;
        }

        public void setSysNoticeVO(SysNoticeBean sysNoticeVO) {
            this.sysNoticeVO = sysNoticeVO;
        }

        public int getAppEnForce() {
            return appEnForce;
        }

        public void setAppEnForce(int appEnForce) {
            this.appEnForce = appEnForce;
        }
    }

    /**
     * Wraps the list held in HomeInfoBean.userLimit. The list is null until set and may hold any
     * number of LimitBean entries, including none.
     */
    public class UserLimitBean implements Serializable {
        private List<LimitBean> limitList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this bean.
         */
        public List<LimitBean> getLimitList() {
            return limitList;
        }

        public void setLimitList(List<LimitBean> limitList) {
            this.limitList = limitList;
        }
    }

    /**
     * One limit entry stored as two strings, an amount and a name. No parsing or check links the
     * two.
     */
    public class LimitBean implements Serializable {
        private String limitMoney;
        private String limitName;

        public String getLimitName() {
            return limitName;
        }

        public void setLimitName(String limitName) {
            this.limitName = limitName;
        }

        public String getLimitMoney() {
            return limitMoney;
        }

        public void setLimitMoney(String limitMoney) {
            this.limitMoney = limitMoney;
        }
    }

    /**
     * Two strings with no checks. mobileBgUrl is declared at the end of the class but behaves like
     * any other field.
     */
    public class UserMobileBean implements Serializable {
        private String mobileTypeName;

        public String getMobileTypeName() {
            return mobileTypeName;
        }

        public void setMobileTypeName(String mobileTypeName) {
            this.mobileTypeName = mobileTypeName;
        }

        public String getMobileBgUrl() {
            return mobileBgUrl;
        }

        public void setMobileBgUrl(String mobileBgUrl) {
            this.mobileBgUrl = mobileBgUrl;
        }

        private String mobileBgUrl;
    }


}
