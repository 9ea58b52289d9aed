/*
 * Wraps the current user's member list; each nested entry gives a member's login name, nickname,
 * avatar and join time.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的成员
 */
public class MemberBean implements Serializable {

    /**
     * Stays null, not empty, when it was never filled, so check it before iterating.
     */
    private List<MemberListBean> memberList;

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public static class MemberListBean implements Serializable {
        private String loginName;
        private String nickName;
        private String userIcon;
        /**
         * Raw timestamp string; no parsing or formatting happens here.
         */
        private String createTime;

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
