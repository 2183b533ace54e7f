/*
 * Gathers a device report into one object: a blackBox string, two page URL strings for uploading
 * the contact book and messages, and nested beans for network details, device identity, GPS
 * location, software and installed apps, plus a list of contacts. The constructor sets only
 * blackBox, to an empty string, so every other top-level field stays null until its setter runs.
 * MailListBean and SoftwareInformationBean start each field as an empty string or an empty
 * ArrayList, while GpsBean, DeviceInformationBean and NetCorrelationBean start all their fields as
 * null. The nested classes are static, so they can be built without a DeviceInfo instance and then
 * attached through the setters.
 */
package com.eltaren.hbd.model;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    private String blackBox;//同盾的blackBox
    private String  contactBookUrl;//通讯录上传页面入口
    private String  messageUrl;//短信上传页面入口

    private NetCorrelationBean netCorrelation;
    private DeviceInformationBean deviceInformation;
    private GpsBean gps;
    private SoftwareInformationBean softwareInformation;
    /**
     * Not initialised, so getMailList() returns null until setMailList is called; code that adds
     * contacts must store a list first.
     */
    private List<MailListBean> mailList;

   /**
    * blackBox starts as an empty string rather than null, so a report built before any value
    * arrives still holds a non-null value there; setBlackBox(null) can still store null
    * afterwards.
    */
   public DeviceInfo() {
       this.blackBox="";

    }

    public String getContactBookUrl() {
        return contactBookUrl;
    }

    public void setContactBookUrl(String contactBookUrl) {
        this.contactBookUrl = contactBookUrl;
    }

    public String getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public NetCorrelationBean getNetCorrelation() {
        return netCorrelation;
    }

    public void setNetCorrelation(NetCorrelationBean netCorrelation) {
        this.netCorrelation = netCorrelation;
    }

    public DeviceInformationBean getDeviceInformation() {
        return deviceInformation;
    }

    public void setDeviceInformation(DeviceInformationBean deviceInformation) {
        this.deviceInformation = deviceInformation;
    }

    public GpsBean getGps() {
        return gps;
    }

    public void setGps(GpsBean gps) {
        this.gps = gps;
    }

    public SoftwareInformationBean getSoftwareInformation() {
        return softwareInformation;
    }

    public void setSoftwareInformation(SoftwareInformationBean softwareInformation) {
        this.softwareInformation = softwareInformation;
    }

    public List<MailListBean> getMailList() {
        return mailList;
    }

    public void setMailList(List<MailListBean> mailList) {
        this.mailList = mailList;
    }

    /**
     * Each contact starts with empty strings and empty lists, so a new entry's getters never
     * return null unless a setter stores null.
     */
    public static class MailListBean {
        private String contactName="";
        /**
         * The field is named phone, but its accessors are getPhones/setPhones and toString labels
         * it "phones". Tools that map by field name see phone, and tools that map by accessor see
         * phones, so keep both names in mind when renaming.
         */
        private List<String> phone=new ArrayList<>();
        private String email="";
        private String nickname="";
        private String remarks="";
        private String addressBookChangeTime="";
        private String contactTimes="";
        private String lastContactTime="";
        private List<String> callRecordList=new ArrayList<>();

        /**
         * String fields are wrapped in single quotes, and lists print through their own toString.
         * For example, a contact named Li with two numbers prints as contactName='Li', phones=[a,
         * b], and so on.
         */
        @Override
        public String toString() {
            return "MailListBean{" +
                    "contactName='" + contactName + '\'' +
                    ", phones=" + phone +
                    ", email='" + email + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", remarks='" + remarks + '\'' +
                    ", addressBookChangeTime='" + addressBookChangeTime + '\'' +
                    ", contactTimes='" + contactTimes + '\'' +
                    ", lastContactTime='" + lastContactTime + '\'' +
                    ", callRecordList=" + callRecordList +
                    '}';
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public List<String> getPhones() {
            return phone;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes to that list show
         * through this bean.
         */
        public void setPhones(List<String> phones) {
            this.phone = phones;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getAddressBookChangeTime() {
            return addressBookChangeTime;
        }

        public void setAddressBookChangeTime(String addressBookChangeTime) {
            this.addressBookChangeTime = addressBookChangeTime;
        }

        public String getContactTimes() {
            return contactTimes;
        }

        public void setContactTimes(String contactTimes) {
            this.contactTimes = contactTimes;
        }

        public String getLastContactTime() {
            return lastContactTime;
        }

        public void setLastContactTime(String lastContactTime) {
            this.lastContactTime = lastContactTime;
        }

        public List<String> getCallRecordList() {
            return callRecordList;
        }

        public void setCallRecordList(List<String> callRecordList) {
            this.callRecordList = callRecordList;
        }
    }

    /**
     * Every value, including times and the jailbreak answer, is held as a string. allInstallName
     * is a list of strings, so per-app details such as an AppBean's name and times must be turned
     * into text before they are added; nothing here converts them.
     */
    public static class SoftwareInformationBean {
        private String jailbreak="";//是否越狱？
        private String appEdition="";//app版本号
        private String systemEdition="";//Android,iOS版本
        private String appInstallationTime="";//app安装时间
        private List<String> allInstallName=new ArrayList<>();//手机中所有的app名字和安装时间和更新时间

        public String getJailbreak() {
            return jailbreak;
        }

        public void setJailbreak(String jailbreak) {
            this.jailbreak = jailbreak;
        }

        public String getAppEdition() {
            return appEdition;
        }

        public void setAppEdition(String appEdition) {
            this.appEdition = appEdition;
        }

        public String getSystemEdition() {
            return systemEdition;
        }

        public void setSystemEdition(String systemEdition) {
            this.systemEdition = systemEdition;
        }

        public String getAppInstallationTime() {
            return appInstallationTime;
        }

        public void setAppInstallationTime(String appInstallationTime) {
            this.appInstallationTime = appInstallationTime;
        }

        public List<String> getAllInstallName() {
            return allInstallName;
        }

        public void setAllInstallName(List<String> allInstallName) {
            this.allInstallName = allInstallName;
        }
    }

    /**
     * Location is held only as text: both coordinates share one string and the address takes
     * another, so no parsing or range check happens here. Both fields are null until set.
     */
    public static class GpsBean {
        private String gpsInfo;//经度，纬度
        private String gpsAddress;//具体地址

        public String getGpsInfo() {
            return gpsInfo;
        }

        public void setGpsInfo(String gpsInfo) {
            this.gpsInfo = gpsInfo;
        }

        public String getGpsAddress() {
            return gpsAddress;
        }

        public void setGpsAddress(String gpsAddress) {
            this.gpsAddress = gpsAddress;
        }
    }

    /**
     * All three fields stay null until set. phoneType is a String, so its codes are stored and
     * compared as text, not as numbers.
     */
    public static class DeviceInformationBean {
        private String phoneName;//手机厂商品牌型号
        private String imei;
        private String phoneType;// 1：Android 2：IOS

        public String getPhoneName() {
            return phoneName;
        }

        public void setPhoneName(String phoneName) {
            this.phoneName = phoneName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }
    }

    /**
     * Nothing here checks IP or MAC formats; each setter stores whatever string it receives,
     * including null. All four fields are null until set.
     */
    public static class NetCorrelationBean {
        private String ip;//公网ip
        private String macAddress;//手机mac地址
        private String wifiName;//连接wifi名字，可能无连接
        private String wifiMacAddress;//连接wifi的mac地址，可能无连接

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getWifiName() {
            return wifiName;
        }

        public void setWifiName(String wifiName) {
            this.wifiName = wifiName;
        }

        public String getWifiMacAddress() {
            return wifiMacAddress;
        }

        public void setWifiMacAddress(String wifiMacAddress) {
            this.wifiMacAddress = wifiMacAddress;
        }
    }
}
