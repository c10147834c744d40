/*
 * Prompt dialog with a title, an input field showing a hint, and left and right buttons whose
 * actions the caller supplies. The constructor inflates dialog_make_sure_input at 70% of the
 * screen width. Nothing here dismisses the dialog, so closing it is left to the caller's
 * listeners.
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
import com.garrarex.app.databinding.DialogMakeSureInputBinding;

public class MakeSureInputDialog extends Dialog {

    private Context context;
    private DialogMakeSureInputBinding binding;

    public MakeSureInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        initWindow();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_make_sure_input, null, false);
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(wl);
        }
    }

    public void setContent(String title, String hint, View.OnClickListener rightListener, View.OnClickListener leftListener) {

        binding.setTitle(title);
        binding.setHint(hint);
        // Null listeners are skipped, which keeps any listener bound by an earlier call.
        if (rightListener != null) {
            binding.setRightListener(rightListener);
        }
        if (leftListener != null) {
            binding.setLeftListener(leftListener);
        }
    }

    /**
     * 获取输入框的内容
     */
    public String getInputText() {
        // The text is trimmed, so input made only of spaces returns an empty string.
        return binding.etInput.getText().toString().trim();
    }

    public void setInputText(String text) {
        // setInputText and clearInput change only the field and leave the title, hint and
        // listeners as they are.
        binding.etInput.setText(text);
    }

    public void clearInput() {
        binding.etInput.setText("");
    }
}
