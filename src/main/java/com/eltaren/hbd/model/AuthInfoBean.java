/*
 * Gson fills this answer to the getAuthInfo and submitRealName requests by field name, so the
 * private fields need no setters and must keep the server's key spellings. Every nested type it
 * holds is Serializable, so the whole bean, BaseBean's fields included, can go through Java
 * serialization.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;
import java.util.List;

/**
 * State of the user's identity checks. Step statuses: 0 去认证, 1 已填写, 2 审核未通过, 3 已认证.
 */
public class AuthInfoBean extends BaseBean {
    /**
     * 2 all passed, 4 or 5 refused, otherwise see each step in authInfo.
     */
    private int authStatus;
    /**
     * Null when the answer carries no authInfo object; a step the server leaves out inside it
     * reads as 0.
     */
    private AuthInfo authInfo;
    /**
     * Null, not empty, when the answer has no noticeList key.
     */
    private List<HomeBannerBean.NoticeBean> noticeList;
    private String name;
    private String identity;
    private String callPhone;

    public int getAuthStatus() {
        return authStatus;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public List<HomeBannerBean.NoticeBean> getNoticeList() {
        return noticeList;
    }

    public String getName() {
        return name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public static class AuthInfo implements Serializable {
        private int identityInfoStatus;
        private int basisInfoStatus;
        private int contactsInfoStatus;
        private int zhiMaStatus;
        private int operatorStatus;

        public int getIdentityInfoStatus() {
            return identityInfoStatus;
        }

        public int getBasisInfoStatus() {
            return basisInfoStatus;
        }

        public int getContactsInfoStatus() {
            return contactsInfoStatus;
        }

        public int getZhiMaStatus() {
            return zhiMaStatus;
        }

        public int getOperatorStatus() {
            return operatorStatus;
        }
    }
}
