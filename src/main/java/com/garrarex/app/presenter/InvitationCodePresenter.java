/*
 * Checks or binds an invitation code through AccountRequest. A single ResultView carries both
 * outcomes, and the type passed in picks both the request and what showResult does.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.AccountRequest;
import com.garrarex.app.bean.RegisterBean;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.view.InvitationCodeView;
import com.google.gson.Gson;

/**
 * 填写邀请码
 */
public class InvitationCodePresenter {

    private Context context;
    private InvitationCodeView view;
    private AccountRequest model;

    public InvitationCodePresenter(Context context, InvitationCodeView view) {
        this.context = context;
        this.view = view;
        this.model = new AccountRequest(context);
    }

    /**
     * For "check" the code is looked up and the inviter the server names is shown in the confirm
     * dialog; for any other type ("bound") the code is bound.
     */
    public void submitCode(final String type, final String code) {
        // The callbacks capture type and code, so a later showResult knows which request it
        // answers.
        ResultView answer = new ResultView() {
            @Override
            public void showLoadingDialog() {
                view.showProgress(0);
            }

            @Override
            public void hideLoadingDialog() {
                view.hideProgress();
            }

            @Override
            public void showLoadingError(String errorMsg) {
                view.showError(errorMsg);
            }

            @Override
            public void showResult(Object obj, String tag, String msg) {
                // Progress is hidden here too, not only in hideLoadingDialog, before the dialog or
                // success is shown.
                view.hideProgress();
                if ("check".equals(type)) {
                    Gson gson = new Gson();
                    // Serializing to JSON and parsing it back turns whatever object the request
                    // returned into a RegisterBean, with fields matched by JSON name.
                    view.showInvitationDialog(gson.fromJson(gson.toJson(obj), RegisterBean.class), code);
                } else {
                    view.onBindSuccess(type);
                }
            }
        };
        if ("check".equals(type)) {
            model.checkInvitation(code, answer);
        } else {
            model.putInvitation(code, answer);
        }
    }
}
