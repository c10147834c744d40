/*
 * Category result that holds product list entries and search bar options, all exposed through
 * getters only.
 */
package com.garrarex.app.bean;

import java.util.List;

public class CategoryBean {


    /**
     * There are no setters, so these fields can be assigned only inside this class or by
     * reflection.
     */
    private List<ProductListBean> list;
    private List<SearchBarBean> search_bar;

    public List<ProductListBean> getList() {
        return list;
    }

    public List<SearchBarBean> getSearch_bar() {
        return search_bar;
    }

    /**
     * Inner class that is not static, so each SearchBarBean instance needs an enclosing
     * CategoryBean instance.
     */
    public class SearchBarBean {

        private String type;
        private String name;
        /**
         * checked is an int, not a boolean, so callers compare it against numeric values.
         */
        private int checked;
        private String sort;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getChecked() {
            return checked;
        }

        public String getSort() {
            return sort;
        }
    }
}
