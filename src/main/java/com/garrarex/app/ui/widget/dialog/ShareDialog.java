/*
 * Shows a data-bound sharing layout as a full-screen popup window; the type code chooses whether
 * the third option row is shown. The cancel listener is bound to dismiss, the panel is made
 * clickable, and focusable and outside-touchable settings let the back key and outside taps close
 * it. Callers bind the three option handlers through setters that pass them to the binding.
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
import com.garrarex.app.databinding.PwShareTypeBinding;

/**
 * 底部弹出的分享方式选择（pw_share_type）：微信好友、朋友圈，类型 2 另有保存图片。
 * 点取消或弹窗外的区域关闭。
 */
public class ShareDialog extends PopupWindow {

    private Context context;
    private PwShareTypeBinding binding;

    public ShareDialog(Context context) {
        // Type 1 hides the third option.
        this(context, 1);
    }

    /**
     * @param type 1 好友和朋友圈，2 另加保存图片
     */
    public ShareDialog(Context context, int type) {
        super(context);
        this.context = context;
        initView(type);
    }

    private void initView(int type) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pw_share_type, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height lets the layout cover the whole screen, so the space around the panel
        // belongs to the popup.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background lets the back key and outside touches dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        setFocusable(true);
        setOutsideTouchable(true);
        // Taps on the panel itself don't reach the dismissing root.
        binding.llPopup.setClickable(true);

        // Any type other than 2, including 1, removes the third row from layout entirely.
        binding.thirdLl.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // Only the cancel control dismisses here; the option listeners below don't close the popup
        // on their own.
        binding.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 分享给微信好友
     */
    public void setWeChatFriendClickListener(View.OnClickListener listener) {
        binding.setFirstLlListener(listener);
    }

    /**
     * 分享到朋友圈
     */
    public void setMomentsClickListener(View.OnClickListener listener) {
        binding.setSecondLlListener(listener);
    }

    /**
     * 保存图片
     */
    public void setSaveClickListener(View.OnClickListener listener) {
        // Can be set for any type, but with the third row gone its listener is never reached.
        binding.setThirdLlListener(listener);
    }
}
