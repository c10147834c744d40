/*
 * Static wrappers over BaseApp's greenDAO session for cart-item rows: insert, delete by key,
 * update, and a lookup filtered by customer and supplier.
 */
package com.garrarex.app.db;

import com.garrarex.app.BaseApp;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.bean.ShopCartItemBeanDao;

import java.util.List;

public class ShopCartItemDbHelper {
    public static void insert(ShopCartItemBean receiptAddressBean) {
        BaseApp.getDaoSession().getShopCartItemBeanDao().insert(receiptAddressBean);
    }

    public static void deleteByKey(long id) {
        BaseApp.getDaoSession().getShopCartItemBeanDao().deleteByKey(id);
    }

    public static void update(ShopCartItemBean receiptAddressBean) {
        BaseApp.getDaoSession().getShopCartItemBeanDao().update(receiptAddressBean);
    }

    /**
     * greenDAO joins the two where conditions with AND, so only items that match both the customer
     * id and the supplier id are returned, as a new list that is empty when none match.
     */
    public static List<ShopCartItemBean> queryByCustomerAndSupplier(String customerId,String supplierId) {
        return BaseApp.getDaoSession().getShopCartItemBeanDao().queryBuilder().where(ShopCartItemBeanDao.Properties.CustomerId.eq(customerId),ShopCartItemBeanDao.Properties.SupplierId.eq(supplierId)).list();
    }
}
