/*
 * Loads a receive summary and a paged, keyword-filtered receive list through ReceiveRequest, and
 * pushes both to ReceiveView and ReceiveAdapter. loadReceiveDetail uses its own anonymous callback
 * for the summary. search, refresh and loadMore share keyword, page and loadType, and use this
 * presenter as the list callback. refresh and loadMore only adjust paging and then call search
 * again with the stored keyword. Each list result also shows the summary that the repository
 * keeps.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.ReceiveRequest;
import com.garrarex.app.bean.receive.ReceiveBean;
import com.garrarex.app.bean.receive.ReceiveListBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ReceiveView;
import com.garrarex.app.ui.adapter.ReceiveAdapter;
import com.garrarex.app.ui.adapter.ReceiveTypeAdapter;

public class ReceivePresenter implements ItemView<ReceiveListBean> {

    private ReceiveRequest repository;
    private ReceiveView view;
    private ReceiveAdapter listAdapter;
    private ReceiveTypeAdapter summaryView;
    private int position = 0;
    private String keyword;
    /**
     * Both start at 0; search alone changes neither, so it requests whatever page is current.
     */
    private int loadType;
    private int page;

    public ReceivePresenter(Context context, ReceiveView view,ReceiveAdapter listAdapter,ReceiveTypeAdapter summaryView) {
        this.view = view;
        this.listAdapter=listAdapter;
        this.summaryView=summaryView;
        repository = new ReceiveRequest(context);
    }

    public void loadReceiveDetail() {
        repository.loadReceive(new ItemView<ReceiveBean>() {
            @Override
            public void showLoadingDialog() {
                view.showErrorCode(0);
            }

            @Override
            public void hideLoadingDialog() {
                view.showLoading();
            }

            @Override
            public void showLoadingError(String msg) {
                view.showToast(msg);
            }

            @Override
            public void showItem(ReceiveBean data) {
                view.showReceive(data);
                view.showReceiveResult(data.getReceive_price(), data.getBalance());
                // Uses the first entry of type_list; an empty list makes get(0) throw.
                view.showReceiveInfo(data.getType_list().get(0).getType());
            }
        });
    }

    /**
     * The keyword is kept so that refresh and loadMore repeat the same filter.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        repository.loadReceiveList(page, keyword, this);
    }


    public void refresh() {
        loadType = 1;
        page = 0;
        // If search has never run, keyword is still null and is passed on as it is.
        search(keyword);
    }

    public String getBalance() {
        return repository.getBalance();
    }

    public void loadMore() {
        loadType = 2;
        // page rises before the request; showLoadingError lowers it again when this append fails.
        page++;
        search(keyword);
    }

    @Override
    public void showLoadingError(String msg) {
        if (loadType == 2) {
            page--;
        }
        view.showToast(msg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(loadType);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showItem(ReceiveListBean data) {
        // Shows the summary the repository holds, again with each list page.
        view.showReceive(repository.getReceive());
        // The list's total, turned into text, goes to showReceiveError.
        view.showReceiveError(String.valueOf(data.getReceive_total()));
        listAdapter.setReceives(data.getList());
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
