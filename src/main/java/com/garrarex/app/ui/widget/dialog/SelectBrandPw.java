/*
 * Builds a full-screen popup that holds a panel 85% of the screen wide, containing a brand list in
 * a RecyclerView and a letter index bar. Touching the bar shows the current letter in a label and
 * scrolls the list so that letter's first item sits at the top. All setup runs in the constructor
 * through initView. showBrands then supplies the list data, the confirm action and a close action
 * that dismisses the popup.
 */
package com.garrarex.app.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.garrarex.app.R;
import com.garrarex.app.databinding.PwSelectBrandBinding;
import com.garrarex.app.bean.brand.CurrentLetterBean;
import com.garrarex.app.ui.adapter.LetterAdapter;
import com.garrarex.app.ui.widget.LetterView;
import com.garrarex.app.util.DisplayUtils;

import java.util.List;

public class SelectBrandPw extends PopupWindow {

    private PwSelectBrandBinding binding;
    private Context context;
    private LetterAdapter adapter;

    public SelectBrandPw(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelectBrandPw(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelectBrandPw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView () {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pw_select_brand, null, false);
        View view = binding.getRoot();
        setContentView(view);
        // The enter animation starts on the content view here, during construction, not when the
        // popup is shown.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pw_select_brand_in);
        view.startAnimation(animation);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A freshly created 1x1 ARGB_8888 bitmap is fully transparent, so the window gets a
        // non-null background that draws nothing.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // For example, a 1080-pixel-wide screen gives a 918-pixel panel; the panel's height is the
        // full screen height.
        int width = (int) (DisplayUtils.getScreenWidth(context) * 0.85);
        ViewGroup.LayoutParams layoutParams = binding.pwLayoutRl.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = DisplayUtils.getScreenHeight(context);
        binding.pwLayoutRl.setLayoutParams(layoutParams);

        setFocusable(true); 		      //设置PopupWindow可获得焦点
        setOutsideTouchable(true);    //设置PopupWindow外部可触摸

        // Applies the size and touch settings made above to the window.
        update();

        adapter = new LetterAdapter(context);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.letterRv.setLayoutManager(layoutManager);
        binding.letterRv.setAdapter(adapter);

        // 字母索引栏高度为弹窗高度的60%
        ViewGroup.LayoutParams letterParams = binding.letterView.getLayoutParams();
        // Derived from the panel height set above; for example, 1920 × 0.6 gives 1152 pixels.
        letterParams.height = (int) (layoutParams.height * 0.6);
        binding.letterView.setLayoutParams(letterParams);
        binding.letterView.invalidate();

        binding.letterView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String str) {
                binding.selectedBrandTv.setText(str);

                int position = adapter.findLetterPosition(str);
                // A position of 0 counts as a match only for "A", so any other letter that yields
                // 0 leaves the list where it is.
                if (position != 0 || str.equals("A")) {
                    // scrollToPosition only brings the item into view, and the child's top offset
                    // is then used to move it to the top. For example, position 12 with first
                    // visible item 10 gives child index 2, and a top of 300 scrolls the list up
                    // 300 pixels. The scroll is skipped when the item is not yet among the
                    // attached children.
                    layoutManager.scrollToPosition(position);
                    int index = position - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < binding.letterRv.getChildCount()) {
                        int top = binding.letterRv.getChildAt(index).getTop();
                        binding.letterRv.scrollBy(0, top);
                    }
                }
            }

            @Override
            public void onTouchStart() {
                binding.selectedBrandTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchEnd() {
                binding.selectedBrandTv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fills the letter list and passes the listener to the layout's confirm binding variable; the
     * close binding always dismisses the popup.
     */
    public void showBrands (List<CurrentLetterBean> data, View.OnClickListener listener) {
        adapter.setLetters(data);
        binding.setConfirmListener(listener);
        binding.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
