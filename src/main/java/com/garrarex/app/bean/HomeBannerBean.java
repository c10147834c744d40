/*
 * Banner entry with two public strings, url and link.
 */
package com.garrarex.app.bean;

public class HomeBannerBean {


    public String url;
    public String link;

}
