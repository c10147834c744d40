/*
 * Holds picker settings as public fields with defaults. A builder assigns them and a picker view
 * reads them, with no checks and no copying, so one instance shared by several pickers is seen by
 * all of them.
 */
package com.garrarex.app.ui.widget.wheel.configure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.wheel.listener.OnOptionsSelectListener;
import com.garrarex.app.ui.widget.wheel.listener.CustomListener;
import com.garrarex.app.ui.widget.wheel.listener.OnOptionsSelectListener2;
import com.garrarex.app.ui.widget.wheel.view.WheelView;

import java.util.List;

/**
 * 选择器的配置，由 OptionsPickerBuilder 填写，OptionsPickerView 读取
 */
public class PickerOptions {

    // 基本设置
    public Context context;
    public boolean isDialog = false; // 是否以对话框显示，否则从底部盖在界面上
    public CustomListener customListener; // 不为空时用自定义布局
    public int layoutRes = R.layout.pickerview_options;
    public boolean isOptions = true; // 条件选择器
    public boolean cancelable = true; // 点外部区域是否关闭

    // 顶部标题栏
    public String submitText;
    public String cancelText;
    public String titleText;
    /**
     * Colours are parsed into ARGB ints each time an instance is created; any int colour can be
     * assigned instead.
     */
    public int submitTextColor = Color.parseColor("#FF3D3D");
    public int cancelTextColor = Color.parseColor("#666666");
    public int titleTextColor = Color.BLACK;
    public int topBarColor = Color.parseColor("#F5F5F5");
    public int buttonTextSize = 16;
    public int titleTextSize = 17;
    public int bgColor = Color.WHITE;

    // 数据
    public List options1Items;
    public List options2Items;
    public List options3Items;
    public String label1;
    public String label2;
    public String label3;
    public int xOffset1;
    public int xOffset2;
    public int xOffset3;
    public int selectedOption1;
    public int selectedOption2;
    public int selectedOption3;

    // 滚轮样式
    public int textSize = 17;
    public float lineSpacingMultiplier = 2.0f;
    public int dividerColor = Color.parseColor("#DDDDDD");
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * FILL is the only DividerType value, so no other divider style can be chosen.
     */
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int textColorOut = Color.parseColor("#AAAAAA");
    public int textColorCenter = Color.parseColor("#333333");
    /**
     * Matches WheelView's curved mode, which projects items onto a cylinder and changes the
     * measured height.
     */
    public boolean isCurved = true;

    // 监听
    public OnOptionsSelectListener optionsSelectListener; // 滚动停止时
    public OnOptionsSelectListener2 submitListener; // 点确定时
}
