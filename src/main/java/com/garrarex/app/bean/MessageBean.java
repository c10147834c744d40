/*
 * Exposes a public, mutable list field that stays null until something assigns it.
 */
package com.garrarex.app.bean;

import java.util.List;

public class MessageBean {

    public List<MessageListBean> list;
}
