/*
 * One city in the region tree: its id, its name and the districts under it, while Province holds a
 * list of cities.
 */
package com.garrarex.app.bean.city;

import java.util.List;

public class City {

    private String id;
    private String name;
    private List<District> district;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<District> getDistrict() {
        return district;
    }
}
