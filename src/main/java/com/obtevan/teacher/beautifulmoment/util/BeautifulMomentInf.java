/*
 * Serializable record for one moment item, read through getters. Only isChecked can change after
 * construction, through setIsChecked.
 */
package com.obtevan.teacher.beautifulmoment.util;

import java.io.Serializable;

/**
 * 最美瞬间的一条：文件类型（"1"为图片，其他为视频）、图片地址（多张用&连接）、视频地址、年份，以及管理时是否选中
 */
public class BeautifulMomentInf implements Serializable {

    String fileType;
    String imageUrl;
    String videoUrl;
    String year;
    boolean isChecked;

    /**
     * Image-only form: videoUrl is left null, so callers reading getVideoUrl must allow for that.
     */
    public BeautifulMomentInf(String fileType, String imageUrl, String year, boolean isChecked) {
        this.fileType = fileType;
        this.imageUrl = imageUrl;
        this.year = year;
        this.isChecked = isChecked;
    }

    /**
     * Full form, used when the item has a video address as well.
     */
    public BeautifulMomentInf(String fileType, String imageUrl, String videoUrl, String year, boolean isChecked) {
        this.fileType = fileType;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.year = year;
        this.isChecked = isChecked;
    }

    public String getFileType() {
        return fileType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYear() {
        return year;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
