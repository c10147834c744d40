/*
 * Raw ItemView joined with RefreshableView, plus one error-message callback.
 */
package com.garrarex.app.callback;

public interface ReviewView extends ItemView, RefreshableView{

    void showReviewError(String errorMsg);
}
