/*
 * Wraps a list for WheelView: a null list counts as empty, and getItem returns an empty string for
 * any index outside 0 to count minus one instead of throwing.
 */
package com.garrarex.app.ui.widget.wheel.adapter;

import java.util.List;

/**
 * 滚轮的数据：一个列表，每项显示它的 toString()
 */
public class ArrayWheelAdapter<T> {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }
}
