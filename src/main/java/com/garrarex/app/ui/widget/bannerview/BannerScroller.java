package com.garrarex.app.ui.widget.bannerview;

import android.content.Context;
import android.widget.Scroller;

/**
 * 自定义用于控制Banner切换速度的Scroller
 *
 */
public class BannerScroller extends Scroller {
    /**
     * Fixed scroll time in milliseconds. Both startScroll overloads use it in place of any
     * caller-given duration, so every banner page change takes 1200 ms.
     */
    private int duration = 1200;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
