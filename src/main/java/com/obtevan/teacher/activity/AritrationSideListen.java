/*
 * Holds one shared integer constant and nothing else.
 */
package com.obtevan.teacher.activity;

/**
 * 旁听仲裁：评论详情页（Comment_Coment_Activity）返回时用的结果码
 */
public class AritrationSideListen {

    public static final int TOCNNENT = 31;
}
