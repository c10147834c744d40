/*
 * Generic event carrier: a message string, an optional payload t, and an int type.
 */
package com.garrarex.app.bean;

public class EventMessageBean<T> {

    public String message;
    public T t;
    public int messageType;

    public EventMessageBean(String message) {
        this.message = message;
    }
}
