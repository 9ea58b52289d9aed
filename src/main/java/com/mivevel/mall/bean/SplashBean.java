/*
 * Describes the splash screen: an image plus the same action type and value pair that ItemBean
 * uses.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 闪屏
 */
public class SplashBean implements Serializable {

    private String splashImg;
    private String actionType;//见Constant.ACTION_TYPE_*
    private String actionValue;

    public String getSplashImg() {
        return splashImg;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }
}
