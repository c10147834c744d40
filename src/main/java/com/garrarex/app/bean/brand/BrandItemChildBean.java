/*
 * Id, name and icon string of one child category listed under a BrandItemBean.
 */
package com.garrarex.app.bean.brand;

public class BrandItemChildBean {

    public String category_id;
    public String category_name;
    public String icon;
}
