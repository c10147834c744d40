/*
 * Claims each touch for this list on down by asking the parent chain not to intercept, then gives
 * it back once the finger moves vertically past the touch slop and more vertically than
 * horizontally, and again on up or cancel. It works in dispatchTouchEvent, so the decision is made
 * before this view or its children handle the event.
 */
package com.garrarex.app.ui.widget.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在竖向列表里的横向列表：手指横向滑动时不让外层列表和下拉刷新抢走事件，
 * 竖向滑动时交还给外层。
 */
public class BetterRecyclerView extends RecyclerView {

    /**
     * Scaled touch slop for this device, read once; vertical movement must exceed it before the
     * parent gets the gesture back.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking from the first event stops a parent from taking the gesture before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With slop 8: dx 5, dy 20 returns the gesture to the parent; dx 30, dy 20 keeps
                // it here. Once released, the block is not set again in the same gesture.
                if (dy > touchSlop && dy > dx) {
                    // 竖向滑动交给外层
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing at the end keeps the block from carrying over into the parent's next
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
