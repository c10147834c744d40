/*
 * Adds no behaviour to RecyclerView: the three constructors pass their arguments through
 * unchanged, so the class can be created in code or inflated from XML, with or without a default
 * style attribute.
 */
package com.garrarex.app.ui.widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 PullToRefreshLayout 里的列表。PullToRefreshLayout 在它滚到顶时接管下拉刷新，
 * 滚到底时接管上拉加载。
 */
public class RefreshRecyclerView extends RecyclerView {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
