/*
 * Adds a single error-message callback to BaseView's toast, error-code and loading calls.
 */
package com.garrarex.app.callback;

public interface CouponView extends BaseView{

    void showCouponError(String errorMsg);

}
