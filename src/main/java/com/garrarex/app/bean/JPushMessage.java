/*
 * Push payload with an int business_type and string business_id and action.
 */
package com.garrarex.app.bean;

public class JPushMessage {

    public int business_type;
    public String business_id;
    public String action;

}
