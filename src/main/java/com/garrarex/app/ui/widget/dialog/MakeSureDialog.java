/*
 * Confirmation dialog with a message, a right button whose action the caller supplies, and an
 * optional left button that only dismisses the dialog. The constructor inflates dialog_make_sure
 * and sets the width to 70% of the screen. setContent then sets the text and buttons and may be
 * called again to change them.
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
import com.garrarex.app.databinding.DialogMakeSureBinding;

public class MakeSureDialog extends Dialog {

    private Context context;
    private DialogMakeSureBinding binding;

    public MakeSureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        initWindow();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_make_sure, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        // getWindow can return null, in which case the dialog keeps its default width.
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(wl);
        }
    }

    public void setContent(String text, View.OnClickListener listener,boolean isShow){
        binding.setContent(text);
        // A null listener leaves whatever right listener an earlier call bound.
        if (listener != null) {
            binding.setRightListener(listener);
        }
        binding.tvLeft.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // When isShow is false, the left button and divider are gone and this call sets no left
        // listener.
        if (isShow){
            binding.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeSureDialog.this.dismiss();
                }
            });
        }
    }
}
