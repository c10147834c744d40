/*
 * Update-check reply: int flags for needed and forced update, the current version and an update
 * URL.
 */
package com.garrarex.app.bean;

public class UpdateBean {

    public int need_update;
    public int force_update;
    public String current_version;
    public String update_url;
}
