/*
 * Holds one app's name, its install and update times as long values, and whether it is a system
 * app. The constructor sets all four fields at once, and the setters can change each one later.
 */
package com.eltaren.hbd.model;

public class AppBean {

    private String name;//应用程序名字
    private long installationTime;//安装时间
    private long updateTime;//更新时间
    private boolean isSystem;//是否为系统应用

    public AppBean(String name, long installationTime, long updateTime, boolean isSystem) {
        this.name = name;
        this.installationTime = installationTime;
        this.updateTime = updateTime;
        this.isSystem = isSystem;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getInstallationTime() {
        return installationTime;
    }

    public void setInstallationTime(long installationTime) {
        this.installationTime = installationTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSystem() {
        return isSystem;
    }

    /**
     * The setter drops the "is" prefix to match the isSystem() getter, while the field keeps it.
     */
    public void setSystem(boolean system) {
        isSystem = system;
    }

}
