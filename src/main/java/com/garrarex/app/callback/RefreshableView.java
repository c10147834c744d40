/*
 * Two completion calls, one ending a refresh and one ending a load-more.
 */
package com.garrarex.app.callback;

public interface RefreshableView {

    void finishRefresh();

    void finishLoadMore();
}
