package com.garrarex.app.callback;

/**
 * 拉动刷新界面回调函数
 */
public interface RefreshView {

    /**
     * 刷新开始
     */
    void onRefreshStart();

    /**
     * 刷新结束
     */
    void onRefreshEnd();
}
