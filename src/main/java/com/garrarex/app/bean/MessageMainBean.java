/*
 * Message category row: icon, name, content, an int count, last time, and type.
 */
package com.garrarex.app.bean;

public class MessageMainBean {


    public String icon;
    public String name;
    public String content;
    public int nums;
    public String last_time;
    public int type;

}
