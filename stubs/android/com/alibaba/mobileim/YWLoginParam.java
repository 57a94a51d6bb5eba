// Stand-in for the Alibaba mobileim SDK's YWLoginParam: the account an IM login uses.
package com.alibaba.mobileim;

public class YWLoginParam {

    private final String userId;

    private YWLoginParam(String userId) {
        this.userId = userId;
    }

    /** The password is not checked: this stand-in keeps no IM accounts. */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId);
    }

    public String getUserId() { return userId; }
}
