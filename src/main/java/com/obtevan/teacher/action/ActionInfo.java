/*
 * Data holder for one activity entry, filled by Gson from JSON keys that match its field names.
 * Being Serializable, it can be put into an Intent or Bundle.
 */
package com.obtevan.teacher.action;

import java.io.Serializable;

public class ActionInfo implements Serializable {

    /**
     * Path segment that ActionActivity puts right after the web URL when it builds the detail
     * link.
     */
    private String jumpurl;
    /**
     * Last path segment before ".do" in that link.
     */
    private String cateId;
    /**
     * Relative picture path; the adapter prefixes it with an address and hides the image when it
     * is null or empty.
     */
    private String category_picurl;
    private String category_name;
    private String desciption;

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCategory_picurl() {
        return category_picurl;
    }

    public void setCategory_picurl(String category_picurl) {
        this.category_picurl = category_picurl;
    }

    public String getDesciption() {
        return desciption;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }
}
