/*
 * Extends BaseView with a ReceiveBean callback, a result pairing an order id with a message, and
 * error and info strings.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.receive.ReceiveBean;

public interface ReceiveView extends BaseView{

    void showReceive(ReceiveBean receive);

    void showReceiveResult(String ywOrderId, String errorMsg);

    void showReceiveError(String errorMsg);

    void showReceiveInfo(String errorMsg);
}
