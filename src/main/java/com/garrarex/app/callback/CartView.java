/*
 * Uses ItemView raw, so showItem takes Object; adds calls for an empty cart, removing an item and
 * counts.
 */
package com.garrarex.app.callback;

public interface CartView extends ItemView, RefreshableView {

    void showCartEmpty();

    void removeCartItem(int badge);

    void setCartCount(int count);

    void setCartItemCount(int code, String toastMsg);
}
