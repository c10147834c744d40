/*
 * Callback taking three option indices plus a View; PickerOptions keeps it as the submit listener.
 */
package com.garrarex.app.ui.widget.wheel.listener;

import android.view.View;

/**
 * 条件选择器点确定时回调选中的三项
 */
public interface OnOptionsSelectListener2 {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
