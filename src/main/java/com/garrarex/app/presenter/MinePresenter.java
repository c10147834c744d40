/*
 * Loads the "mine" panel data through MineApi as soon as it is constructed. The panel can be
 * reloaded with loadMine. The returned MineBean is split into several view calls: portrait,
 * profile, order types, and the action list with a link. No request is sent when there is no
 * network.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.MineApi;
import com.garrarex.app.bean.MineBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.MineDataView;
import com.garrarex.app.util.NetworkUtil;

/**
 * 我的面板
 */

public class MinePresenter implements ItemView<MineBean> {
    private MineDataView view;
    private MineApi model;
    private Context context;

    public MinePresenter(Context context, MineDataView view) {
        this.context = context;
        this.view = view;
        this.model = new MineApi();
        // Loading starts inside the constructor, so the view must be ready to receive callbacks by
        // the time this presenter is created.
        loadMine();
    }

    public void loadMine() {
        if (checkNetwork()) {
            model.loadMine(context, this);
        }
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        view.showLoadingError(errorMsg);
    }

    @Override
    public void showItem(MineBean item) {
        // The portrait value is passed through showMineDataError.
        view.showMineDataError(item.portrait);
        view.showItem(item);
        view.showOrderTypes(item.order_type_list);
        // The link comes from the fourth entry of other_type_list, so the list must have at least
        // four entries, or an IndexOutOfBoundsException is thrown.
        view.showMineActions(model.getMineActions(), item.other_type_list.get(3).link);
    }

    /**
     * 检查网络
     *
     * @return true 有网络， false 没有网络
     */
    private boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        } else {
            view.finishLoadMore();
            view.hideLoadingDialog();
            return false;
        }
    }
}
