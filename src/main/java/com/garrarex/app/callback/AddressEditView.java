/*
 * Extends BaseView with a checked-flag setter and string callbacks for info, save result and
 * error.
 */
package com.garrarex.app.callback;

public interface AddressEditView extends BaseView {
    void setDefaultAddress(boolean checked);

    void showAddressEditInfo(String toast);

    void showAddressSaveResult(String result);

    void showAddressEditError(String toastMsg);
}
