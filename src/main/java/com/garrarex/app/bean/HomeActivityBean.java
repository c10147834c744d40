/*
 * Home activity entry with string and int time fields, plus a selection flag kept only on the
 * client side.
 */
package com.garrarex.app.bean;

public class HomeActivityBean {


    public String end_time;
    public String statusStr;
    public String start_time;
    public int end_time_int;
    public String key_number;
    public int start_time_int;

    /**
     * Private, unlike the other fields, and reached only through isSelected and setSelected; it
     * starts as false.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
