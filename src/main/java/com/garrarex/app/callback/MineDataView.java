/*
 * ItemView typed to MineBean, joined with RefreshableView. Extra callbacks deliver an action list
 * with its title and a list of order types separately, plus an error message.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.MineActionBean;
import com.garrarex.app.bean.MineBean;
import com.garrarex.app.bean.MineOrderTypeBean;

import java.util.List;

/**
 * Mine data view [我的界面瓷砖对应的回调函数]
 */
public interface MineDataView extends ItemView<MineBean>, RefreshableView {

    void showMineActions(List<MineActionBean> actions, String title);

    void showOrderTypes(List<MineOrderTypeBean> orderTypes);

    void showMineDataError(String errorMsg);
}
