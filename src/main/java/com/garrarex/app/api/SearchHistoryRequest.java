/*
 * Manages the signed-in customer's search keywords in a local database and fetches the popular
 * search terms from the REST service. getHistory loads the customer's rows, keyed by the
 * customer_id preference, into an in-memory list. clearHistory, containsKeyword and addHistory
 * then work on that list and keep the database in step. addHistory caps the list at ten, removing
 * the oldest entries from both stores. loadHotSearch is a separate network call that reports to a
 * ListDataView.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BaseBody;
import com.garrarex.app.bean.SearchHistoryBean;
import com.garrarex.app.callback.ListDataView;
import com.garrarex.app.db.SearchHistoryDbHelper;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

public class SearchHistoryRequest{
    private Context context;
    BaseBean response;
    /**
     * Null until getHistory runs; containsKeyword and addHistory iterate or append to it directly,
     * so getHistory must be called first.
     */
    private List<SearchHistoryBean> history;

    public SearchHistoryRequest(Context context) {
        this.context = context;
    }

    public List<SearchHistoryBean> getHistory() {
        try {
            // If the query throws, the stack trace is printed and the previous list, or null, is
            // returned unchanged.
            history = SearchHistoryDbHelper.queryByCustomer(PreferenceUtil.getInstance(context).getString("customer_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return history;
    }

    public void loadHotSearch(final ListDataView<String> callback) {
        // Cleared here, before the call, because this request has no onBefore override, so no
        // loading dialog is shown for it.
        this.response = null;
        Map<String, String> params = new HashMap<>();
        HttpUtil.get(context, "http://rest.shop.example/HotSearchList", params, new AbsCallback<BaseBean<BaseBody<String>>>() {
            @Override
            public BaseBean<BaseBody<String>> convertSuccess(Response response) throws IOException {
                String source = response.body().string();
                // Untyped copy keeps the server's error fields for the error callback
                try
                {
                    SearchHistoryRequest.this.response = new Gson().fromJson(source, BaseBean.class);
                } catch (Exception e) {
                }
                // The type token uses the raw BaseBody, so the list's elements are whatever Gson
                // produces for untyped JSON values, not values bound to String.
                return new Gson().fromJson(source, new TypeToken<BaseBean<BaseBody>>(){}.getType());
            }

            @Override
            public void onSuccess(BaseBean<BaseBody<String>> result, Call call, Response response) {
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        // The view receives the parsed list as-is, with nothing cached on this
                        // object.
                        callback.showListData(result.getCallInfo().list);
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")){
                            callback.showLoadingError(result.getErrorCode());
                    } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onAfter(@Nullable BaseBean<BaseBody<String>> result, @Nullable Exception e) {
                super.onAfter(result, e);
                // Hides a dialog even though this request never shows one.
                callback.hideLoadingDialog();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (SearchHistoryRequest.this.response != null) {
                    if (StringUtil.isNotEmpty(SearchHistoryRequest.this.response.getErrorCode()) && SearchHistoryRequest.this.response.getErrorCode().equals("402")){
                        callback.showLoadingError(SearchHistoryRequest.this.response.getErrorCode());
                } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(SearchHistoryRequest.this.response.getErrorMsg()) ? SearchHistoryRequest.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }
            });
    }

    public void clearHistory() {
        try {
            // Each row is deleted by id before the in-memory list is cleared; an exception partway
            // stops the loop, so some rows may stay in both stores.
            for (SearchHistoryBean item : history) {
                SearchHistoryDbHelper.deleteByKey(item.getId());
            }
            history.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match; the loop stops at the first hit.
     */
    public boolean containsKeyword(String keyword) {
        boolean flag = false;
        for (SearchHistoryBean item : history) {
            if (item.getKeyword().equals(keyword)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * No duplicate check happens here, so callers use containsKeyword first if they want unique
     * keywords.
     */
    public boolean addHistory(String keyword) {
        SearchHistoryBean item = new SearchHistoryBean();
        item.setCustomerId(PreferenceUtil.getInstance(context).getString("customer_id"));
        item.setKeyword(keyword);
        SearchHistoryDbHelper.insert(item);
        // New entries go at the end, which makes index 0 the oldest.
        history.add(item);

        return trimHistory();
    }

    // Keeps at most 10 entries; returns whether any were dropped
    private boolean trimHistory() {
        boolean flag = false;
        // Example: 12 entries give diff 2, so the entry at index 0 is removed twice, dropping the
        // two oldest from the database and the list.
        if (CollectionUtil.sizeOf(history) > 10) {
            int diff = CollectionUtil.sizeOf(history) - 10;
            for (int i = 0; i < diff; i++) {
                SearchHistoryDbHelper.deleteByKey(history.get(0).getId());
                history.remove(0);
            }
            flag = true;
        }
        return flag;
    }
}
