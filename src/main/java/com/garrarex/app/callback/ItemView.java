/*
 * Generic single-item callback on top of LoadingView; raw use makes the item an Object.
 */
package com.garrarex.app.callback;

public interface ItemView<T> extends LoadingView {

    void showItem(T t);
}
