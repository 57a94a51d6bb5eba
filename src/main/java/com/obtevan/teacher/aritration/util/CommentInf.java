/*
 * Holds one comment's display data: avatar and medal bitmaps, nickname, comment text, review
 * status, time, and like and dislike counts along with whether each button is pressed. The two
 * constructors fill different subsets of these fields. Plain getters and setters read and write
 * every field without any checks.
 */
package com.obtevan.teacher.aritration.util;

import android.graphics.Bitmap;

public class CommentInf {
    Bitmap headicon ;//评论头像
    Bitmap medal ;//奖牌
    String nickName;//昵称
    String question ;//评论内容
    String statue;//审核状态
    boolean zanIschecked;//赞按钮是否按下
    boolean caiIschecked;//踩按钮是否按下
    String time;//时间
    int zanCount;//赞的人数
    int caiCount;//踩的人数

    /**
     * Leaves zanCount and caiCount at 0 and both pressed flags false, the Java defaults for those
     * field types.
     */
    public CommentInf(Bitmap headicon,Bitmap medal,String nickName,String question,String statue,String time){
        this.headicon = headicon ;
        this.medal = medal;
        this.nickName = nickName;
        this.question = question ;
        this.statue = statue;
        this.time = time ;
    }

    /**
     * Leaves headicon, medal, nickName and statue null, so callers of their getters must handle
     * null. The explicit false assignments below match the defaults.
     */
    public CommentInf(String question,String time,int zanCount,int caiCount){
        this.question = question;
        this.time = time;
        this.zanCount = zanCount;
        this.caiCount = caiCount;
        caiIschecked = false ;
        zanIschecked = false ;
    }



    public Bitmap getHeadicon() {
        return headicon;
    }

    public void setHeadicon(Bitmap headicon) {
        this.headicon = headicon;
    }

    public Bitmap getMedal() {
        return medal;
    }

    public void setMedal(Bitmap medal) {
        this.medal = medal;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public boolean isCaiIschecked() {
        return caiIschecked;
    }

    /**
     * Stores the flag as given; caiCount is not adjusted to match it.
     */
    public void setCaiIschecked(boolean caiIschecked) {
        this.caiIschecked = caiIschecked;
    }

    public boolean isZanIschecked() {
        return zanIschecked;
    }

    /**
     * Stores the flag as given; zanCount is not adjusted to match it.
     */
    public void setZanIschecked(boolean zanIschecked) {
        this.zanIschecked = zanIschecked;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getZanCount() {
        return zanCount;
    }

    /**
     * Stores any value, including a negative one, with no link to zanIschecked.
     */
    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getCaiCount() {
        return caiCount;
    }

    /**
     * Stores any value, including a negative one, with no link to caiIschecked.
     */
    public void setCaiCount(int caiCount) {
        this.caiCount = caiCount;
    }
}
