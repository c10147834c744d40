/*
 * Id and name of one district, the lowest level below City.
 */
package com.garrarex.app.bean.city;

public class District {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
