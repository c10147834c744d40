package com.garrarex.app.callback;

import com.garrarex.app.bean.AddressBean;

/**
 * hideAddress takes no arguments, so no result data is passed through it.
 */
public interface AddressView extends BaseView{

    void showAddress(AddressBean address);

    void hideAddress();
}
