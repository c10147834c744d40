/*
 * Titleless dialog from dialog_not_service at 60% of the screen width whose button action comes
 * entirely from the caller. Nothing here dismisses it, so the listener passed to setButtonListener
 * is bound to the layout and has to close the dialog itself if needed.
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
import com.garrarex.app.databinding.DialogNotServiceBinding;

public class NotServiceDialog extends Dialog {
    private Context context;
    private DialogNotServiceBinding binding;

    public NotServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_not_service, null, false);
        setContentView(binding.getRoot());

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A 1080 px display gives a 648 px wide dialog.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        window.setAttributes(wl);
    }
    public void setButtonListener(View.OnClickListener listener){
        // Replaces any listener bound before.
        binding.setClickListener(listener);
    }
}
