/*
 * The three persisted fields without getters or setters (customerId, supplier_name and
 * supplier_icon) are set only by the full constructor or directly by ShopCartBeanDao from the same
 * package. supplierId and isSelect are public and can be changed in place before the row is
 * written again. id is null until insert, when the DAO fills it.
 */
package com.garrarex.app.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 购物车供应商分组 (greenDAO entity, table SHOP_CART_BEAN). The items are kept in their own table
 * and attached by ShopCartManager.loadCart.
 */
@Entity
public class ShopCartBean {
    /**
     * Null for a new group, so the database assigns the key on insert.
     */
    @Id(autoincrement = true)
    Long id;
    String customerId;
    public String supplierId;
    String supplier_name;
    String supplier_icon;
    /**
     * Stored as 0 or 1 in a NOT NULL column; a new bean starts as false.
     */
    public boolean isSelect;
    /**
     * Not stored; a bean read from the database has a null list until one is attached.
     */
    @Transient
    public List<ShopCartItemBean> list;

    /**
     * Used by ShopCartBeanDao.readEntity; it leaves list null and isSelect false.
     */
    public ShopCartBean() {
    }

    /**
     * Sets neither id nor isSelect, so the object starts as an unsaved, unselected group.
     */
    public ShopCartBean(String customerId, String supplierId, String supplier_name, String supplier_icon, List<ShopCartItemBean> list) {
        this.customerId = customerId;
        this.supplierId = supplierId;
        this.supplier_name = supplier_name;
        this.supplier_icon = supplier_icon;
        this.list = list;
    }

    public Long getId() {
        return id;
    }

    public String getSupplier_name() {
        return supplier_name;
    }
}
