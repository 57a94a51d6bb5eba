/*
 * Plain bean for one school entry holding a hot flag, a logo value, a name and a cancel text, each
 * with a getter and setter that only read or assign the field.
 */
package com.obtevan.teacher.fillwish.Sort;

class Equalinfo {

	int hot_or_nohot_equal;// 判定热门
	int school_sign_equal;// 学校logo
	String school_name_equal;// 高校名称
	String quxiao_equal;// 学校取消

	public String getQuxiao_equal() {
		return quxiao_equal;
	}

	public void setQuxiao_equal(String quxiao_equal) {
		this.quxiao_equal = quxiao_equal;
	}

	public int getHot_or_nohot_equal() {
		return hot_or_nohot_equal;
	}

	public void setHot_or_nohot_equal(int hot_or_nohot_equal) {
		this.hot_or_nohot_equal = hot_or_nohot_equal;
	}

	public int getSchool_sign_equal() {
		return school_sign_equal;
	}

	public void setSchool_sign_equal(int school_sign_equal) {
		this.school_sign_equal = school_sign_equal;
	}

	public String getSchool_name_equal() {
		return school_name_equal;
	}

	public void setSchool_name_equal(String school_name_equal) {
		this.school_name_equal = school_name_equal;
	}

}
