/*
 * Order type entry with a title, an int type and count, and an icon url.
 */
package com.garrarex.app.bean;

public class MineOrderTypeBean {


    public String title;
    public int type;
    public int num;
    public String icon_url;

}
