/*
 * Cart-check reply: status code, group number, message and changed cart items.
 */
package com.garrarex.app.bean;

import java.util.List;

public class ShopCartVerifyBean {

    public int code;
    public String group_number;
    public String msg;
    public List<CartChangeItemBean> info;
}
