/*
 * Top of the region tree: a province's id and name, and its cities, each of which holds districts.
 */
package com.garrarex.app.bean.city;

import java.util.List;

public class Province {

    private String id;
    private String name;
    private List<City> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }
}
