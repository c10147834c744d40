/*
 * Fetches the message home page configuration through MessageConfigApi and passes the resulting
 * list and loading states straight to the MessageView. Nothing is loaded until loadMessages is
 * called, and unlike the other presenters, it does not check the network first.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.MessageConfigApi;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.callback.MessageView;

import java.util.List;

/**
 * 消息主页
 */

public class MessageMainPresenter implements ListDataView<MessageMainBean> {
    private MessageView view;
    private MessageConfigApi model;
    private Context context;

    public MessageMainPresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
        this.model = new MessageConfigApi();
    }

    /**
     * 刷新消息列表
     */
    public void loadMessages() {
        // The presenter is passed as the callback, so the result arrives in showListData and
        // errors arrive in showLoadingError.
        model.loadMessageConfig(context, this);
    }

    @Override
    public void showListData(List<MessageMainBean> list) {
        view.showListData(list);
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
}
