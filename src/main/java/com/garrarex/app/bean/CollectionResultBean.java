/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.garrarex.app.bean;

public class CollectionResultBean {
}
