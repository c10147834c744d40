/*
 * Joins BaseView and RefreshableView, adding one ShareProductBean callback.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.ShareProductBean;

public interface ShareView extends BaseView, RefreshableView {

    void showShareProduct(ShareProductBean shareProduct);

}
