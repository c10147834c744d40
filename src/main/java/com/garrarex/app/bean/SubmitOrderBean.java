/*
 * Models an order submission: one customer, a list of orders that each name a supplier and carry
 * their own product lines, plus totals and a supply channel. Amounts, prices and most counts are
 * strings, while total_num, supply_channel and is_has are ints, so callers must parse the strings
 * before any arithmetic. The two remark fields are the only ones with setters. Every other field
 * is never assigned inside these classes and is read only through its getter.
 */
package com.garrarex.app.bean;

import java.util.List;

public class SubmitOrderBean {

    /**
     * Buyer details for the whole submission: address, name, telephone and identity number.
     */
    private CustomerBean customer;
    private List<OrderListBean> order_list;
    private String total_price;
    private int total_num;
    /**
     * Also present on each product line; these are separate fields, and nothing here keeps the two
     * equal.
     */
    private int supply_channel;

    public CustomerBean getCustomer() {
        return customer;
    }

    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    public String getTotal_price() {
        return total_price;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getSupply_channel() {
        return supply_channel;
    }

    public static class CustomerBean {

        private String address;
        private String customer_name;
        private String telephone;
        private String identity_number;
        /**
         * Held as an int, while the other customer fields are strings.
         */
        private int is_has;

        public String getAddress() {
            return address;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getIdentity_number() {
            return identity_number;
        }

        public int getIs_has() {
            return is_has;
        }
    }

    /**
     * One order within the submission, with its own amount, freight, amount to pay, item count,
     * supplier name and icon, and products.
     */
    public static class OrderListBean {

        private String id;
        private String remark;
        private String amount;
        private String freight;
        private String need_pay_price;
        private String num;
        private String supplier_name;
        private String supplier_icon;
        private List<ProductListBean> product_list;

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * The only setter at order level, so the remark is the one order value a caller can
         * replace.
         */
        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAmount() {
            return amount;
        }

        public String getFreight() {
            return freight;
        }

        public String getNeed_pay_price() {
            return need_pay_price;
        }

        public String getNum() {
            return num;
        }

        public String getSupplier_name() {
            return supplier_name;
        }

        public String getSupplier_icon() {
            return supplier_icon;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        /**
         * A single product line within an order: detail id, name, image, spec text, unit and rank
         * prices, quantity, activity title and remark.
         */
        public static class ProductListBean {

            private String detail_id;
            private String product_remark;
            private String activity_title;
            private String image_url;
            private String num;
            private String product_name;
            private String rank_price;
            private String standard_string;
            private String unit_price;
            /**
             * Per-product copy of the channel; it can differ from the submission-level value
             * because nothing links them.
             */
            private int supply_channel;

            public String getDetail_id() {
                return detail_id;
            }

            public String getProduct_remark() {
                return product_remark;
            }

            /**
             * Counterpart of the order-level setRemark for one product; this product's other
             * fields have no setters.
             */
            public void setProduct_remark(String product_remark) {
                this.product_remark = product_remark;
            }

            public String getActivity_title() {
                return activity_title;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getNum() {
                return num;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getRank_price() {
                return rank_price;
            }

            public String getStandard_string() {
                return standard_string;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public int getSupply_channel() {
                return supply_channel;
            }
        }
    }
}
