/*
 * Holds one order's details in two parts. order_info carries pricing, consignee, status, express
 * and action data, and product_info carries a supplier name, a total count and product lines. Only
 * the order part and its action entries implement Serializable, so order_info can go through Java
 * serialization on its own while the outer bean and product_info cannot. With no setters, values
 * arrive by reflection, and absent keys leave null, or 0 for int fields.
 */
package com.garrarex.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean {

    private OrderInfoBean order_info;
    private ProductInfoBean product_info;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public ProductInfoBean getProduct_info() {
        return product_info;
    }

    /**
     * Serializable works here only because ActionListBean below is serializable too; a
     * non-serializable element in action_list would make writing this object throw
     * NotSerializableException.
     */
    public static class OrderInfoBean implements Serializable {

        private String order_id;
        private String order_code;
        private String total_price;
        private String price;
        private String freight;
        private String remark;
        private String insert_time;
        private String consignee;
        private String consignee_tel;
        private String consignee_address;
        private String order_pay_type;
        private String order_status;
        private String order_status_string;
        private String count_time;
        private String express_name;
        private String express_url;
        private String identity_number;
        /**
         * Declared as int rather than String, so a missing value reads as 0, which cannot be told
         * apart from a real 0.
         */
        private int supply_channel;
        private List<ActionListBean> action_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPrice() {
            return price;
        }

        public String getFreight() {
            return freight;
        }

        public String getRemark() {
            return remark;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_tel() {
            return consignee_tel;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public String getOrder_pay_type() {
            return order_pay_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_string() {
            return order_status_string;
        }

        public String getCount_time() {
            return count_time;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getExpress_url() {
            return express_url;
        }

        public String getIdentity_number() {
            return identity_number;
        }

        public int getSupply_channel() {
            return supply_channel;
        }

        public List<ActionListBean> getAction_list() {
            return action_list;
        }

        public static class ActionListBean implements Serializable {

            private String action;
            private String title;

            public String getAction() {
                return action;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * Not Serializable, so unlike order_info this part cannot be written with Java serialization.
     */
    public static class ProductInfoBean {

        private String supplier_name;
        /**
         * An int taken from the data rather than counted from product_list, so it may differ from
         * that list's size or from the sum of each line's num.
         */
        private int total_num;
        private List<ProductListBean> product_list;

        public String getSupplier_name() {
            return supplier_name;
        }

        public int getTotal_num() {
            return total_num;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        /**
         * Each line carries its own supply_channel beside the order-level one in OrderInfoBean,
         * and nothing here keeps the two equal.
         */
        public static class ProductListBean {

            private String supplier_icon;
            private String image_url;
            private String activity_title;
            /**
             * Prices and num are strings, so any arithmetic on them needs parsing by the caller.
             */
            private String unit_price;
            private String product_name;
            private String product_attr;
            private String rank_price;
            private String num;
            private String remark;
            private int supply_channel;

            public String getSupplier_icon() {
                return supplier_icon;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getActivity_title() {
                return activity_title;
            }

            public String getUnit_price() {
                return unit_price;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_attr() {
                return product_attr;
            }

            public String getRank_price() {
                return rank_price;
            }

            public String getNum() {
                return num;
            }

            public String getRemark() {
                return remark;
            }

            public int getSupply_channel() {
                return supply_channel;
            }
        }
    }
}
