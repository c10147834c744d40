/*
 * Shows picker content in one of two ways. In dialog mode it goes inside a Dialog. Otherwise it
 * goes into a full-screen tinted FrameLayout added over the Activity's content view, with the
 * content sliding up from the bottom. Subclasses need to call initDialog, initAnimation,
 * initWindow and initContentView in that order before show. In dialog mode initContentView uses
 * the dialog; otherwise show uses decorView, rootView and inAnim. setCancelable has to come after
 * initContentView, because it does nothing while neither a dialog nor the overlay exists. The
 * showing and dismissing flags stop the overlay from being added twice or starting two exit
 * animations.
 */
package com.garrarex.app.ui.widget.wheel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.wheel.configure.PickerOptions;

/**
 * 选择器的基类：内容放在 contentContainer 里。默认从界面底部滑出，盖在当前 Activity 的内容上，
 * 后面是半透明的遮罩；isDialog() 为 true 时改为在对话框里显示。
 */
public class BasePickerView {

    /**
     * Serves both as the animation length and as the delay before the overlay is removed, so the
     * two stay in step.
     */
    private static final int ANIMATION_DURATION = 300;

    protected Context context;
    protected PickerOptions pickerOptions;
    protected ViewGroup contentContainer; // 子类把布局加载到这里
    protected View clickView; // 打开选择器的控件，点确定时传给回调

    private ViewGroup decorView; // 非对话框时遮罩加到这个布局上
    private FrameLayout rootView; // 遮罩
    private Dialog dialog;
    private Animation inAnim;
    private Animation outAnim;
    /**
     * showing tracks only the overlay; in dialog mode isShowing asks the Dialog instead.
     * dismissing stays true from the start of the exit animation until the overlay is removed.
     */
    private boolean showing;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * 以对话框显示时创建对话框
     */
    protected void initDialog() {
        if (isDialog()) {
            dialog = new Dialog(context, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    /**
     * 从底部滑入、滑出的动画
     */
    protected void initAnimation() {
        // Offsets are fractions of the content's own height, and 1 means one full height below its
        // resting place. The entry animation moves from there up to rest, and the exit animation
        // does the reverse.
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(ANIMATION_DURATION);
        outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        outAnim.setDuration(ANIMATION_DURATION);
        // Fill-after keeps the content below the screen once the exit animation ends, until the
        // delayed removal takes the overlay away.
        outAnim.setFillAfter(true);
    }

    /**
     * 非对话框时找到 Activity 的内容布局，遮罩加在它上面
     */
    protected void initWindow() {
        if (!isDialog()) {
            // Wrapped contexts are unwrapped to their Activity. When no Activity is found,
            // decorView stays null and show does nothing.
            Activity activity = findActivity(context);
            if (activity != null) {
                // The overlay is added to the frame that holds the Activity's own layout, so it
                // covers that layout and not the system bars.
                decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext until it reaches an Activity or a context that is not a wrapper.
        // An Application context ends at its non-wrapper base and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 创建 contentContainer（以及非对话框时的遮罩）
     */
    protected void initContentView() {
        if (isDialog()) {
            contentContainer = new FrameLayout(context);
            contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(contentContainer);
        } else {
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            rootView.setBackgroundColor(Color.parseColor("#60000000"));
            contentContainer = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            rootView.addView(contentContainer, params);
            // 内容上的点击不传给遮罩
            contentContainer.setClickable(true);
        }
    }

    public View findView(int id) {
        // Needs initContentView to have run first, and searches only inside the content container.
        return contentContainer.findViewById(id);
    }

    /**
     * 是否能点遮罩或按返回键关闭
     */
    public void setCancelable(final boolean cancelable) {
        // A Dialog handles both the back key and outside touches itself, so the overlay listeners
        // are not set.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return;
        }
        // In overlay mode, calling this before initContentView does nothing and leaves the overlay
        // without listeners.
        if (rootView == null) {
            return;
        }
        if (cancelable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPicker();
                }
            });
        } else {
            rootView.setOnClickListener(null);
            rootView.setClickable(true); // 遮罩仍挡住下面的界面
        }
        // show calls requestFocus on the overlay, and the overlay must be focusable to receive the
        // back key.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // While the picker is showing, the back key is consumed on both press and release,
                // so the Activity never receives it even when the picker is not cancelable. Only
                // the release dismisses.
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelable) {
                        dismissPicker();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isDialog() {
        // The base class always uses overlay mode. A subclass overrides this to choose a dialog,
        // and every init method reads it.
        return false;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return showing;
    }

    /**
     * 显示选择器
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        // Returns when the picker is already showing, including during the exit animation, or when
        // no Activity content view was found.
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        // The overlay is added last, so it is drawn above the existing content.
        decorView.addView(rootView);
        rootView.requestFocus();
        contentContainer.startAnimation(inAnim);
    }

    /**
     * 关闭选择器
     */
    public void dismissPicker() {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        // Calls made while hidden or already dismissing are ignored, so repeated taps start only
        // one exit animation.
        if (!showing || dismissing) {
            return;
        }
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        // 滑出动画结束后移除遮罩
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                showing = false;
                dismissing = false;
            }
        }, ANIMATION_DURATION);
    }
}
