/*
 * Builds on LoadingView and RefreshableView. It pushes avatar, nickname, balance, level and info
 * strings, an on/off flag and a tab index, and has its own loading pair and refreshMine.
 */
package com.garrarex.app.callback;

public interface MineView extends LoadingView, RefreshableView{

    void showAvatar(String avatar);

    void setOnlineState(boolean onOff);

    void showMineInfo(String total);

    void showBalance(String wallet);

    void setTabIndex(int tabNo);

    void showLevel(String tongji);

    void showNickname(String nickname);

    void showMineError(String errorMsg);

    void showMineLoading();

    void hideMineLoading();

    void refreshMine();

}
