/*
 * Holds a receive_total and a list of entries, each with a date, a title and an amount, all as
 * strings.
 */
package com.garrarex.app.bean.receive;

import java.util.List;

public class ReceiveListBean {

    private String receive_total;
    private List<ListBean> list;

    public String getReceive_total() {
        return receive_total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Nothing here checks that receive_total equals the sum of these amounts, and dates and
     * amounts must be parsed before they are sorted or summed.
     */
    public static class ListBean {

        private String date;
        private String title;
        private String amount;

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }
    }
}
