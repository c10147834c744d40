/*
 * Two public strings, content and icon, with no methods.
 */
package com.garrarex.app.bean;

public class ServerBean {

    public String content;
    public String icon;
}
