/*
 * Generic page holder with a total count, a list of T items and a single T bean.
 */
package com.garrarex.app.bean;

import java.util.List;

public class BaseBody<T> {


    public int total;
    public List<T> list;

    public T bean;
}
