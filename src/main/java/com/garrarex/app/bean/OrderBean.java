/*
 * Declares an empty outer class and an empty nested ListBean; neither holds data.
 */
package com.garrarex.app.bean;

public class OrderBean {

    public static class ListBean {
    }
}
