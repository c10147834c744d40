/*
 * Starts a picker configuration holding the context and the confirm listener; build then passes
 * that single PickerOptions object to a new OptionsPickerView. Calling build twice gives two views
 * that share the same options instance.
 */
package com.garrarex.app.ui.widget.wheel.builder;

import android.content.Context;

import com.garrarex.app.ui.widget.wheel.configure.PickerOptions;
import com.garrarex.app.ui.widget.wheel.listener.OnOptionsSelectListener2;
import com.garrarex.app.ui.widget.wheel.view.OptionsPickerView;

/**
 * 条件选择器的构建器
 */
public class OptionsPickerBuilder {

    private PickerOptions pickerOptions;

    /**
     * @param listener 点确定时回调选中的三项
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener2 listener) {
        pickerOptions = new PickerOptions();
        pickerOptions.context = context;
        pickerOptions.submitListener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(pickerOptions);
    }
}
