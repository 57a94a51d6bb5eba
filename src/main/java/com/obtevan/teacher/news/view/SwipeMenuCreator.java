/*
 * Single-method callback: implementers receive a SwipeMenu in create.
 */
package com.obtevan.teacher.news.view;

/**
 * 侧滑菜单类，管理侧滑菜单的创建。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
