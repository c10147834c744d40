/*
 * Shared base for the app's fragments: it keeps the attached Context and uses it for toasts, one
 * tracked loading dialog, clipboard writes, a lazily built bottom dialog and title bar setup. The
 * activity launch helpers call the fragment's startActivity and then apply the same enter/exit
 * animation pair on the activity passed in. setTitleBar stores the title bar view, and
 * updateNotReadDot later reads it, so setTitleBar must run first. On destroy, HttpUtil.cancelAll
 * is called with the context before the superclass runs.
 */
package com.garrarex.app.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.ui.widget.LoadingDialog;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.util.ToastUtil;

public class BaseFragment extends Fragment {

    /**
     * Assigned in onAttach and null before it, so every helper below that uses it must be called
     * after the fragment is attached.
     */
    protected Context context;
    /**
     * Built on the first showShareDialog call and reused afterwards.
     */
    private NotServiceDialog shareDialog;
    /**
     * At most one loading dialog is tracked at a time; dismissLoading sets it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set by setTitleBar and read by updateNotReadDot, so setTitleBar must have been called before
     * updateNotReadDot.
     */
    private View titleBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showToast(CharSequence msg) {
        ToastUtil.showToast(context, msg);
    }

    /**
     * Shows the loading dialog with the shared refresh_loading text; subclasses use it as their
     * generic loading indicator.
     */
    public void showLoading3() {
        showLoadingDialog(getString(R.string.refresh_loading));
    }

    /**
     * 创建一个可取消的动态对话框
     */
    public void showLoadingDialog(String msg) {
        // A previous dialog that is still showing is dismissed first, so two overlays don't stack;
        // one that exists but is no longer showing is simply replaced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            dismissLoading();
        }
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setMessage(msg);
        // The back key can cancel the dialog, but touching outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second dismissLoading call do nothing and lets
            // showLoadingDialog see that no dialog is held.
            loadingDialog = null;
        }
    }

    /**
     * overridePendingTransition has to run right after startActivity for the pair of animations to
     * apply to this launch.
     */
    public void startActivityWithAnim(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
    }

    public void startActivityWithBundle(Activity activity, Class<?> cls, String key, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // The whole Bundle sits under a single extra key, so the receiving activity must read it
        // back with getBundleExtra(key), not as separate extras.
        intent.putExtra(key, bundle);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
    }

    public void startActivityWithString(Activity activity, Class<?> cls, String key, String value) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, value);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
    }

    public void copyToClipboard(String value) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "label" is only the clip's description; the copied content is the plain-text value.
        ClipData mClipData = ClipData.newPlainText("label", value);
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    @Override
    public void onDestroy() {
        // HttpUtil.cancelAll runs before super.onDestroy, while the fragment is still in its
        // destroy callback.
        HttpUtil.cancelAll(context);
        super.onDestroy();
    }


    /**
     * An icon argument of 0 means no icon. The left icon, and the listener on its container, are
     * set only when leftIcon is non-zero, whereas the right text view gets rightListener in every
     * case, even with no text and no icon.
     */
    public void setTitleBar(View view, int leftIcon, View.OnClickListener leftListener, String title,
                            String rightIconTitle, int rightIcon, View.OnClickListener rightListener) {
        this.titleBar = view;
        if (leftIcon != 0) {
            ImageView leftIv = (ImageView) view.findViewById(R.id.left_iv);
            leftIv.setImageResource(leftIcon);
            leftIv.setVisibility(View.VISIBLE);
            RelativeLayout leftRl = (RelativeLayout) view.findViewById(R.id.left_rl);
            leftRl.setOnClickListener(leftListener);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        titleTv.setText(title);

        TextView rightIconTitleTv = (TextView) view.findViewById(R.id.right_tv);
        if (StringUtil.isNotEmpty(rightIconTitle)) {
            rightIconTitleTv.setText(rightIconTitle);
        }
        if (rightIcon != 0) {
            // For example, HomeFragment passes R.mipmap.ic_title_search here with a null title, so
            // that icon is the only thing drawn to the right of the empty text.
            Drawable drawable = ContextCompat.getDrawable(context, rightIcon);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示图片
                rightIconTitleTv.setCompoundDrawables(null, null, drawable, null);//设置右边图片
            }
        }

        rightIconTitleTv.setOnClickListener(rightListener);
    }

    /**
     * The dot follows the global BaseApp.allMessagesRead flag: true hides it with GONE, false
     * shows it.
     */
    public void updateNotReadDot() {
        View notReadDot = titleBar.findViewById(R.id.notRead_v);
        if (BaseApp.allMessagesRead) {
            notReadDot.setVisibility(View.GONE);
        } else {
            notReadDot.setVisibility(View.VISIBLE);
        }
    }

    public void showShareDialog() {
        // The dialog is created once per fragment instance; its click listener only dismisses it.
        if (shareDialog == null) {
            shareDialog = DialogUtils.createBottomDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }
}
