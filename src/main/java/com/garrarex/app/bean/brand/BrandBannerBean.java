/*
 * Holds a category's ad pictures as a list of strings.
 */
package com.garrarex.app.bean.brand;

import java.util.List;

public class BrandBannerBean {

    public List<String> ad_picture;
}
