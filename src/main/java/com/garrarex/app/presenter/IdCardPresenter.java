/*
 * Validates three ID card image values (held, front, back) and, when all are present, uploads them
 * through IdCardUploader, relaying the result and loading events to the view.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.IdCardUploader;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.callback.CustomerSettingNameView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.StringUtil;

public class IdCardPresenter implements ItemView<CustomerSettingBean> {
    private IdCardUploader model;
    private Context context;
    private CustomerSettingNameView view;

    public IdCardPresenter(Context context, CustomerSettingNameView view) {
        this.context = context;
        this.view = view;

        model = new IdCardUploader(context);
    }

    /**
     * Checks in the order hold, front, back. Only the first empty value produces a message through
     * view.saveSettingName, and the upload starts only when none is empty. For example, with hold
     * set and front and back empty, only the front message is shown.
     */
    public void uploadIdCard(String hold, String front, String back) {
        if (!StringUtil.isNotEmpty(hold)) {
            view.saveSettingName(context.getString(R.string.please_add_hold_on_id_card_pic));
        } else if (!StringUtil.isNotEmpty(front)) {
            view.saveSettingName(context.getString(R.string.please_add_id_card_pic_front));
        } else if (!StringUtil.isNotEmpty(back)) {
            view.saveSettingName(context.getString(R.string.please_add_id_card_pic_back));
        } else {
            model.uploadIdCards(hold, front, back, this);
        }
    }

    @Override
    public void showItem(CustomerSettingBean data) {
        view.showItem(data);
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
}
