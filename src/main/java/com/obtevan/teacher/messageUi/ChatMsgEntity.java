/*
 * Holds one chat message as plain strings plus a boolean side flag. ChatMsgViewAdapter reads
 * msgType to choose the left or right layout, and reads type to choose text, picture or voice
 * display.
 */
package com.obtevan.teacher.messageUi;

import java.io.Serializable;

/**
 * 一条聊天消息：时间、发送人称呼、头像地址、类型（文字/图片/语音）、内容，msgType为true表示老师一方发的
 */
public class ChatMsgEntity implements Serializable {

    String date;
    String name;
    /**
     * Head picture address, which the adapter loads through MyTools.
     */
    String heard;
    /**
     * The adapter compares this with "图片" and "语音". Any other value, null included, is shown as
     * text.
     */
    String type;
    String message;
    /**
     * When true, the message uses the right-hand layout.
     */
    boolean msgType;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeard() {
        return heard;
    }

    public void setHeard(String heard) {
        this.heard = heard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }
}
