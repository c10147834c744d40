/*
 * Home screen payload of header activities, banner images, a hot block and products.
 */
package com.garrarex.app.bean;

import java.util.List;

public class HomeBean {
    public List<HomeActivityBean> header;
    public List<HomeBannerBean> img;
    public HomeHotBean hot_product;
    public List<ProductListBean> product;
}
