/*
 * Holds one list row: a title, a time text and a photo given as a drawable resource id. The id
 * defaults to 0 if never set, and the adapter treats the value 1 as "no picture". It offers plain
 * getters and setters with no checks.
 */
package com.obtevan.teacher.educationinfo;

class Educationinfo  {
    String educationinfo_item_title;
//图片用资源id整型
    int educationinfo_item_photo;
    String educationinfo_item_time;

    public String getEducationinfo_item_title() {
        return educationinfo_item_title;
    }

    public void setEducationinfo_item_title(String educationinfo_item_title) {
        this.educationinfo_item_title = educationinfo_item_title;
    }

    public int getEducationinfo_item_photo() {
        return educationinfo_item_photo;
    }

    public void setEducationinfo_item_photo(int educationinfo_item_photo) {
        this.educationinfo_item_photo = educationinfo_item_photo;
    }

    public String getEducationinfo_item_time() {
        return educationinfo_item_time;
    }

    public void setEducationinfo_item_time(String educationinfo_item_time) {
        this.educationinfo_item_time = educationinfo_item_time;
    }
}
