/*
 * Serializable data for one followed school, filled through setters and stored without parsing.
 * FocusedSchoolAdapter shows the name, address, introduction and logo, and uses schoolcode to
 * match entries in the compare selection.
 */
package com.obtevan.teacher.util;

import java.io.Serializable;

/**
 * 关注的学校：名称、所在地、简介、校徽、学校代码，以及对比用的硕士点、博士点和重点学科
 */
public class FocusedSchoolInf implements Serializable {

    String name;
    String address;
    String introduce;
    /**
     * A path that MyTools.down prefixes with the image address unless it starts with "http".
     */
    String logo;
    /**
     * Two records with equal codes count as the same school in the compare selection.
     */
    String schoolcode;
    String master;
    String doctor;
    String TCM;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getTCM() {
        return TCM;
    }

    public void setTCM(String TCM) {
        this.TCM = TCM;
    }
}
