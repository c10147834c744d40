/*
 * Builds a titleless dialog from a plainly inflated layout, keeping references to the portrait,
 * name and two button views found by id. The window is set to 70% of the screen width.
 * setButtonListeners wires the buttons, and setInviterInfo fills the portrait and name. Both
 * methods work only after the constructor has run initWindow.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.ui.widget.CircleCropTransformation;

/**
 * 确认邀请人对话框（dialog_invitation）：邀请人头像和名字，绑定、取消两个按钮。
 * 宽度为屏幕的 70%。
 */
public class InvitationDialog extends Dialog {

    private Context context;
    private ImageView portraitView;
    private TextView nameView;
    private View bindView;
    private View cancelView;

    public InvitationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Requested before setContentView, as the framework requires window features to be set
        // before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's own layout size is not applied; the width is
        // instead set on the window below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invitation, null);
        portraitView = (ImageView) view.findViewById(R.id.portrait_iv);
        nameView = (TextView) view.findViewById(R.id.name_tv);
        bindView = view.findViewById(R.id.bind_tv);
        cancelView = view.findViewById(R.id.cancel_tv);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // On a 720-pixel-wide screen this is (int) (720 * 0.7) = 504 pixels.
            wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(wl);
        }
    }

    /**
     * 绑定、取消按钮的监听，是否关闭对话框由调用方决定
     */
    public void setButtonListeners(View.OnClickListener bindListener, View.OnClickListener cancelListener) {
        // Clicks only call the given listeners; nothing here dismisses the dialog.
        bindView.setOnClickListener(bindListener);
        cancelView.setOnClickListener(cancelListener);
    }

    /**
     * 显示邀请人头像和名字
     */
    public void setInviterInfo(String portrait, String name) {
        // Portrait is cropped to a circle by CircleCropTransformation; default_pic covers both
        // loading and a failed load.
        Glide.with(context).load(portrait)
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .bitmapTransform(new CircleCropTransformation(context))
                .into(portraitView);
        // Name is shown as given; a null name clears the text.
        nameView.setText(name);
    }
}
