/*
 * Static wrappers over BaseApp's greenDAO session for search-history rows: insert a row, delete by
 * primary key, and list every row whose CustomerId equals the given id.
 */
package com.garrarex.app.db;

import com.garrarex.app.BaseApp;
import com.garrarex.app.bean.SearchHistoryBean;
import com.garrarex.app.bean.SearchHistoryBeanDao;

import java.util.List;

public class SearchHistoryDbHelper {
    public static void insert(SearchHistoryBean receiptAddressBean) {
        BaseApp.getDaoSession().getSearchHistoryBeanDao().insert(receiptAddressBean);
    }

    public static void deleteByKey(long id) {
        BaseApp.getDaoSession().getSearchHistoryBeanDao().deleteByKey(id);
    }

    /**
     * Returns a new list on each call, empty when the customer has no rows.
     */
    public static List<SearchHistoryBean> queryByCustomer(String customerId) {
        return BaseApp.getDaoSession().getSearchHistoryBeanDao().queryBuilder().where(SearchHistoryBeanDao.Properties.CustomerId.eq(customerId)).list();
    }
}
