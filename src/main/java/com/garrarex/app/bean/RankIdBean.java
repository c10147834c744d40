/*
 * A single public rank id string, with no methods.
 */
package com.garrarex.app.bean;

public class RankIdBean {

    public String rank_id;
}
