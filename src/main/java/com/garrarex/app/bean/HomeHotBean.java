/*
 * Hot product block: a total, kept as a string, plus a product list.
 */
package com.garrarex.app.bean;

import java.util.List;

public class HomeHotBean {


    public String total;
    public List<ProductListBean> lists;
}
