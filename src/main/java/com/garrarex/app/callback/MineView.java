package com.garrarex.app.callback;

/**
 * Extends LoadingView rather than BaseView, so errors and empty states use its own mine-specific
 * methods instead of a toast.
 */
public interface MineView extends LoadingView, RefreshableView{

    void showAvatar(String avatar);

    void showSetting(boolean onOff);

    void showOrderCount(String total);

    void showWalletInfo(String wallet);

    void showOnlineTab(int tabNo);

    void showTongji(String tongji);

    void showNickname(String nickname);

    void showMineError(String errorMsg);

    void showMineEmpty();

    void hideMineEmpty();

    void resetMineView();

}
