/*
 * Serializable address record with public fields, so a whole object can be passed between
 * components. The constructor fills ten of the thirteen fields.
 */
package com.garrarex.app.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String id;
    public String customer_id;
    public String customer_name;
    public String telephone;
    public String address_str;
    public String address;
    public int is_default;
    public String provice_id;
    public String city_id;
    public String area_id;
    public String identity_number;
    public String freight;
    public String free_freight;

    /**
     * customer_id, freight and free_freight are not constructor parameters, so they stay null
     * until assigned directly.
     */
    public AddressBean(String id, String customer_name, String telephone, String address_str,
                       String address, int is_default, String provice_id, String city_id, String area_id, String identity_number
    ) {
        this.id = id;
        this.customer_name = customer_name;
        this.telephone = telephone;
        this.address_str = address_str;
        this.address = address;
        this.is_default = is_default;
        this.provice_id = provice_id;
        this.city_id = city_id;
        this.area_id = area_id;
        this.identity_number = identity_number;
    }

}
