/*
 * Draws adapter items as a vertical wheel, with the selected item between two divider lines at the
 * vertical centre. Everything is driven by one float, scrollY, in pixels, where item i is centred
 * when scrollY equals i * itemHeight. Drags change scrollY directly. Flings and snaps run an
 * OverScroller that frameTask steps on the main Handler about every 16 ms. A fling ends in snap,
 * and a snap or tap scroll ends in settle, which aligns scrollY and reports the index. In cyclic
 * mode scrollY is unbounded and indices wrap modulo the count; curved mode projects items onto a
 * cylinder.
 */
package com.garrarex.app.ui.widget.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.garrarex.app.ui.widget.wheel.adapter.ArrayWheelAdapter;
import com.garrarex.app.ui.widget.wheel.listener.OnItemSelectedListener;

/**
 * 滚轮：竖直排列适配器里的各项，中间两条分割线之间的一项为选中项。手指拖动、甩动后
 * 自动停在最近的一项上并回调 OnItemSelectedListener。可循环滚动，可画成圆柱面的弯曲效果。
 */
public class WheelView extends View {

    /**
     * 分割线类型
     */
    public enum DividerType {
        FILL // 铺满整个宽度
    }

    /**
     * onMeasure sizes the view from this count, and onDraw visits range positions on each side of
     * the base item.
     */
    private static final int VISIBLE_ITEMS = 7; // 可见的项数，奇数
    private static final int SNAP_DURATION = 200; // 停到最近一项的动画时间
    /**
     * The delay between scroller steps, roughly one frame at 60 Hz.
     */
    private static final int FRAME_DELAY = 16;

    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG); // 分割线外的文字
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG); // 选中的文字
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG); // 分割线

    private String label; // 单位
    private boolean isOptions = false; // 条件选择器时单位跟在每一项后面
    private boolean cyclic = false;
    private boolean curved = true;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset = 0;
    private DividerType dividerType = DividerType.FILL;

    /**
     * Text height times lineSpacingMultiplier. updateItemHeight recomputes it whenever the size,
     * typeface or spacing changes.
     */
    private float itemHeight; // 每项的高度
    /**
     * Pixels, not an index: 2.5 * itemHeight lies halfway between items 2 and 3. When not cyclic,
     * it is kept between 0 and (count - 1) * itemHeight.
     */
    private float scrollY; // 中心位置：第 scrollY / itemHeight 项

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private boolean scrolling; // scroller 正在甩动或对齐
    private boolean flinging; // 正在甩动，停下后还要对齐
    private float lastTouchY;
    /**
     * downY is the press position used for the slop test, while lastTouchY moves with each event;
     * moved separates a tap from a drag.
     */
    private float downY;
    private boolean moved;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // A post that arrives after stopScrolling exits here. stopScrolling also removes any
            // pending posts.
            if (!scrolling) {
                return;
            }
            // computeScrollOffset advances the scroller to the current time and returns false once
            // the scroll has finished.
            if (scroller.computeScrollOffset()) {
                scrollY = scroller.getCurrY();
                clampScroll();
                invalidate();
                handler.postDelayed(this, FRAME_DELAY);
            } else {
                scrolling = false;
                // A fling stops on an arbitrary pixel, so a snap scroll follows it. A snap or tap
                // scroll already ends on an item, and settle only aligns and reports it.
                if (flinging) {
                    flinging = false;
                    snap();
                } else {
                    settle();
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The detector is used only for flings, and drags are handled in onTouchEvent. Long press
        // is turned off, so holding a finger still is not treated as a long press.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                fling(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);

        paintOuter.setColor(Color.parseColor("#AAAAAA"));
        paintCenter.setColor(Color.parseColor("#333333"));
        paintIndicator.setColor(Color.parseColor("#DDDDDD"));
        // Makes the divider stroke one density-independent pixel wide.
        paintIndicator.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // The default of 17 sp is converted with scaledDensity so it follows the user's font
        // scale. itemHeight depends on it, which is why updateItemHeight runs next.
        textSize = 17 * context.getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(textSize);
        paintCenter.setTextSize(textSize);
        updateItemHeight();
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        // The index is read against the old adapter and then clamped to the new one. Example:
        // index 8 with a new list of 5 items gives 4 when not cyclic and 3 when cyclic.
        int current = getCurrentItem();
        this.adapter = adapter;
        stopScrolling();
        scrollY = clampIndex(current) * itemHeight;
        // The width depends on the widest item text, so layout is requested again.
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * 直接跳到某一项，不回调监听
     */
    public void setCurrentItem(int index) {
        // Stops any running scroll so it cannot later overwrite scrollY or reach settle.
        stopScrolling();
        scrollY = clampIndex(index) * itemHeight;
        invalidate();
    }

    /**
     * 中间分割线之间的那一项
     */
    public int getCurrentItem() {
        if (itemHeight <= 0) {
            return 0;
        }
        // Rounds to the nearest item: 2.4 items gives 2 and 2.6 gives 3. When cyclic, -1 with 5
        // items gives 4.
        return clampIndex(Math.round(scrollY / itemHeight));
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param size 字号，sp
     */
    public void setTextSize(int size) {
        if (size > 0) {
            // The index is taken before itemHeight changes, and scrollY is rebuilt from it, so the
            // same item stays selected.
            int current = getCurrentItem();
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            paintOuter.setTextSize(textSize);
            paintCenter.setTextSize(textSize);
            updateItemHeight();
            scrollY = current * itemHeight;
            requestLayout();
            invalidate();
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            int current = getCurrentItem();
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            updateItemHeight();
            scrollY = current * itemHeight;
            requestLayout();
            invalidate();
        }
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        paintOuter.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenter.setColor(textColorCenter);
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        // The height switches between 2 * radius and VISIBLE_ITEMS * itemHeight, for example about
        // 178 against 280 when itemHeight is 40, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        int current = getCurrentItem();
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
        // The typeface changes the font metrics, so itemHeight and scrollY are rebuilt as in
        // setTextSize.
        updateItemHeight();
        scrollY = current * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * @param textXOffset 文字水平偏移，像素
     */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 把项的序号换算到有效范围：循环时取模，否则限制在首尾之间
     */
    private int clampIndex(int index) {
        int count = getItemsCount();
        // With no items, any non-negative index is kept, so an index set before the adapter
        // survives until setAdapter clamps it.
        if (count == 0) {
            return Math.max(0, index);
        }
        if (cyclic) {
            // The double modulo keeps negative values in range: -7 with 5 items gives (-2 + 5) % 5
            // = 3.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private void clampScroll() {
        int count = getItemsCount();
        // Cyclic scrolling is left unbounded; only indices wrap.
        if (!cyclic) {
            float max = Math.max(0, count - 1) * itemHeight;
            scrollY = Math.max(0, Math.min(max, scrollY));
        }
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full glyph height.
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            // 取不到字体高度时按字号算
            textHeight = paintCenter.getTextSize();
        }
        itemHeight = textHeight * lineSpacingMultiplier;
    }

    /**
     * 弯曲时的圆柱半径：可见的项正好铺满半个圆周
     */
    private float getRadius() {
        // Half the circumference, pi * r, equals VISIBLE_ITEMS * itemHeight, so the visible items
        // span the front half of the cylinder. Example: itemHeight 40 gives a radius of about 89.
        return VISIBLE_ITEMS * itemHeight / (float) Math.PI;
    }

    private String getItemText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        // In options mode the label is appended to every item here. Outside options mode, drawItem
        // draws it only beside the centre item.
        if (isOptions && !TextUtils.isEmpty(label)) {
            text = text + label;
        }
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        // The width comes from the widest item text, which includes the label only in options
        // mode; drawItem shrinks any text, label included, that does not fit.
        for (int i = 0; i < getItemsCount(); i++) {
            maxTextWidth = Math.max(maxTextWidth, paintCenter.measureText(getItemText(i)));
        }
        int desiredWidth = (int) maxTextWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) (curved ? 2 * getRadius() : VISIBLE_ITEMS * itemHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // The centre of the area inside the padding; the selected band reaches halfItem above and
        // below it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfItem = itemHeight / 2f;

        // 分割线
        if (dividerType == DividerType.FILL) {
            canvas.drawLine(0, centerY - halfItem, width, centerY - halfItem, paintIndicator);
            canvas.drawLine(0, centerY + halfItem, width, centerY + halfItem, paintIndicator);
        }

        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float availableWidth = width - getPaddingLeft() - getPaddingRight();
        float radius = getRadius();
        // floor keeps base correct for negative cyclic scrollY: -0.5 items gives base -1, where an
        // int cast would give 0.
        int base = (int) Math.floor(scrollY / itemHeight);
        // range is 4, so 9 positions are visited. The extra position on each side draws items that
        // are partly scrolled into view at the edges.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int k = base - range; k <= base + range; k++) {
            int index = k;
            if (cyclic) {
                // The wrapped index chooses the text, while k still fixes the position, so
                // positions stay continuous across the wrap.
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            float distance = k * itemHeight - scrollY; // 离中心的距离
            float y;
            float scale;
            if (curved) {
                // The distance along the arc becomes the angle distance / radius; at pi / 2 an
                // item reaches the edge of the cylinder and is skipped. sin gives the projected
                // offset and cos squashes the text height. Example: distance 40 with radius 89
                // gives an angle of 0.45, a y offset of about 39 and a scale of 0.90.
                double angle = distance / radius;
                if (Math.abs(angle) >= Math.PI / 2) {
                    continue;
                }
                y = centerY + (float) (radius * Math.sin(angle));
                scale = (float) Math.cos(angle);
            } else {
                y = centerY + distance;
                scale = 1f;
            }
            // An item counts as the centre item while it is within half an item of the middle, so
            // during a scroll the highlight jumps at the halfway point.
            Paint paint = Math.abs(distance) < halfItem ? paintCenter : paintOuter;
            drawItem(canvas, paint, getItemText(index), y, scale, availableWidth,
                    paint == paintCenter && !isOptions);
        }
    }

    /**
     * 画一项文字，太宽时缩小字号；选中项后面画上单位
     */
    private void drawItem(Canvas canvas, Paint paint, String text, float y, float scale, float availableWidth,
                          boolean withLabel) {
        // Text and label are scaled together to fit. Example: text 300 px wide, label 30 and
        // available width 264 give a fit of 0.8, so the font drops to 80 percent.
        float labelWidth = withLabel && !TextUtils.isEmpty(label) ? paint.measureText(label) : 0;
        float textWidth = paint.measureText(text);
        float fit = 1f;
        // The second test keeps the divisor above zero.
        if (textWidth + labelWidth > availableWidth && textWidth + labelWidth > 0) {
            fit = availableWidth / (textWidth + labelWidth);
        }
        // The paint is shared, so its size is changed for this item and restored at the end; the
        // next item starts again from textSize.
        paint.setTextSize(textSize * fit);
        textWidth *= fit;
        labelWidth *= fit;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this baseline offset puts the centre of the glyph box on y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        float x = getPaddingLeft() + (availableWidth - textWidth - labelWidth) / 2f + textXOffset;

        int save = canvas.save();
        // Translating to y before scaling makes the vertical squash happen around the item's
        // centre instead of the canvas top.
        canvas.translate(0, y);
        canvas.scale(1f, scale);
        canvas.drawText(text, x, baseline, paint);
        if (labelWidth > 0) {
            canvas.drawText(label, x + textWidth, baseline, paint);
        }
        canvas.restoreToCount(save);
        paint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are not consumed and pass on to the parent.
        if (getItemsCount() == 0) {
            return false;
        }
        // The detector sees each event before the switch below, so a fling starts on ACTION_UP
        // before that case runs, and the flinging flag then skips the snap.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any scroll in progress without reporting a selection.
                stopScrolling();
                lastTouchY = event.getY();
                downY = lastTouchY;
                moved = false;
                // Keeps scrolling parents from taking the gesture while the wheel is touched; this
                // is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // moved only records that the finger passed the slop. scrollY follows every pixel
                // of movement, even below the slop.
                if (Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                // Moving the finger down lowers scrollY, which brings earlier items to the centre.
                scrollY -= y - lastTouchY;
                lastTouchY = y;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never passed the slop counts as a tap. A cancel always snaps
                // instead.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击某一项时滚到那一项
                    scrollToTapped(event.getY());
                } else if (!flinging) {
                    // Skipped when the detector has just started a fling, which snaps by itself
                    // once it stops.
                    snap();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollToTapped(float tapY) {
        // Curved items sit at radius * sin(angle), so asin turns the screen offset back into
        // distance along the arc. Clamping to between -1 and 1 keeps asin defined for taps beyond
        // the cylinder. Example: a tap 39 px below centre with radius 89 gives about 40 px, which
        // is one item of 40.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float offset = tapY - centerY;
        if (curved) {
            float radius = getRadius();
            double ratio = Math.max(-1, Math.min(1, offset / radius));
            offset = (float) (Math.asin(ratio) * radius);
        }
        // Rounding picks the item nearest the tapped point. Tapping the centre item gives zero
        // distance, and startScroll then calls settle directly.
        float target = Math.round((scrollY + offset) / itemHeight) * itemHeight;
        startScroll(target);
    }

    private void fling(float velocityY) {
        stopScrolling();
        // When cyclic, the fling is bounded only by half the int range, which leaves it in effect
        // unbounded.
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) (Math.max(0, getItemsCount() - 1) * itemHeight);
        // The velocity is negated so that a downward swipe lowers scrollY, matching the drag
        // direction; the fractional part of scrollY is dropped.
        scroller.fling(0, (int) scrollY, 0, (int) -velocityY, 0, 0, min, max);
        // flinging tells frameTask to follow the fling with a snap.
        flinging = true;
        scrolling = true;
        handler.post(frameTask);
    }

    /**
     * 停到最近的一项上
     */
    private void snap() {
        // Example: scrollY 130 with itemHeight 40 is 3.25 items, so the target is 120.
        float target = Math.round(scrollY / itemHeight) * itemHeight;
        startScroll(target);
    }

    private void startScroll(float target) {
        stopScrolling();
        if (!cyclic) {
            // When not cyclic, targets are held between the first and last item.
            target = Math.max(0, Math.min(Math.max(0, getItemsCount() - 1) * itemHeight, target));
        }
        // The distance is rounded to whole pixels. Less than half a pixel counts as already there,
        // so settle runs at once with no animation.
        int dy = Math.round(target - scrollY);
        if (dy == 0) {
            settle();
            return;
        }
        scroller.startScroll(0, Math.round(scrollY), 0, dy, SNAP_DURATION);
        scrolling = true;
        handler.post(frameTask);
    }

    private void stopScrolling() {
        // Removing the posted task and forcing the scroller to finish ensures that no later frame
        // moves scrollY or reaches settle.
        handler.removeCallbacks(frameTask);
        scroller.forceFinished(true);
        scrolling = false;
        flinging = false;
    }

    /**
     * 停稳：对齐到整项并回调选中项
     */
    private void settle() {
        // The index is wrapped or clamped, and scrollY is reset to exactly that item. When cyclic,
        // this also brings scrollY back into the range 0 to count - 1 items.
        int index = getCurrentItem();
        scrollY = index * itemHeight;
        invalidate();
        // Called on every settle, even when the index has not changed.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posted frames so that a detached view leaves no task running on the main Handler.
        stopScrolling();
        super.onDetachedFromWindow();
    }
}
