/*
 * Handles withdrawing and binding a WeChat account for an AddressListView through WithdrawApi.
 * withdraw compares the two amounts locally and passes this presenter as the callback; its
 * showItem forwards the result along with a success message. bindWechat uses its own callback,
 * which records the bind in preferences before updating the view.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.WithdrawApi;
import com.garrarex.app.bean.BindWxBean;
import com.garrarex.app.callback.AddressListView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.PreferenceUtil;

public class WithdrawPresenter implements ItemView {

    private Context context;
    private AddressListView view;
    private WithdrawApi model;

    public WithdrawPresenter(Context context, AddressListView view){
        this.context = context;
        this.view = view;
        this.model = new WithdrawApi();
    }

    /**
     * Only value2 is sent, and only when value1 is at least as great. For example, 100 and 50 or 50
     * and 50 sends 50, while 50 and 60 shows withdraw_too_much. Double.valueOf throws on null or
     * non-numeric text.
     */
    public void withdraw(String value1, String value2){
        if(Double.valueOf(value1) >= Double.valueOf(value2)){
            model.withdraw(value2, context, this);
        }
        else{
            view.showAddressError(context.getString(R.string.withdraw_too_much));
        }
    }

    public void bindWechat(String code){
        // The code is passed to the model unchanged, with an anonymous callback separate from this
        // presenter.
        model.bindWx(context, code, new ItemView<BindWxBean>() {
            @Override
            public void showItem(BindWxBean item) {
                // Saves wx_lock as true through PreferenceUtil before the success message is
                // shown.
                PreferenceUtil.getInstance(context).putBoolean("wx_lock", true);
                view.showAddressError(context.getString(R.string.bind_success));
                view.showAddressEmpty();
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
            public void showLoadingError(String msg) {
                view.showLoadingError(msg);
            }
        });
    }

    /**
     * Reached only after a withdraw request, since bindWechat uses its own callback. The raw item
     * goes to the view before withdraw_success is shown.
     */
    @Override
    public void showItem(Object item) {
        view.showItem(item);
        view.showAddressError(context.getString(R.string.withdraw_success));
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
    public void showLoadingError(String msg) {
        view.showLoadingError(msg);
    }
}
