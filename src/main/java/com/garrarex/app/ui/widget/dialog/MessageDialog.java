/*
 * Shows one MessageListBean through the dialog_message data binding in a titleless dialog at 80%
 * of the screen width, and a touch outside the dialog closes it. The constructor does all the
 * setup. setMessage keeps the bean and binds it to the layout.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.garrarex.app.R;
import com.garrarex.app.bean.MessageListBean;
import com.garrarex.app.databinding.DialogMessageBinding;

public class MessageDialog extends Dialog {

    private DialogMessageBinding binding;
    private Context context;
    private MessageListBean message;

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {

        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_message, null, false);
        setContentView(binding.getRoot());
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A 1080 px wide display gives an 864 px wide dialog.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);


    }

    public void setMessage(MessageListBean msg) {
        this.message = msg;
        binding.setMessage(msg);
    }
}
