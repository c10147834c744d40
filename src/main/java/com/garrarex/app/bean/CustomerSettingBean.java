/*
 * Profile settings record of six public string fields, including identity card images.
 */
package com.garrarex.app.bean;

public class CustomerSettingBean {


    public String portrait;
    public String name;
    public String id_card_front;
    public String id_card_back;
    public String wechat_qr;
    public String hand_id_card;

}
