/*
 * Callback taking three option indices; unlike OnOptionsSelectListener2, it receives no View.
 */
package com.garrarex.app.ui.widget.wheel.listener;

/**
 * 条件选择器的选中项变化时回调（滚动停止时）
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3);
}
