/*
 * ListDataView typed to ServerBean, plus a callback taking one string.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.ServerBean;

public interface ServerView extends ListDataView<ServerBean> {

    void showServerError(String toast);
}
