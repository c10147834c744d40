/*
 * Builds a banner from a ViewPager that fills the layout, plus a horizontal row of dot images
 * pinned to the bottom, and a page-change listener keeps the dots in step with the selected page.
 * setPages installs an adapter over the list of image addresses. setPageIndicator makes one dot
 * per address, so it needs the data first, and setPages runs it again when ids were given earlier.
 * Auto-turning is a Runnable on a main-thread Handler that reposts itself, driven by turning and
 * turningTime. Touch, attach and detach events remove pending posts before posting again.
 */
package com.garrarex.app.ui.widget.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrarex.app.ui.widget.bannerview.adapter.RecyclingPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图：ViewPager 显示图片页，底部一排圆点指示当前页，可定时自动翻页。
 * 手指按住时暂停翻页，离开窗口时停止，回到窗口时继续。
 */
public class ConvenientBanner extends RelativeLayout {

    /**
     * 指示器对齐方式
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /**
     * 翻页效果
     */
    public enum PageTransformType {
        DefaultTransformer
    }

    /**
     * Created once in the constructor and never replaced; setPages only swaps its adapter.
     */
    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * Mirrors the children of indicatorContainer, so updateIndicators can index dots by page
     * position.
     */
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Bound to the main looper, so the turning task runs on the UI thread and may touch the pager
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private List<String> data;
    private HolderFactory holderFactory;
    private View.OnClickListener onItemClickListener;
    private int[] indicatorIds;

    private long turningTime;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            // With no adapter the count is 0; with 0 or 1 page nothing moves, but the task still
            // reposts below.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                // With 3 pages the order is 0, 1, 2, 0: from page 2, (2 + 1) % 3 gives 0, and the
                // jump back is made without animation.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // 回到第一页时直接跳过去，不倒着滑过所有页
                viewPager.setCurrentItem(next, next != 0);
            }
            // Reposting happens even when there are fewer than two pages, so turning starts by
            // itself once more pages are set; turningTime is read on each run.
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // The pager is created in code with no id, and view state saving is keyed by id, so a
        // generated unique id is given.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The scroller is replaced right after the pager exists, before any page change can use
        // the default one.
        useBannerScroller(context);

        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Keeps the dots 10dp above the bottom edge; horizontal placement is left to
        // setPageIndicatorAlign.
        params.bottomMargin = dp(10);
        addView(indicatorContainer, params);

        // Fires for swipes and for auto turns alike, so one listener is enough to keep the dots
        // current.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * 用 BannerScroller 控制翻页速度
     */
    private void useBannerScroller(Context context) {
        try {
            // Reflection swaps ViewPager's private mScroller field for a BannerScroller. If the
            // field is missing or can't be set, the stack trace is printed and the pager keeps its
            // own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, new BannerScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.5, dp(5) is (int) (12.5 + 0.5) =
     * 13.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置图片数据
     *
     * @param holderFactory 每页的 ImageHolder 由它创建
     * @param data          图片地址
     * @param listener      图片点击监听，可为 null
     */
    public ConvenientBanner setPages(HolderFactory holderFactory, List<String> data, View.OnClickListener listener) {
        // The list is stored, not copied, and a new adapter is made on each call, so the pager
        // rebuilds its pages from the list as passed.
        this.holderFactory = holderFactory;
        this.data = data;
        this.onItemClickListener = listener;
        viewPager.setAdapter(new BannerPagerAdapter());
        // Dot count depends on the data size, so dots asked for before any data existed are
        // rebuilt here.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * 设置指示器圆点
     *
     * @param ids 第一个是未选中的图，第二个是选中的图
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        // The ids are kept so that a later setPages can rebuild the dots. Dots are rebuilt from
        // scratch: one per address, none when no data is set.
        indicatorIds = ids;
        indicatorContainer.removeAllViews();
        indicators.clear();
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            indicatorContainer.addView(dot);
            indicators.add(dot);
        }
        // Marks the current page's dot at once instead of waiting for the next page change.
        updateIndicators(viewPager.getCurrentItem());
        return this;
    }

    private void updateIndicators(int position) {
        // Fewer than two ids leaves the dots without images. Otherwise, for position 1 with 3
        // dots, dot 1 gets ids[1] and dots 0 and 2 get ids[0].
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    /**
     * 设置指示器的对齐方式
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // Only CENTER_HORIZONTAL adds a rule; the params are set back so the changed rule is used
        // in the next layout pass.
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            params.addRule(CENTER_HORIZONTAL);
        }
        indicatorContainer.setLayoutParams(params);
        return this;
    }

    /**
     * 设置翻页效果；DefaultTransformer 为普通的左右滑动
     */
    public ConvenientBanner setPageTransformer(PageTransformType type) {
        if (type == PageTransformType.DefaultTransformer) {
            // A null transformer clears any page transformer, so pages slide normally.
            viewPager.setPageTransformer(false, null);
        }
        return this;
    }

    /**
     * 开始自动翻页
     *
     * @param autoTurningTime 翻页间隔，毫秒
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removing first means repeated calls keep a single pending post; the first turn comes
        // after one full interval, not at once.
        handler.removeCallbacks(turnTask);
        turning = true;
        turningTime = autoTurningTime;
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled before children see the event, so the pause applies even when the pager consumes
        // the touch.
        int action = ev.getActionMasked();
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                // 手指按住时暂停翻页
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling restarts a full interval instead of resuming the old
                // countdown.
                handler.removeCallbacks(turnTask);
                handler.postDelayed(turnTask, turningTime);
            }
        }
        // The event is still passed on, so manual swiping works while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only resumes when startTurning was called earlier; the interval starts over from the
        // attach.
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Runnable, which refers to this view, from firing while detached; turning stays
        // true so reattaching resumes paging.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    /**
     * 每页由 HolderFactory 创建的 ImageHolder 显示，翻出去的页面回收再用
     */
    private class BannerPagerAdapter extends RecyclingPagerAdapter {

        // 页面视图对应的 ImageHolder；不用 setTag，Glide 要用图片控件的 tag
        private final Map<View, ImageHolder> holders = new HashMap<>();

        @Override
        public int getCount() {
            // Page count follows the data list; 0 before setPages.
            return data == null ? 0 : data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // A fresh page gets a holder from the factory, stored under its root view; a reused
            // view finds its holder in that map. Either way the page is then given the address at
            // its position.
            ImageHolder holder;
            if (convertView == null) {
                holder = holderFactory.createImageHolder();
                convertView = holder.createView(getContext(), container);
                holders.put(convertView, holder);
            } else {
                holder = holders.get(convertView);
            }
            holder.updateUI(getContext(), data.get(position));
            // With a null listener no click handler is set here; otherwise the same listener
            // instance is set on every page.
            if (onItemClickListener != null) {
                convertView.setOnClickListener(onItemClickListener);
            }
            return convertView;
        }
    }
}
