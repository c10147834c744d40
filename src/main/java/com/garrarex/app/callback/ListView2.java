/*
 * Joins BaseView and RefreshableView and declares nothing of its own.
 */
package com.garrarex.app.callback;

public interface ListView2 extends BaseView, RefreshableView {
}
