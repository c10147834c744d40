/*
 * Supplies a new ImageHolder each time the banner adapter inflates a fresh page rather than
 * reusing a view.
 */
package com.garrarex.app.ui.widget.bannerview;

/**
 * 为轮播图的每一页创建一个 ImageHolder
 */
public interface HolderFactory {
    ImageHolder createImageHolder();
}
