/*
 * A dialog with no title bar that shows the dialog_loading layout and an optional line of text.
 * create builds it with the app's dialog style, and setMessage sets the text and hides the line
 * when it is empty.
 */
package com.garrarex.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * 加载中对话框：转圈的进度条加一行提示文字（dialog_loading）。
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // requestWindowFeature has to be called before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        messageView = (TextView) view.findViewById(R.id.loading_tv);
        setContentView(view);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context, R.style.dialog);
    }

    /**
     * 设置提示文字，为空时不显示文字
     */
    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text view and leaves the rest of dialog_loading.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
