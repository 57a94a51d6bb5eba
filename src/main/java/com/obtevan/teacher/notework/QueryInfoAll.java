/*
 * Bean for one school from the volunteer lookup, filled by NoteVolleyGrade. Every field is a
 * string copied from the JSON item. schGrade is set only by jiexiqueryallinfo; schools from the
 * equal-school parser leave it null.
 */
package com.obtevan.teacher.notework;

import java.io.Serializable;

/**
 * 查询到的一所学校：名称、是否热门、省份、简介、校徽、等级、是否已关注和学校id
 */
public class QueryInfoAll implements Serializable {

	String name;
	/**
	 * hot and focus keep the server's raw strings. Their values are not interpreted here.
	 */
	String hot;
	String province;
	String introduce;
	String logo;
	String schGrade;
	String focus;
	String schoolid;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getSchGrade() {
		return schGrade;
	}
	public void setSchGrade(String schGrade) {
		this.schGrade = schGrade;
	}
	public String getFocus() {
		return focus;
	}
	public void setFocus(String focus) {
		this.focus = focus;
	}
	public String getSchoolid() {
		return schoolid;
	}
	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}
}
