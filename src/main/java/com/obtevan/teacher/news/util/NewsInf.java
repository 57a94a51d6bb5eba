/*
 * Immutable value for one row of a message list: head bitmap, nickname, latest message text, time
 * string and unread count. All are set once in the constructor and read through getters.
 */
package com.obtevan.teacher.news.util;

import android.graphics.Bitmap;

/**
 * 消息列表的一条：头像、昵称、最新一条消息、时间和未读数
 */
public class NewsInf {

    Bitmap headIcon;
    String nickName;
    String currentNews;
    String time;
    /**
     * Unread count exactly as the caller passes it. No range check is done here.
     */
    int number;

    public NewsInf(Bitmap headIcon, String nickName, String currentNews, String time, int number) {
        this.headIcon = headIcon;
        this.nickName = nickName;
        this.currentNews = currentNews;
        this.time = time;
        this.number = number;
    }

    public Bitmap getHeadIcon() {
        return headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCurrentNews() {
        return currentNews;
    }

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }
}
