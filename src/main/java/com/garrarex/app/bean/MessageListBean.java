/*
 * Message list entry; is_read is an int, while the other seven fields are strings.
 */
package com.garrarex.app.bean;

public class MessageListBean {

    public int is_read;
    public String insert_time;
    public String message_id;
    public String business_type;
    public String business_id;
    public String action;
    public String content;
    public String title;
}
