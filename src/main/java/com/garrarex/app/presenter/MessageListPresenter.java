/*
 * Loads one type of message in pages through MessageApi and puts them into a MessageAdapter. It
 * acts as the ItemView callback for those loads. The callback ignores the item passed to it and
 * rereads the model's whole message list, so the adapter always gets the model's accumulated data.
 * loadMode and pageIndex work like those of the other list presenters, and a failed load more
 * undoes its page increase.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.MessageApi;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.MessageBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.NotifyView;
import com.garrarex.app.ui.adapter.MessageAdapter;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;

/**
 * 按类型加载的消息列表
 */

public class MessageListPresenter implements ItemView<MessageBean> {
    private NotifyView view;
    private MessageApi model;
    private MessageAdapter adapter;
    private int type; //消息类型
    private Context context;

    /**
     * It starts at 1, so an error before any load more does not change pageIndex.
     */
    private int loadMode = 1;
    private int pageIndex;

    public MessageListPresenter(Context context, NotifyView view, int type,
                                MessageAdapter adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        this.type = type;
        this.model = new MessageApi(context);
    }

    /**
     * 标记已读
     *
     * @param position 点击item
     */
    public void updateItem(final int position) {
        // The adapter position is passed to the model as the message to mark. On success only that
        // row is redrawn, so the model must have updated the item's read state itself.
        model.markMessageRead(position, new ItemView<BaseBean>() {
            @Override
            public void showItem(BaseBean item) {
                adapter.notifyItemChanged(position);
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
        });
    }

    /**
     * 刷新消息列表
     */
    public void refresh() {
        if (checkNetwork()) {
            loadMode = 1;
            pageIndex = 0;
            // pageIndex is reset to 0 together with loadMode 1, so the model can tell a fresh
            // first page from an added page.
            model.loadMessages(loadMode, pageIndex, type, this);
        }
    }

    public void loadMore() {
        if (checkNetwork()) {
            loadMode = 2;
            // The page is increased before the request; showLoadingError lowers it again if the
            // request fails.
            pageIndex++;
            model.loadMessages(loadMode, pageIndex, type, this);
        }
    }


    @Override
    public void showItem(MessageBean item) {
        // The item argument is not used. The empty state is decided by the model's whole list, so
        // a load more that returns nothing still shows the earlier pages.
        if (CollectionUtil.isNotEmpty(model.getMessages())) {
            view.hideNotifyEmpty();
            adapter.setMessages(model.getMessages());
        } else {
            view.showNotifyEmpty();
        }
    }

    @Override
    public void showLoadingError(String errorMsg) {
        if (loadMode == 2)
            pageIndex--;
        view.showLoadingError(errorMsg);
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
     * 检查网络
     *
     * @return true 有网络， false 没有网络
     */
    private boolean checkNetwork() {
        // If there is no network, the load-more footer and dialog are closed and no request is
        // sent.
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
