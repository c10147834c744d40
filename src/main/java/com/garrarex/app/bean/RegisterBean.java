/*
 * Read-only holder of a portrait string and a name, shown by InvitationCodeActivity in its inviter
 * dialog.
 */
package com.garrarex.app.bean;

public class RegisterBean {
    private String portrait;
    private String name;

    public String getPortrait() {
        return portrait;
    }

    public String getName() {
        return name;
    }
}
