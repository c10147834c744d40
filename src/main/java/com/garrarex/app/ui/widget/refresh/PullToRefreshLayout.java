/*
 * Lays out one content view shifted vertically by pullOffset, with a text header just above it and
 * a text footer just below, so a positive offset shows the header and a negative one the footer. A
 * drag starts only when the finger moves vertically past the touch slop and the content can't
 * scroll further that way. onInterceptTouchEvent takes the gesture from the content, and
 * onTouchEvent turns finger movement into offset at half speed while switching among the state
 * constants. Release animates to the header or footer height and calls the listener, or animates
 * back to zero.
 */
package com.garrarex.app.ui.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局。里面放一个列表（如 RefreshRecyclerView）：列表滚到顶再往下拉，
 * 顶部出现刷新头，拉过头部高度松手就刷新；列表滚到底再往上拉，底部出现加载尾，拉过尾部高度
 * 松手就加载更多。刷新、加载完成后调用 refreshFinish / loadMoreFinish 收回。
 */
public class PullToRefreshLayout extends ViewGroup {

    // 状态
    private static final int INIT = 0;          // 初始
    private static final int RELEASE_TO_REFRESH = 1; // 释放刷新
    private static final int REFRESHING = 2;    // 正在刷新
    private static final int RELEASE_TO_LOAD = 3; // 释放加载
    private static final int LOADING = 4;       // 正在加载
    /**
     * DONE covers the pause showing the result and the slide back; isBusy counts it as busy, so no
     * new pull starts then.
     */
    private static final int DONE = 5;          // 操作完毕

    // 结果
    private static final int SUCCEED = 0;

    /**
     * Offset moves by finger distance divided by this: a 100-pixel drag moves the content 50
     * pixels.
     */
    private static final float RESISTANCE = 2f;  // 手指移动距离与拉动距离之比
    private static final int ANIMATION_DURATION = 200;
    /**
     * Time from refreshFinish or loadMoreFinish until the header or footer starts sliding back.
     */
    private static final int RESULT_DELAY = 500; // 显示结果文字的时间

    private int state = INIT;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    private TextView headerView;
    private TextView footerView;
    private View contentView;
    /**
     * Set to 50dp in the constructor; these heights also serve as the pull distances needed to
     * trigger a refresh or load.
     */
    private int headerHeight;
    private int footerHeight;

    // 拉动距离：大于0为下拉，小于0为上拉
    private float pullOffset = 0;
    /**
     * A single animator at a time: animateOffsetTo cancels the old one, so two animations never
     * drive the offset together.
     */
    private ValueAnimator offsetAnimator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * True from the move that starts a pull until up or cancel; pullingDown fixes the direction
     * for that drag.
     */
    private boolean dragging;
    private boolean pullingDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 both heights are (int) (50 * 3) = 150 pixels.
        headerHeight = (int) (50 * density);
        footerHeight = (int) (50 * density);
        headerView = createStateView(context, headerHeight);
        footerView = createStateView(context, footerHeight);
        // Header and footer are added before any content child, which is why onViewAdded must skip
        // them when picking the content view.
        addView(headerView);
        addView(footerView);
        // Runs last, once both text views exist, to set their initial texts.
        changeState(INIT);
    }

    private TextView createStateView(Context context, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#666666"));
        view.setTextSize(14);
        // Height is fixed here, and onMeasure also measures these views exactly at that height.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return view;
    }

    /**
     * 第一个加入的子控件（刷新头、加载尾除外）就是列表
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first other child becomes the content; later children are still measured and
        // shifted like it but are never checked for scrolling.
        if (contentView == null && child != headerView && child != footerView) {
            contentView = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setRefresh(boolean enable) {
        refreshEnabled = enable;
    }

    /**
     * 是否可以上拉加载
     */
    public void setLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /**
     * 刷新完成，显示结果后收回刷新头
     *
     * @param refreshResult 0 成功，其他为失败
     */
    public void refreshFinish(int refreshResult) {
        // While REFRESHING, the header shows the result, DONE blocks new pulls, and the header
        // slides away after RESULT_DELAY. In any other state only a downward offset left on screen
        // is pulled back, and never mid-drag.
        if (state == REFRESHING) {
            headerView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
            changeState(DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateOffsetTo(0);
                }
            }, RESULT_DELAY);
        } else if (!dragging && pullOffset > 0) {
            animateOffsetTo(0);
        }
    }

    /**
     * 加载完成，显示结果后收回加载尾
     *
     * @param loadResult 0 成功，其他为失败
     */
    public void loadMoreFinish(int loadResult) {
        // Same flow as refreshFinish for the footer: a result only while LOADING, otherwise only
        // an upward offset is pulled back when no drag is in progress.
        if (state == LOADING) {
            footerView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
            changeState(DONE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateOffsetTo(0);
                }
            }, RESULT_DELAY);
        } else if (!dragging && pullOffset < 0) {
            animateOffsetTo(0);
        }
    }

    /**
     * INIT resets both texts; DONE changes none, so the result text set just before it stays
     * visible.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headerView.setText("下拉刷新");
                footerView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headerView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footerView.setText("释放立即加载");
                break;
            case LOADING:
                footerView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    private boolean canContentScrollUp() {
        // True while the content can still scroll toward its top. With no content both checks are
        // false, so a pull is allowed either way.
        return contentView != null && contentView.canScrollVertically(-1);
    }

    private boolean canContentScrollDown() {
        return contentView != null && contentView.canScrollVertically(1);
    }

    /**
     * 正在刷新、加载或收回时不接受新的拉动
     */
    private boolean isBusy() {
        // A running animator also counts, so a new drag can't fight an offset animation.
        return state == REFRESHING || state == LOADING || state == DONE
                || (offsetAnimator != null && offsetAnimator.isRunning());
    }

    /**
     * 手指移动超过阈值时，判断是否开始下拉或上拉
     */
    private boolean startDragIfPulled(float x, float y) {
        // Called on each move until a drag begins; after that, dragging short-circuits the calls.
        if (isBusy() || !isEnabled()) {
            return false;
        }
        float dy = y - downY;
        float dx = x - downX;
        // With slop 8, a move of dy 12, dx 20 is mostly sideways and starts nothing; dy 12, dx 5
        // qualifies.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        // A downward pull needs refresh enabled and the content at its top; an upward pull needs
        // load-more enabled and the content at its bottom.
        if ((dy > 0 && refreshEnabled && !canContentScrollUp())
                || (dy < 0 && loadMoreEnabled && !canContentScrollDown())) {
            dragging = true;
            pullingDown = dy > 0;
            // Restarting lastY here keeps the slop distance out of the offset.
            lastY = y;
            changeState(INIT);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so the content gets the gesture first; the start
                // point is recorded for the slop test.
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a move qualifies the gesture is taken from the content, and later events go
                // to onTouchEvent.
                return dragging || startDragIfPulled(ev.getX(), ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached on down only when no child consumed it; returning true keeps the gesture
                // here, so a pull can still start over empty space.
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that don't start a drag are still consumed, since this view owns the
                // gesture.
                if (!dragging && !startDragIfPulled(ev.getX(), ev.getY())) {
                    return true;
                }
                float y = ev.getY();
                // With pullOffset 40, lastY 300 and y 320, the new offset is 40 + 20 / 2 = 50.
                float newOffset = pullOffset + (y - lastY) / RESISTANCE;
                lastY = y;
                // 一次拉动只朝一个方向，不越过原位
                newOffset = pullingDown ? Math.max(0, newOffset) : Math.min(0, newOffset);
                setPullOffset(newOffset);
                // With a 150-pixel header, an offset of 150 or more shows the release text;
                // falling below it goes back to INIT. An offset of exactly 0 takes the footer
                // branch, where 0 gives INIT.
                if (pullOffset > 0) {
                    changeState(pullOffset >= headerHeight ? RELEASE_TO_REFRESH : INIT);
                } else {
                    changeState(-pullOffset >= footerHeight ? RELEASE_TO_LOAD : INIT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release after a tap that never became a drag does nothing.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 松手：拉够距离则开始刷新或加载，否则收回
     */
    private void release() {
        // Only a state reached during the drag counts: refreshing parks the header fully in view
        // and calls onRefresh once, and the layout stays REFRESHING until refreshFinish.
        if (state == RELEASE_TO_REFRESH) {
            changeState(REFRESHING);
            animateOffsetTo(headerHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RELEASE_TO_LOAD) {
            changeState(LOADING);
            animateOffsetTo(-footerHeight);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(final float target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted slide continues from where it stopped.
        offsetAnimator = ValueAnimator.ofFloat(pullOffset, target);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullOffset((Float) animation.getAnimatedValue());
            }
        });
        // Slides to the header or footer height leave the state alone, so the refreshing or
        // loading text stays.
        offsetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 收回原位后回到初始状态
                if (target == 0 && state != REFRESHING && state != LOADING) {
                    changeState(INIT);
                }
            }
        });
        offsetAnimator.start();
    }

    private void setPullOffset(float offset) {
        pullOffset = offset;
        // The offset takes effect only through onLayout, so each change requests a new layout
        // pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        // Only content children decide the size; header and footer are skipped here and measured
        // after the final width is known.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView || child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact spec the given size is kept; otherwise the largest child plus padding is
        // used, limited by the spec.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        // Header and footer always span the full measured width at their fixed heights.
        int stateWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        headerView.measure(stateWidthSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerView.measure(stateWidthSpec, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cast truncates toward zero: an offset of 49.8 lays out at 49.
        int offset = (int) pullOffset;
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft();
            // Content is moved down by a positive offset and up by a negative one.
            int top = getPaddingTop() + offset;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // The header's bottom sits at the offset: at 0 it is fully above the view, at headerHeight
        // fully shown. The footer's top is the offset below the bottom, so an offset of
        // -footerHeight shows it fully.
        headerView.layout(0, offset - headerHeight, width, offset);
        footerView.layout(0, height + offset, width, height + offset + footerHeight);
    }

    /**
     * 刷新、加载的回调
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
