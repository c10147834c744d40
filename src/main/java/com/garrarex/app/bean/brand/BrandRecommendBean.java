/*
 * Id, name and icon of one brand; LetterBrand groups these by first letter.
 */
package com.garrarex.app.bean.brand;

public class BrandRecommendBean {

    public String brand_id;
    public String brand_name;
    public String icon;
}
