package com.obtevan.teacher.notework;

/**
 * 聊天界面的定制，Home1Activity通过AdviceBinder绑定到CHATTING_FRAGMENT_UI_POINTCUT
 */
public class ChattingCustomAdviceSample {
}
