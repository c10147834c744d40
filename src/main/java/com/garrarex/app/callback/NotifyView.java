/*
 * Raw ItemView joined with RefreshableView, adding a show and hide pair for the empty state.
 */
package com.garrarex.app.callback;

public interface NotifyView extends ItemView, RefreshableView {

    void showNotifyEmpty();

    void hideNotifyEmpty();
}
