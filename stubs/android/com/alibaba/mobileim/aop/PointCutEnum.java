// Stand-in for the Alibaba mobileim SDK's PointCutEnum: the IM screens a custom advice can shape.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT
}
