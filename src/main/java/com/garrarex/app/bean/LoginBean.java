/*
 * Holds account fields, mostly strings, that are set reflectively and read only through getters; a
 * missing key reads as null.
 */
package com.garrarex.app.bean;

public class LoginBean {

    private String id;
    private String rank_id;
    private String telephone;
    private String password;
    private String invite_type;
    /**
     * The only int field, so a missing value reads as 0 rather than null.
     */
    private int wx_lock;
    private String invite_code;

    public String getId() {
        return id;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPassword() {
        return password;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public int getWx_lock() {
        return wx_lock;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
