/*
 * ListDataView typed to MessageMainBean, joined with RefreshableView and adding no methods.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.MessageMainBean;

public interface MessageView extends ListDataView<MessageMainBean>, RefreshableView{
}
