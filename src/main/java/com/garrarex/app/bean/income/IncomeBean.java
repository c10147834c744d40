/*
 * Pairs a date label with its list of OrderListBean entries; both are set once in the constructor
 * and afterwards only read.
 */
package com.garrarex.app.bean.income;

import com.garrarex.app.bean.OrderListBean;

import java.util.List;

public class IncomeBean {
    private String dateName;
    private List<OrderListBean> list;

    public IncomeBean(String dateName, List<OrderListBean> list) {
        this.dateName = dateName;
        this.list = list;
    }

    public List<OrderListBean> getList() {
        return list;
    }

    public String getDateName() {
        return dateName;
    }
}
