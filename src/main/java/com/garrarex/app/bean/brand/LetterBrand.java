package com.garrarex.app.bean.brand;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchBrandList: 按首字母分组的品牌
 */
public class LetterBrand {

    public String letter;
    public List<BrandRecommendBean> list;

    /**
     * Flattens the groups into rows for LetterAdapter: each letter's title row (type 1), then
     * one row per brand of that letter (type 2).
     */
    public static List<CurrentLetterBean> getCurrentList(List<LetterBrand> letterBrands) {
        List<CurrentLetterBean> rows = new ArrayList<>();
        for (LetterBrand letterBrand : letterBrands) {
            rows.add(new CurrentLetterBean(letterBrand.letter, null, null, 1));
            for (BrandRecommendBean brand : letterBrand.list) {
                rows.add(new CurrentLetterBean(letterBrand.letter, brand.brand_id, brand.brand_name, 2));
            }
        }
        return rows;
    }
}
