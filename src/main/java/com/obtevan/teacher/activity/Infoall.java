/*
 * Holds five String fields (key, subname, eTime, score, subuuid) with a getter and setter each and
 * no checks, so a field may be null until set. Implementing Serializable lets instances pass
 * through Java serialization, such as an Intent extra.
 */
package com.obtevan.teacher.activity;

import java.io.Serializable;

/**
 * The fields are package-private, so classes in this package can also read them directly.
 */
public class Infoall implements Serializable {
    String key;
    String subname;
    String eTime;
    String score;
    String subuuid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubuuid() {
        return subuuid;
    }

    public void setSubuuid(String subuuid) {
        this.subuuid = subuuid;
    }
}
