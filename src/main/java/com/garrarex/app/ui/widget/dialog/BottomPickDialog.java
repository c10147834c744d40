/*
 * Shows a data-bound layout as a full-screen popup window. A click on the root view dismisses it,
 * the panel is made clickable so taps on it stay there, and callers attach handlers for the two
 * option views through binding setters. Focusable and outside-touchable settings let the back key
 * and outside taps close it too.
 */
package com.garrarex.app.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrarex.app.R;
import com.garrarex.app.databinding.PwAddAvatarBinding;

/**
 * 底部弹出的图片来源选择（pw_add_avatar）：拍照、从相册选择、取消。
 * 点取消或弹窗外的区域关闭。
 */
public class BottomPickDialog extends PopupWindow {

    private Context context;
    private PwAddAvatarBinding binding;

    public BottomPickDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, since the popup has none until shown; size comes from setWidth
        // and setHeight.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pw_add_avatar, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height lets the root cover the screen, so taps beside the panel land on the root
        // and dismiss the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background lets the back key and outside touches dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        setFocusable(true);
        setOutsideTouchable(true);
        // Taps on the panel itself don't reach the dismissing root.
        binding.llPopup.setClickable(true);

        // The dismissing listener is bound to the root once here; callers can't replace it through
        // this class.
        binding.setRootListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拍照
     */
    public void setCameraClickListener(View.OnClickListener listener) {
        // The listener is only handed to the binding and does not dismiss the popup; the caller
        // must do that if needed.
        binding.setFirstTvListener(listener);
    }

    /**
     * 从相册选择
     */
    public void setAlbumClickListener(View.OnClickListener listener) {
        binding.setSecondTvListener(listener);
    }
}
