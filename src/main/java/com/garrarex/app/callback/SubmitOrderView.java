/*
 * Extends BaseView. An order and its customer arrive together, a submit result carries status and
 * data strings, and there is a separate loading pair.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.SubmitOrderBean;

public interface SubmitOrderView extends BaseView {

    void showSubmitOrder(SubmitOrderBean order, SubmitOrderBean.CustomerBean customer);

    void showSubmitResult(String status, String data);

    void showSubmitLoading();

    void hideSubmitLoading();
}
