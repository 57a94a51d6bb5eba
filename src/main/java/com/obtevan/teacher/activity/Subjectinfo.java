/*
 * Serializable holder for one subject's name, type and uuid strings, with plain getters and
 * setters and no checks, so any field may stay null until it is set.
 */
package com.obtevan.teacher.activity;

import java.io.Serializable;

/**
 * 科目：名称、类型和uuid。
 */
public class Subjectinfo implements Serializable {
    String subname;
    String subtype;
    String subuuid;

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getSubuuid() {
        return subuuid;
    }

    public void setSubuuid(String subuuid) {
        this.subuuid = subuuid;
    }
}
