/*
 * Caches the child views of one school row, so EqualAdapter finds them once per inflated row and
 * reads them back from the view tag on reuse.
 */
package com.obtevan.teacher.fillwish.Sort;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHoldercity {

	ImageView hot_or_nohot_equal;// 判定热门
	ImageView school_sign_equal;// 学校logo
	TextView school_name_equal;// 高校名称
	TextView query_about;// 介绍
	TextView wherr_querry;// 省份
	TextView islook_query;
	Button quxiao_equal_button;// 取消关注
	FrameLayout quxiao_equal;// 显示按钮
}
