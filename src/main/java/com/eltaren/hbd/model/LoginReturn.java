/*
 * Parsed by Gson; token and userId arrive as strings, and userInfo is null when the answer carries
 * no user object.
 */
package com.eltaren.hbd.model;

/**
 * Answer to login, register and user-info requests: the session and the user.
 */
public class LoginReturn extends BaseBean {
    private String token;
    private String userId;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
