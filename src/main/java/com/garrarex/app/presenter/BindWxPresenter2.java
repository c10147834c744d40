/*
 * Passes a code to WxBindRequest.fetchWxUserInfo and reports the outcome to a ReviewView.
 * bindWechat supplies an anonymous ItemView whose loading and error calls go straight to the view;
 * on success it stores wx_lock as true in preferences and then shows the bind-success text through
 * showReviewError.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.WxBindRequest;
import com.garrarex.app.bean.BindWxBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.ReviewView;
import com.garrarex.app.util.PreferenceUtil;

/**
 * 微信绑定
 */
public class BindWxPresenter2 {

    //Context
    private Context context;

    // View with some callback
    private ReviewView view;

    // Model with data requests
    private WxBindRequest model;

    public BindWxPresenter2(Context context, ReviewView view) {
        this.context = context;
        this.view = view;
        // The request model is built from the same context and reused by every bindWechat call.
        this.model = new WxBindRequest(context);
    }

    public void bindWechat(String code) {
        model.fetchWxUserInfo(code, new ItemView<BindWxBean>() {
            @Override
            public void showItem(BindWxBean bindWxBeen) {
                // mark the wechat as bound
               PreferenceUtil.getInstance(context).putBoolean("wx_lock", true);
                view.showReviewError(context.getString(R.string.bind_success));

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
}
