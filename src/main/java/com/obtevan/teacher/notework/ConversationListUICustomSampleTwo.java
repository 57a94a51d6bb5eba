package com.obtevan.teacher.notework;

/**
 * 问题交流页里群聊界面的定制，QuestionAskingActivity通过AdviceBinder绑定到CHATTING_FRAGMENT_UI_POINTCUT
 */
public class ConversationListUICustomSampleTwo {
}
