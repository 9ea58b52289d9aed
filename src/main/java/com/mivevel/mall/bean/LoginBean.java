/*
 * Holds the signed-in user's profile and session data, including the user id and token, as fields
 * read only through getters.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class LoginBean implements Serializable {

    private String userId;
    /**
     * Session token kept as a plain string; this class neither checks nor refreshes it.
     */
    private String token;
    private String loginName;
    private String nickName;
    private String userIcon;
    private String mobile;
    private String sex;
    private String qrCode;//推荐二维码
    /**
     * A boolean left unset stays false, so an unfilled bean reads the same as a user with no pay
     * password.
     */
    private boolean payPasswordStatus;//是否已设支付密码

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getQrCode() {
        return qrCode;
    }

    public boolean isPayPasswordStatus() {
        return payPasswordStatus;
    }
}
