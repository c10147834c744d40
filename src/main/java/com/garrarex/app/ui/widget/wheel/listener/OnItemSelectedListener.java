/*
 * WheelView.settle calls this with the index it aligned to; setCurrentItem does not call it.
 */
package com.garrarex.app.ui.widget.wheel.listener;

/**
 * 滚轮停在某一项时回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
