/*
 * Cart line item persisted by greenDAO through ShopCartItemBeanDao, which reads and writes the
 * package-private fields directly. itemId is the generated row key and is null until insert. The
 * four transient status and change fields are initialized to defaults, 1 and the empty string, on
 * every construction, including when a row is read back, so they never carry values across a save
 * and reload. supplyChannel is a nullable Integer even though the constructor takes an int,
 * because stored rows may hold NULL.
 */
package com.garrarex.app.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 购物车商品 (greenDAO entity, table SHOP_CART_ITEM_BEAN). id is the product id, itemId the row
 * key. The status and change texts come from the server's cart check and are not stored.
 */
@Entity
public class ShopCartItemBean {
    /**
     * Null for a new item, so the database assigns the key on insert.
     */
    @Id(autoincrement = true)
    Long itemId;
    String customerId;
    public String id;
    public String name;
    public String icon_url;
    String unit_name;
    public String sku_id;
    String sell_price;
    /**
     * Stored in a NOT NULL column, so it defaults to 0 when unset rather than null.
     */
    public int num;
    String brand_id;
    String brand_name;
    public String supplierId;
    public String supplier_name;
    public String supplier_icon;
    /**
     * Persisted as 0 or 1; it defaults to false when constructed with no arguments.
     */
    public boolean isSelect;
    public String activityId;
    public int isMarket;
    public int stock;
    /**
     * Boxed so that a NULL SUPPLY_CHANNEL column can be read back as null.
     */
    Integer supplyChannel;
    /**
     * Defaults to 1 and is never written to the database, so each item read back starts at 1 until
     * setSoldStatus changes it.
     */
    @Transient
    public int soldStatus = 1;
    @Transient
    public int stockStatus = 1;
    /**
     * Starts as the empty string, never null, so it can be shown without a null check until a
     * value is set.
     */
    @Transient
    public String priceChangeStr = "";
    @Transient
    public String stockChangeStr = "";

    /**
     * Used by ShopCartItemBeanDao.readEntity; the transient defaults still apply through the field
     * initializers.
     */
    public ShopCartItemBean() {
    }

    /**
     * itemId and customerId are not parameters: itemId stays null so insert creates a row, and
     * customerId must be set with setCustomerId before saving or the column is stored as NULL.
     */
    public ShopCartItemBean(String id, String name, String icon_url, String unit_name, String sku_id, String sell_price,
                            int num, String brand_id, String brand_name, String supplierId, String supplier_name,
                            String supplier_icon, boolean isSelect, String activityId, int isMarket, int stock,
                            int supplyChannel) {
        this.id = id;
        this.name = name;
        this.icon_url = icon_url;
        this.unit_name = unit_name;
        this.sku_id = sku_id;
        this.sell_price = sell_price;
        this.num = num;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.supplierId = supplierId;
        this.supplier_name = supplier_name;
        this.supplier_icon = supplier_icon;
        this.isSelect = isSelect;
        this.activityId = activityId;
        this.isMarket = isMarket;
        this.stock = stock;
        // The int argument is boxed, so an item built here never has a null supplyChannel.
        this.supplyChannel = supplyChannel;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public int getNum() {
        return num;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * Can return null for rows whose SUPPLY_CHANNEL is NULL, and unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getSupplyChannel() {
        return supplyChannel;
    }

    public void setSoldStatus(int soldStatus) {
        this.soldStatus = soldStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setPriceChangeStr(String priceChangeStr) {
        this.priceChangeStr = priceChangeStr;
    }

    public void setStockChangeStr(String stockChangeStr) {
        this.stockChangeStr = stockChangeStr;
    }
}
