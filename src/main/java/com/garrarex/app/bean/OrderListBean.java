/*
 * Describes one order row: identifiers, amount and freight strings, shipping details, status
 * texts, action pairs and product lines, filled reflectively and read through getters only. Its
 * nested types share names with IncomeBean's inner types but are separate classes, so code written
 * for one cannot take the other.
 */
package com.garrarex.app.bean;

import java.util.List;

public class OrderListBean {

    private String id;
    private String number;
    private String need_pay_price;
    private String freight;
    private String num;
    private String ship_name;
    private String ship_mobile;
    private String ship_address;
    private String status_desc;
    /**
     * Kept beside status_desc as a separate string, and nothing here derives one from the other.
     */
    private String status_str;
    private String express_url;
    private String identity_number;
    /**
     * Declared as int, so a missing value reads as 0; each product line carries its own
     * supply_channel as well.
     */
    private int supply_channel;
    private List<ActionListBean> action_list;
    /**
     * Either list may be null when its key is absent, so callers check before iterating.
     */
    private List<ProductListBean> product_list;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getNeed_pay_price() {
        return need_pay_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getNum() {
        return num;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getStatus_str() {
        return status_str;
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

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    /**
     * Pairs an action value with a display title.
     */
    public static class ActionListBean {

        private String action;
        private String title;

        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ProductListBean {

        private String activity_title;
        private String image_url;
        private String num;
        private String product_name;
        private String rank_price;
        private String standard_string;
        /**
         * An extra field compared with IncomeBean's product type, and it also reads as 0 when
         * absent.
         */
        private int supply_channel;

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

        public int getSupply_channel() {
            return supply_channel;
        }
    }
}
