/*
 * Result holder with a numeric code and a group number; no constructor or setter assigns them, so
 * they are only read through the getters.
 */
package com.garrarex.app.bean;

public class PayResulutBean {

    private int code;
    private String group_number;

    public int getCode() {
        return code;
    }

    public String getGroup_number() {
        return group_number;
    }
}
