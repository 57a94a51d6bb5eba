package com.obtevan.teacher.news.view;

/**
 * 侧滑菜单，由SwipeMenuCreator.create往里添加菜单项
 */
public class SwipeMenu {
}
