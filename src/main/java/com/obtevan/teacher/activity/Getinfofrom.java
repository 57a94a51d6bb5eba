/*
 * Serializable holder for one user's profile fields. Its only methods are setters, and its fields
 * are package-private, so code in the same package reads them directly; a field that was never set
 * stays null.
 */
package com.obtevan.teacher.activity;

import java.io.Serializable;

/**
 * 从服务器取回的用户资料：性别、地区、生日、城市、年级、省份、学校和手机号
 */
public class Getinfofrom implements Serializable {

    /**
     * PersonalInf turns "0" into male and "1" into female and shows anything else as blank.
     */
    String sex;
    String area;
    String brithday;
    String city;
    String grade;
    String province;
    String school;
    String phone;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
