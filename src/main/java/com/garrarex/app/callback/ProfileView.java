/*
 * Adds two single-string callbacks, one for error and one for info, to BaseView and
 * RefreshableView.
 */
package com.garrarex.app.callback;

/**
 * User profile view [个人资料界面显示回调函数]
 */
public interface ProfileView extends BaseView, RefreshableView {

    void showProfileError(String avatar);

    void showProfileInfo(String nickname);
}
