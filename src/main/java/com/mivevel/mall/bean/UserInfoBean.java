/*
 * Real-name record; the identity fields sit in a nested user object rather than at the top level.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 实名信息
 */
public class UserInfoBean implements Serializable {

    /**
     * Null when the response holds no user, so check it before reading the name or id fields.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * Must implement Serializable too, or serializing the outer bean fails.
     */
    public static class UserBean implements Serializable {
        private String realname;
        private String idcardtype;
        private String idcard;

        public String getRealname() {
            return realname;
        }

        public String getIdcardtype() {
            return idcardtype;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
