/*
 * Product detail data, built either by the constructor or by filling its fields directly. The
 * constructor sets a core subset: ids, names, icons, brand, supplier, activity, market flag,
 * stock, attribute list, sell price and supply channel. The remaining fields stay null unless
 * something fills them directly: unit and sell-side texts, profit, collection flag, stop time,
 * descriptions, image lists and checkIndex. Apart from the public id and forwarding_description,
 * checkIndex is the only field a caller can replace afterwards, through setCheckIndex.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ProductBean {

    /**
     * Public as well as exposed by getId, so it can be read or overwritten without the getter.
     */
    public String id;
    private String product_id;
    private String name;
    private String icon_url;
    private String unit_name;
    /**
     * Unit and sell prices are Strings, so comparing or summing them needs parsing first.
     */
    private String unit_price;
    private String sell_price;
    private String profit;
    private String brand_id;
    private String brand_name;
    private String supplier_id;
    private String supplier_name;
    private String supplier_icon;
    private String activity_id;
    private String is_collection;
    private String market_stop_time;
    private String rich_text_url;
    private String text_description;
    /**
     * Public, yet the constructor never sets it; it stays null unless it is assigned directly or
     * filled by reflection.
     */
    public String forwarding_description;
    private List<String> forwarding_imgs;
    private List<String> scroller_imgs;
    /**
     * These three are primitives, so if they are never set they read as 0 rather than null.
     */
    private int is_market;
    private int stock;
    private int supply_channel;
    private ProductAttributeList attribute_list;
    /**
     * Null until setCheckIndex is called, because the constructor does not set it.
     */
    private int[] checkIndex;

    /**
     * The parameter order differs from the field order: id is the fifth argument, and sell_price
     * and supply_channel come last. Swapping two String arguments of the same type compiles
     * silently, so match callers against this list. unit_price, profit and the description and
     * image fields are not parameters here.
     */
    public ProductBean(String product_id, String name, String icon_url, String unit_name, String id, String brand_id,
                       String brand_name, String supplier_id, String supplier_name, String supplier_icon,
                       String activity_id, int is_market, int stock, ProductAttributeList attribute_list,
                       String sell_price, int supply_channel) {
        this.product_id = product_id;
        this.name = name;
        this.icon_url = icon_url;
        this.unit_name = unit_name;
        this.id = id;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.supplier_id = supplier_id;
        this.supplier_name = supplier_name;
        this.supplier_icon = supplier_icon;
        this.activity_id = activity_id;
        this.is_market = is_market;
        this.stock = stock;
        this.attribute_list = attribute_list;
        this.sell_price = sell_price;
        this.supply_channel = supply_channel;
    }

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getProfit() {
        return profit;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_icon() {
        return supplier_icon;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getMarket_stop_time() {
        return market_stop_time;
    }

    public String getRich_text_url() {
        return rich_text_url;
    }

    public String getText_description() {
        return text_description;
    }

    public String getForwarding_description() {
        return forwarding_description;
    }

    public List<String> getForwarding_imgs() {
        return forwarding_imgs;
    }

    public List<String> getScroller_imgs() {
        return scroller_imgs;
    }

    public int getIs_market() {
        return is_market;
    }

    public int getStock() {
        return stock;
    }

    public int getSupply_channel() {
        return supply_channel;
    }

    public ProductAttributeList getAttribute_list() {
        return attribute_list;
    }

    /**
     * Returns the stored array itself, so writes through the result change this bean's state.
     */
    public int[] getCheckIndex() {
        return checkIndex;
    }

    /**
     * Keeps the caller's array reference without copying it; later edits by the caller show up
     * here.
     */
    public void setCheckIndex(int[] checkIndex) {
        this.checkIndex = checkIndex;
    }
}
