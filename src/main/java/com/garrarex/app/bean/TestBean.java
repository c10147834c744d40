/*
 * Holds two strings, aa and bb, each readable only through its getter.
 */
package com.garrarex.app.bean;

public class TestBean {

    private String aa;
    private String bb;

    public String getAa() {
        return aa;
    }

    public String getBb() {
        return bb;
    }
}
