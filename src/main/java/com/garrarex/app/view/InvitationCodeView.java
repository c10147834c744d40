package com.garrarex.app.view;

import com.garrarex.app.bean.RegisterBean;

/**
 * Invitation code screen. A checked code shows the inviter in a dialog; a bound code ends the
 * screen.
 */
public interface InvitationCodeView {

    void showProgress(int disableRegisterBtn);

    void hideProgress();

    void showError(String error);

    void onBindSuccess(String type);

    void showInvitationDialog(RegisterBean data, String fileUrl);
}
