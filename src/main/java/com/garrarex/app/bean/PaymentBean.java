/*
 * Payment-options data: a list of payment methods plus an account string and a total fee, read
 * through getters. Within a PaymentListBean, is_check is the one field with a setter, so it is the
 * only value a caller can change once the bean is filled. PaymentResultBean is a separate nested
 * holder for a single total account string.
 */
package com.garrarex.app.bean;

import java.util.List;

public class PaymentBean {

    private List<PaymentListBean> paymentList;
    private String user_account;
    /**
     * Kept as a String, so a caller must parse it before doing any arithmetic.
     */
    private String total_fee;

    public List<PaymentListBean> getPaymentList() {
        return paymentList;
    }

    public String getUser_account() {
        return user_account;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public static class PaymentListBean {

        private int id;
        private String tag;
        private String name;
        private String url;
        /**
         * An int flag rather than a boolean; setIs_check stores any value it is given without
         * checking it.
         */
        private int is_check;

        public int getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }
    }

    /**
     * Not referenced by PaymentBean's own fields; it is a standalone type nested here.
     */
    public static class PaymentResultBean {

        private String total_account;

        public String getTotal_account() {
            return total_account;
        }
    }
}
