/*
 * Product attribute data: attribute groups with their item values, and SKU paths that each carry
 * prices, an image and per-attribute values.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ProductAttributeList {

    public List<Attributes> attribut;
    public List<SkuPath> sku_path;

    /**
     * Attributes, SkuPath and SkuAttrInfo are inner classes, not static ones, so each instance
     * needs an enclosing ProductAttributeList instance.
     */
    public class Attributes {

        public String attr_name;
        public List<String> attributes_item;

    }

    public class SkuPath {

        public String attr;
        public String product_id;
        /**
         * sku_id is an int, while product_id is a string.
         */
        public int sku_id;
        public double basic_price;
        public double sellprice;
        public String imgurl;
        public List<SkuAttrInfo> sku_attr_info;

    }

    public class SkuAttrInfo {

        public String attr_name;
        public String attr_value;
    }
}
