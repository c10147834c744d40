/*
 * Static wrappers over BaseApp's greenDAO session for cart rows, covering insert, delete by key,
 * update, and a lookup of all rows for one customer id.
 */
package com.garrarex.app.db;

import com.garrarex.app.BaseApp;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartBeanDao;

import java.util.List;

public class ShopCartDbHelper {
    public static void insert(ShopCartBean receiptAddressBean) {
        BaseApp.getDaoSession().getShopCartBeanDao().insert(receiptAddressBean);
    }

    public static void deleteByKey(long id) {
        BaseApp.getDaoSession().getShopCartBeanDao().deleteByKey(id);
    }

    /**
     * greenDAO updates by the bean's primary key, so the bean must come from an earlier insert or
     * query.
     */
    public static void update(ShopCartBean receiptAddressBean) {
        BaseApp.getDaoSession().getShopCartBeanDao().update(receiptAddressBean);
    }

    public static List<ShopCartBean> queryByCustomer(String customerId) {
        return BaseApp.getDaoSession().getShopCartBeanDao().queryBuilder().where(ShopCartBeanDao.Properties.CustomerId.eq(customerId)).list();
    }
}
