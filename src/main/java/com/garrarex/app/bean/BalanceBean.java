/*
 * Balance record with a running balance and total, plus a list of detail entries.
 */
package com.garrarex.app.bean;

import java.util.List;

public class BalanceBean {
    public String wx_lock;
    public String id;
    public String balance;
    public String finace_detail_total;
    public List<BalanceDetail> finace_detail_list;

    /**
     * Static nested class, so detail entries can be created without an outer BalanceBean instance.
     */
    public static class BalanceDetail {
        public String amount_type_str;
        public String business_type_str;
        public String insert_time;
        public String amount;
        public String payment_type_str;
        public String explain;
        public String from_customer_name;
        public String number;
    }
}
