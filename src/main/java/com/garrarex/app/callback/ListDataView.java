/*
 * Generic list callback on top of LoadingView, receiving a whole List of T.
 */
package com.garrarex.app.callback;

import java.util.List;

public interface ListDataView<T> extends LoadingView {

    void showListData(List<T> t);
}
