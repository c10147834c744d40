/*
 * Shows search keywords from two sources. Locally stored history from SearchHistoryRequest is
 * shown synchronously at construction through view.showCustomerInfo. A hot search list is loaded
 * over the network, and its keywords arrive in showListData and go to view.showCustomerError.
 * saveKeyword adds a keyword to the local history unless it is already there.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.SearchHistoryRequest;
import com.garrarex.app.bean.SearchHistoryBean;
import com.garrarex.app.callback.CustomerView;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class SearchHistoryPresenter implements ListDataView<String> {
    private CustomerView view;
    private Context context;
    private SearchHistoryRequest model;

    public SearchHistoryPresenter(Context context, CustomerView view) {
        this.view = view;
        this.context = context;
        model = new SearchHistoryRequest(context);
        showHistory();
        loadHistory();
    }

    private void showHistory() {
        List<SearchHistoryBean> historyList = model.getHistory();
        if (CollectionUtil.isNotEmpty(historyList)) {
            for (SearchHistoryBean history : historyList) {
                view.showCustomerInfo(history.getKeyword());
            }
        }
    }

    public void loadHistory() {
        if (hasNetwork()) {
            model.loadHotSearch(this);
        }
    }

    public void clearHistory() {
        model.clearHistory();
        view.showCustomerEmpty();
    }

    /**
     * A duplicate keyword is skipped with no view call; otherwise the outcome of addHistory is
     * passed to the view along with the keyword.
     */
    public void saveKeyword(String keyword) {
        if (!model.containsKeyword(keyword)) {
            boolean isSuccess = model.addHistory(keyword);
            view.showCustomerStatus(isSuccess, keyword);
        }
    }

    @Override
    public void showListData(List<String> data) {
        if (CollectionUtil.isNotEmpty(data)) {
            for (String keyword : data) {
                view.showCustomerError(keyword);
            }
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
     * With a network, finishRefresh is called and the load proceeds; without one, finishLoadMore
     * and hideLoadingDialog are called and no request is made.
     */
    private boolean hasNetwork() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        }

        view.finishLoadMore();
        view.hideLoadingDialog();
        return false;
    }
}
