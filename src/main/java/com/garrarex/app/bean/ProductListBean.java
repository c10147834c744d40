/*
 * Product list-row data, mostly public fields read and written directly. Extra fields beyond
 * ProductBean's cover snap-up, stock progress, poster and ranking image. Price, profit and supply
 * channel are private with getters only, so callers can read them but not change them.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ProductListBean {

    public String id;
    public String product_id;
    public String name;
    public String icon_url;
    public String unit_name;
    public String brand_id;
    public String brand_name;
    public String supplier_id;
    public String supplier_name;
    public String supplier_icon;
    public String activity_id;
    public int is_market;
    public int stock;
    /**
     * This shares the ProductAttributeList type with ProductBean.
     */
    public ProductAttributeList attribute_list;
    public String forwarding_description;
    public List<String> forwarding_imgs;
    public List<String> sku_attr;
    public int is_snap_up;
    public int no_stock;
    /**
     * A double, unlike the int stock and no_stock; stock_txt is a separate String, and nothing
     * here derives one from the other.
     */
    public double stock_percent;
    public String stock_txt;
    public String poster_url;
    public String ranking_img;
    /**
     * These four have no setters and no constructor assigns them, so they stay at null or 0 unless
     * filled by reflection.
     */
    private String sell_price;
    private String unit_price;
    private String profit;
    private int supply_channel;

    public String getSell_price() {
        return sell_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getProfit() {
        return profit;
    }

    public int getSupply_channel() {
        return supply_channel;
    }
}
