/*
 * A vertical index bar that divides its padded height equally among 27 labels, A to Z and then #,
 * and draws the touched one in red and bold. onTouchEvent maps the finger's Y position to a label
 * index. chooseLetter then redraws and reports only when the index changes. The listener gets
 * onTouchStart on press, onLetterChanged for each new letter, and onTouchEnd on release or cancel,
 * when the highlight is cleared.
 */
package com.garrarex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引栏：从上到下画出 A-Z 和 #，手指按下或滑过某个字母时回调该字母。
 */
public class LetterView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted.
     */
    private int chosen = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when the padding leaves no height.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        float cellHeight = height / (float) LETTERS.length;
        float density = getResources().getDisplayMetrics().density;
        // 字号不超过单元格高度，也不超过 12dp
        paint.setTextSize(Math.min(cellHeight * 0.8f, 12 * density));
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers each label in its cell. ascent is negative, so subtracting it moves the baseline
        // down below the top of the text.
        float baselineOffset = (cellHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#FF3D3D") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == chosen);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + i * cellHeight + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // Example: a padded height of 540 and a touch 275 px below the padding give 275 / 540 × 27
        // = 13.75, which becomes 13, "N". The clamp maps touches above or below the bar to A or #.
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Each action returns true, so the view keeps getting the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the finger moves
                // along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStart();
                }
                chooseLetter(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                chooseLetter(index);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchEnd();
                }
                return true;
            default:
                return true;
        }
    }

    private void chooseLetter(int index) {
        // Repeated moves inside the same cell cause no redraw and no callback.
        if (index != chosen) {
            chosen = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
    }

    /**
     * 字母变化的回调
     */
    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);

        void onTouchStart();

        void onTouchEnd();
    }
}
