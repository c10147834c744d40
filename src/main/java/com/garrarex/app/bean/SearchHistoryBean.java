/*
 * Search-history row persisted by greenDAO through SearchHistoryBeanDao, which reads and writes
 * the package-private fields directly from the same package. id stays null until the row is
 * inserted, when the DAO writes the new row id back. The class has setters for keyword and
 * customerId only, so a row is built with the no-argument constructor and then those two setters.
 */
package com.garrarex.app.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史 (greenDAO entity, table SEARCH_HISTORY_BEAN)
 */
@Entity
public class SearchHistoryBean {
    /**
     * Left null for a new row so that no key is bound and the database assigns one.
     */
    @Id(autoincrement = true)
    Long id;
    String customerId;
    String keyword;

    /**
     * greenDAO's readEntity needs this no-argument constructor to create an empty entity before
     * filling it from a cursor.
     */
    public SearchHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
