/*
 * Shows a text message in a titleless dialog inflated from dialog_cart_msg through data binding,
 * at 70% of the screen width, and closes it when the bound click listener fires. All setup runs in
 * the constructor, so setMessage works any time after construction.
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
import com.garrarex.app.databinding.DialogCartMsgBinding;

public class CartMsgDialog extends Dialog {

    private DialogCartMsgBinding binding;
    private Context context;

    public CartMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Must come before setContentView, because Android rejects window features requested
        // afterward.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_cart_msg, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Truncated to int, so a 1080 px wide display gives a 756 px wide dialog.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(wl);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String text) {

        binding.setMessage(text);
    }

}
