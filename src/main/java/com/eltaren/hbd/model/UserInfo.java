/*
 * Filled by Gson as the userInfo part of a LoginReturn, and Serializable so it can be stored or
 * passed whole. Its authStatus follows its own scale, not AuthInfoBean's, so the two must not be
 * compared directly.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;

/**
 * The logged-in user as the server describes it; UserUtil keeps it.
 */
public class UserInfo implements Serializable {
    private String decryptPhone;        //手机号
    private String nameFast;            //昵称
    private String realNameDecryptFast; //实名
    private String imageFast;           //头像地址
    private int msgCountFast;           //未读消息数
    /**
     * 1 未认证, 2 已认证, 3 认证中
     */
    private int authStatus;

    public String getDecryptPhone() {
        return decryptPhone;
    }

    public String getNameFast() {
        return nameFast;
    }

    public String getRealNameDecryptFast() {
        return realNameDecryptFast;
    }

    public String getImageFast() {
        return imageFast;
    }

    /**
     * The only setter, so a new avatar address can be put in place without fetching the user
     * again.
     */
    public void setImageFast(String imageFast) {
        this.imageFast = imageFast;
    }

    public int getMsgCountFast() {
        return msgCountFast;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
