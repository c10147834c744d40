/*
 * A text view whose only addition is setSelect, which forwards to the standard selected state so
 * any state-dependent drawables and text colors follow it; the three constructors only pass
 * through to the parent.
 */
package com.garrarex.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 底部导航的一个标签：图标（drawableTop）加文字。图标和文字颜色用带 state_selected 的
 * selector，setSelect 切换选中状态后由 selector 换成选中的样子。
 */
public class TabView extends AppCompatTextView {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置标签是否选中
     */
    public void setSelect(boolean select) {
        setSelected(select);
    }
}
