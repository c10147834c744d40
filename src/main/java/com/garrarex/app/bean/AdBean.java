/*
 * Plain holder with three public string fields named time, img and is_show.
 */
package com.garrarex.app.bean;

public class AdBean {


    public String time;
    public String img;
    public String is_show;

}
