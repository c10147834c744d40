/*
 * greenDAO session that owns one DAO per entity type: search history, shop cart and shop cart
 * item. The constructor takes the shared per-DAO configs from the map, copies each one, and gives
 * each copy an identity scope of the requested type. It then builds each DAO on its copy and
 * registers the DAO under its entity class so that the session's generic entity methods can find
 * it. clear() empties only the identity scopes held by this session.
 */
package com.garrarex.app.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig shopCartBeanDaoConfig;
    private final DaoConfig shopCartItemBeanDaoConfig;

    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final ShopCartBeanDao shopCartBeanDao;
    private final ShopCartItemBeanDao shopCartItemBeanDao;

    /**
     * daoConfigMap must contain an entry for each of the three DAO classes; a missing key makes
     * get return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope, so cached entities are not
        // shared with other sessions built from the same map.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        shopCartBeanDaoConfig = daoConfigMap.get(ShopCartBeanDao.class).clone();
        shopCartBeanDaoConfig.initIdentityScope(type);

        shopCartItemBeanDaoConfig = daoConfigMap.get(ShopCartItemBeanDao.class).clone();
        shopCartItemBeanDaoConfig.initIdentityScope(type);

        // The configs must have their identity scopes set up before the DAOs are built on them,
        // which is why the DAOs are created only after all three initIdentityScope calls.
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        shopCartBeanDao = new ShopCartBeanDao(shopCartBeanDaoConfig, this);
        shopCartItemBeanDao = new ShopCartItemBeanDao(shopCartItemBeanDaoConfig, this);

        // Registration maps each entity class to its DAO; without it, session-level calls such as
        // insert(entity) on these classes would find no DAO.
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(ShopCartBean.class, shopCartBeanDao);
        registerDao(ShopCartItemBean.class, shopCartItemBeanDao);
    }
    
    /**
     * Only the cached entity instances are dropped; no database rows are touched, and later reads
     * load fresh objects.
     */
    public void clear() {
        searchHistoryBeanDaoConfig.clearIdentityScope();
        shopCartBeanDaoConfig.clearIdentityScope();
        shopCartItemBeanDaoConfig.clearIdentityScope();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public ShopCartBeanDao getShopCartBeanDao() {
        return shopCartBeanDao;
    }

    public ShopCartItemBeanDao getShopCartItemBeanDao() {
        return shopCartItemBeanDao;
    }

}
