/*
 * Builds a titleless dialog from a data-bound layout and sets its window width to 70% of the
 * screen; the constructor finishes the setup, so only the two option listeners remain for the
 * caller to bind.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ShareDialogBinding;

/**
 * 二选一对话框（dialog_share）：左右两个选项，宽度为屏幕的 70%。
 */
public class ChoiceDialog extends Dialog {

    private Context context;
    private ShareDialogBinding binding;

    public ChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Window features must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Width is taken from the current display: a 1080-pixel-wide screen gives (int) (1080
            // * 0.7) = 756 pixels. Height is left as the window attributes had it.
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(wl);
        }
    }

    /**
     * 左右选项的点击监听，是否关闭对话框由调用方决定
     */
    public void setButtonListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Both listeners go to the binding as given; a null one is stored like any other value.
        binding.setLeftClickListener(leftListener);
        binding.setRightClickListener(rightListener);
    }
}
