/*
 * Drives a shopping cart screen whose data and selection state live in ShopCartRepository; the
 * presenter keeps only an edit-mode flag. Each change (selection, quantity, delete, collect,
 * verify) updates the repository and then pushes total price, total count, the all-selected state
 * and adapter changes to the view. Quantity and list changes also post a
 * "home_change_shop_cart_num" event. In edit mode the submit action deletes selected items instead
 * of checking out, and count updates are skipped. loadCart is the full refresh that the other
 * paths fall back on.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartRepository;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.bean.ShopCartVerifyBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.MineView;
import com.garrarex.app.callback.RefreshView;
import com.garrarex.app.ui.adapter.ShopCartAdapter;
import com.garrarex.app.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShopCartPresenter implements ListDataView<ShopCartBean> {
    private Context context;
    private MineView view;
    private ShopCartAdapter adapter;
    private ShopCartRepository model;
    /**
     * True while the cart is in edit mode; refreshView clears it when the cart becomes empty.
     */
    private boolean isEditMode = false;

    public ShopCartPresenter(Context context, MineView view, ShopCartAdapter adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        model = new ShopCartRepository();
    }

    /**
     * Reads the cart from the repository synchronously after refreshAllSelected, so the loading
     * dialog is shown and hidden around that call. A non-empty cart calls hideMineLoading and an
     * empty one calls showMineLoading. refreshView then updates the totals and, when the cart is
     * empty, leaves edit mode.
     */
    public void loadCart() {
        view.showLoadingDialog();
        model.refreshAllSelected();
        view.hideLoadingDialog();
        adapter.setAddresses(model.getCartList());
        if (CollectionUtil.isNotEmpty(model.getCartList())) {
            view.hideMineLoading();
        } else {
            view.showMineLoading();
        }

        refreshView();
    }

    /**
     * Entering edit mode calls refreshMine. Leaving it shows the total count again through
     * showMineError, since refreshTotal skips the count while editing.
     */
    public void toggleEditMode() {
        isEditMode = !isEditMode;
        if (isEditMode) {
            view.refreshMine();
        } else {
            view.showMineError(model.getTotalCount());
        }
    }

    /**
     * Action 1 toggles the whole cart, 2 one group and 3 one item in a group; unused arguments are
     * sent as -1. Any other action changes nothing in the repository but still refreshes price,
     * all-selected state, count and adapter.
     */
    public void changeSelection(int action, int groupId, int position) {
        switch (action) {
            case 1:
                model.toggleSelect(1, -1, -1);
                break;
            case 2:
                model.toggleSelect(2, groupId, -1);
                break;
            case 3:
                model.toggleSelect(3, groupId, position);
                break;
        }

        view.showMineInfo(model.getTotalPrice());
        view.setOnlineState(model.isAllSelected());
        refreshTotal();
        adapter.notifyDataSetChanged();
    }

    /**
     * onRefreshStart refreshes price and count, passes the item id to setTabIndex and posts the
     * cart-count event. onRefreshEnd only shows the add failure message and changes nothing else.
     */
    public void addItem(int id, int num) {
        model.increaseNum(id, num, new RefreshView() {
            @Override
            public void onRefreshStart() {
                view.showMineInfo(model.getTotalPrice());
                view.setTabIndex(id);
                refreshTotal();
                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
            }

            @Override
            public void onRefreshEnd() {
                view.showNickname(context.getString(R.string.add_cart_failure));
            }
        });
    }

    /**
     * Mirrors addItem, using decreaseNum and the delete failure message.
     */
    public void removeItem(int id, int num) {
        model.decreaseNum(id, num, new RefreshView() {
            @Override
            public void onRefreshStart() {
                view.showMineInfo(model.getTotalPrice());
                view.setTabIndex(id);
                refreshTotal();
                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
            }

            @Override
            public void onRefreshEnd() {
                view.showNickname(context.getString(R.string.delete_cart_failure));
            }
        });
    }

    /**
     * oldNum is passed along with the new value. On success the price, the count and the home badge
     * are updated.
     */
    public void changeItemNum(int id, int num, int oldNum) {
        model.setNum(id, num, oldNum, new RefreshView() {
            @Override
            public void onRefreshStart() {
                view.showMineInfo(model.getTotalPrice());
                refreshTotal();
                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
            }

            @Override
            public void onRefreshEnd() {
                view.showNickname(context.getString(R.string.change_cart_num_failure));
            }
        });
    }

    /**
     * Both branches first require a non-empty cart and at least one selected group or item, and
     * show a message otherwise.
     */
    public void submitOrder() {
        if (!CollectionUtil.isNotEmpty(model.getCartList())) {
            view.showNickname(context.getString(R.string.shop_cart_no_data));
            return;
        }

        if (!hasSelectedItem()) {
            view.showNickname(context.getString(R.string.please_select_one_at_least));
            return;
        }

        if (isEditMode) {
            // 0: delete failed, 1: deleted
            int result = model.deleteSelected();
            // Any other return value leaves the view unchanged.
            switch (result) {
                case 0:
                    view.showNickname(context.getString(R.string.delete_cart_failure));
                    break;
                case 1:
                    loadCart();
                    view.showNickname(context.getString(R.string.delete_cart_success));
                    refreshView();
                    break;
            }
        } else {
            // checkLogin only tests network availability; without a network nothing is sent.
            if(checkLogin()) {
                model.submitOrder(context, new ItemView<ShopCartVerifyBean>() {
                    @Override
                    public void showItem(ShopCartVerifyBean data) {
                        // Code 200 passes group_number to showLevel. Code 201 shows msg, applies
                        // the returned info to the cart in the repository and redraws the adapter.
                        // Any other code is ignored.
                        if (data.code == 200) {
                            view.showLevel(data.group_number);
                        } else if (data.code == 201) {
                            view.showBalance(data.msg);
                            model.applyChanges(data.info);
                            adapter.notifyDataSetChanged();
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
                    public void showLoadingError(String error) {
                        view.showLoadingError(error);
                    }
                });
            }
        }
    }

    /**
     * Unlike submitOrder, the network check comes before the empty-cart and selection checks. On
     * success the selected items are removed from the cart and the cart is reloaded;
     * deleteSelected's result is not checked here.
     */
    public void collectItems() {
        if(checkLogin()) {
            if (!CollectionUtil.isNotEmpty(model.getCartList())) {
                view.showNickname(context.getString(R.string.shop_cart_no_data));
                return;
            }

            if (!hasSelectedItem()) {
                view.showNickname(context.getString(R.string.please_select_one_at_least));
                return;
            }

            model.collectItems(context, new ItemView<BaseBean>() {
                @Override
                public void showItem(BaseBean data) {
                    model.deleteSelected();
                    loadCart();
                    view.showNickname(context.getString(R.string.collect_success));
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
                public void showLoadingError(String error) {
                    view.showLoadingError(error);
                }
            });
        }
    }

    /**
     * Skipped while in edit mode; toggleEditMode shows the count again on leaving it.
     */
    private void refreshTotal() {
        if (!isEditMode) {
            view.showAvatar(model.getTotalCount());
        }
    }

    public void selectAll() {
        if (!CollectionUtil.isNotEmpty(model.getCartList())) {
            view.showNickname(context.getString(R.string.shop_cart_no_data));
            return;
        }
        changeSelection(1, -1, -1);
    }

    /**
     * An empty cart forces edit mode off before the totals are shown, so refreshTotal below then
     * updates the count as well.
     */
    private void refreshView() {
        if (!CollectionUtil.isNotEmpty(model.getCartList())) {
            isEditMode = false;
            view.showMineError(model.getTotalCount());
        }
        refreshTotal();
        view.showMineInfo(model.getTotalPrice());
        view.setOnlineState(model.isAllSelected());
        EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
    }

    /**
     * A null or empty list leaves the adapter's previous data and calls showMineLoading; totals
     * are not refreshed here.
     */
    @Override
    public void showListData(List<ShopCartBean> data) {
        if (CollectionUtil.isNotEmpty(data)) {
            adapter.setAddresses(data);
            view.hideMineLoading();
        } else {
            view.showMineLoading();
        }
    }

    @Override
    public void showLoadingError(String error) {
        view.showLoadingError(error);
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    /**
     * True as soon as any group is selected or any item in any group is selected. The inner break
     * leaves only the item loop, so the outer loop runs on, which does not change the result.
     */
    private boolean hasSelectedItem() {
        boolean isItemSelected = false;
        for (ShopCartBean bean : model.getCartList()) {
            if (bean.isSelect) {
                isItemSelected = true;
                break;
            }

            for (ShopCartItemBean item : bean.list) {
                if (item.isSelect) {
                    isItemSelected = true;
                    break;
                }
            }
        }
        return isItemSelected;
    }

    /**
     * Returns network availability: true after finishRefresh, false after finishLoadMore and
     * hideLoadingDialog.
     */
    private boolean checkLogin() {
        if (com.garrarex.app.util.NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        }

        view.finishLoadMore();
        view.hideLoadingDialog();
        return false;
    }
}
