/*
 * Gathers the other brand beans: categoryPic is a BrandBannerBean, brandList holds
 * BrandRecommendBean entries, and gradeList holds BrandItemBean groups, each with its own
 * children.
 */
package com.garrarex.app.bean.brand;

import java.util.List;

/**
 * CategoryList: 顶部分类, 分类广告图, 推荐品牌, 子分类
 */
public class BrandBean {

    public List<CategoryListBean> categoryList;
    public BrandBannerBean categoryPic;
    public List<BrandRecommendBean> brandList;
    public List<BrandItemBean> gradeList;

    public static class CategoryListBean {

        public String category_id;
        public String category_name;
    }
}
