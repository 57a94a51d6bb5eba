/*
 * Plain serializable pair read by SortAdapter and PinyinComparator. Neither setter checks its
 * value, so both fields stay null until set.
 */
package com.obtevan.teacher.fillwish.Sort;

import java.io.Serializable;

/**
 * 按拼音排序的一项：名称和它的首字母（A-Z，其他为"#"）。
 */
public class SortModel implements Serializable {

	private String name;   //显示的名称
	private String sortLetters;  //拼音首字母

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
