/*
 * A horizontal scroll row whose single child is wider than the view, and whose extra width is the
 * button area. A press or move tells the listener once per gesture that sliding started. On
 * release, the row snaps open or closed using a half-width threshold, and the open flag records
 * the result. onLayout uses that flag to restore the position after a layout change, and closeMenu
 * lets other code close the row.
 */
package com.garrarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 左滑出按钮的列表行：内容和右侧按钮横向排成一行放在这里，左滑露出按钮。
 * 松手时滑过按钮宽度一半就展开，否则收回。
 */
public class SlidingButtonView extends HorizontalScrollView {

    private SlidingButtonListener listener;
    private boolean open = false;
    private boolean sliding = false;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮区域的宽度：内容总宽度减去本控件宽度
     */
    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: a 480 px child in a 360 px view gives 120 px of buttons. If the child is not
        // wider, the result is 0.
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // After a size or position change, the scroll is reset to match the recorded open
            // state.
            scrollTo(open ? getMenuWidth() : 0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The sliding flag limits onSlidingStart to once per gesture instead of once per
                // move.
                if (!sliding) {
                    sliding = true;
                    if (listener != null) {
                        listener.onSlidingStart(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                changeScrollX();
                // Returning true without calling super skips the scroll view's own release
                // handling, so changeScrollX alone sets the final position.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 根据滑动距离决定展开或收回
     */
    private void changeScrollX() {
        int menuWidth = getMenuWidth();
        // Example: with 120 px of buttons, a scrollX of 60 or more opens the row and 59 or less
        // closes it. A row with no buttons always closes.
        if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
            smoothScrollTo(menuWidth, 0);
            open = true;
            if (listener != null) {
                // Only opening is reported. Closing calls nothing on the listener.
                listener.onMenuOpened(this);
            }
        } else {
            smoothScrollTo(0, 0);
            open = false;
        }
    }

    /**
     * 收回按钮
     */
    public void closeMenu() {
        // A row that is already closed and at rest is left alone.
        if (!open && getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0, 0);
        open = false;
    }

    public interface SlidingButtonListener {
        void onMenuOpened(View view);

        void onSlidingStart(SlidingButtonView slidingButtonView);
    }
}
