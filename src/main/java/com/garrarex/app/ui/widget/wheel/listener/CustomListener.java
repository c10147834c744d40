/*
 * Callback that is handed a layout View so the caller can configure it.
 */
package com.garrarex.app.ui.widget.wheel.listener;

import android.view.View;

/**
 * 自定义选择器布局：布局加载后交给调用方设置
 */
public interface CustomListener {
    void customLayout(View v);
}
