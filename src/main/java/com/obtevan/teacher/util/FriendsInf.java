/*
 * Serializable data for a friend or friend request, with every field a string set and read through
 * accessors and stored without parsing. menPy has a setter but no getter, so outside code cannot
 * read it back.
 */
package com.obtevan.teacher.util;

import java.io.Serializable;

/**
 * 好友（或好友申请）：id、头像、昵称、申请说明、处理状态和昵称拼音
 */
public class FriendsInf implements Serializable {

    /**
     * Package-private fields, reachable directly from classes in the same package.
     */
    String uuid;
    String headPics;
    String nickName;
    String applyDesc;
    String frdStatus;
    String menPy;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHeadPics() {
        return headPics;
    }

    public void setHeadPics(String headPics) {
        this.headPics = headPics;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public String getFrdStatus() {
        return frdStatus;
    }

    public void setFrdStatus(String frdStatus) {
        this.frdStatus = frdStatus;
    }

    public void setMenPy(String menPy) {
        this.menPy = menPy;
    }
}
