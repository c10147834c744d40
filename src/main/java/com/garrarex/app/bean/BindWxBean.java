/*
 * Two public string fields, portrait and name, with no behaviour.
 */
package com.garrarex.app.bean;

public class BindWxBean {


    public String portrait;
    public String name;

}
