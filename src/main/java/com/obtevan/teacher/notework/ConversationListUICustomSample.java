package com.obtevan.teacher.notework;

/**
 * 会话列表界面的定制，Home1Activity通过AdviceBinder绑定到CONVERSATION_FRAGMENT_UI_POINTCUT
 */
public class ConversationListUICustomSample {
}
