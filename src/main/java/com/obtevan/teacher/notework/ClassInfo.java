/*
 * Bean for one lesson: course name, lesson number, weekday and morning/afternoon, all held as
 * strings, plus a description and a teacher. The description and teacher have setters only, and
 * nothing in this class reads them back.
 */
package com.obtevan.teacher.notework;

import java.io.Serializable;

/**
 * 一节课的信息：课程名、第几节、星期几、上午/下午，以及课程描述和任课老师
 */
public class ClassInfo implements Serializable {

	String crsName;
	String crsNum;
	String weekDay;
	String time;
	String crsDesc;
	String crsTea;

	public String getCrsName() {
		return crsName;
	}
	public void setCrsName(String crsName) {
		this.crsName = crsName;
	}
	public String getCrsNum() {
		return crsNum;
	}
	public void setCrsNum(String crsNum) {
		this.crsNum = crsNum;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setCrsDesc(String crsDesc) {
		this.crsDesc = crsDesc;
	}
	public void setCrsTea(String crsTea) {
		this.crsTea = crsTea;
	}
}
