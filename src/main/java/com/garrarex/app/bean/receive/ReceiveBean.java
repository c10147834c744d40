/*
 * Holds a balance, a receive_price and a type_list of title and type pairs, all strings, so
 * callers must parse them before doing arithmetic.
 */
package com.garrarex.app.bean.receive;

import java.util.List;

public class ReceiveBean {

    private String balance;
    private String receive_price;
    private List<TypeListBean> type_list;

    public String getBalance() {
        return balance;
    }

    public String getReceive_price() {
        return receive_price;
    }

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    /**
     * One entry of type_list; its type is a string code, not an int.
     */
    public static class TypeListBean {

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
