package com.garrarex.app.callback;

/**
 * Show address list [显示地址列表界面回调函数]
 */
public interface AddressListView extends ItemView {

    /**
     * Only the error and empty paths are here. Data comes through the untyped ItemView.showItem.
     */
    void showAddressError(String errorMsg);

    void showAddressEmpty();
}
