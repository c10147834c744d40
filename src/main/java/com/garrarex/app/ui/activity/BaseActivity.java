/*
 * Base for the app's screens: each activity registers with BaseApp on create and is removed on
 * destroy. It offers shared helpers for the title bar, toasts, a single loading dialog, runtime
 * permissions through EasyPermissions, animated navigation, the keyboard, the clipboard and
 * dialing. loadingDialog and tipDialog are per-activity state reused across calls. Subclasses that
 * redefine showLoading() or hideLoading() rely on the numbered and progress variants, which manage
 * the dialog directly.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.ui.widget.LoadingDialog;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.util.ToastUtil;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity {

  private LoadingDialog loadingDialog;
  private NotServiceDialog tipDialog;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and removed in onDestroy, so BaseApp's list follows the activity's lifetime.
    BaseApp.addActivity(this);
  }

  /**
   * The layout must contain left_iv, left_rl, title_tv and right_tv; otherwise findViewById
   * returns null and the calls on it throw. A null or empty rightTitle keeps the layout's text,
   * and a rightIcon of 0 adds no icon. A null listener leaves the right text without a click
   * handler.
   */
  public void initTitleBar(boolean isLeft, String title, String rightTitle, int rightIcon,
      View.OnClickListener rightListener) {
    if (isLeft) {
      ImageView backImage = (ImageView) findViewById(R.id.left_iv);
      backImage.setVisibility(View.VISIBLE);
      RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.left_rl);
      backLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          finish();
        }
      });
    }
    TextView titleText = (TextView) findViewById(R.id.title_tv);
    titleText.setText(title);

    TextView rightText = (TextView) findViewById(R.id.right_tv);
    if (StringUtil.isNotEmpty(rightTitle)) {
      rightText.setText(rightTitle);
    }
    if (rightIcon != 0) {
      Drawable drawable = ContextCompat.getDrawable(this, rightIcon);
      if (drawable != null) {
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, drawable, null);
      }
    }
    rightText.setOnClickListener(rightListener);
  }

  public void initTopViewWithTitleRight(boolean isLeft, String title, String rightTitle,
      int rightIcon, View.OnClickListener rightListener) {
    initTitleBar(isLeft, title, rightTitle, rightIcon, rightListener);
  }

  public void showToast(CharSequence cs) {
    ToastUtil.showToast(this, cs);
  }

  public void showMessage(String message) {
    showToast(message);
  }

  public void showLoading() {
    showLoadingWithMessage(getString(R.string.refresh_loading));
  }

  public void showLoadingWithMessage(String message) {
    // Dismisses any showing dialog before replacing it, so only one dialog is referenced at a
    // time.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      hideLoading();
    }
    loadingDialog = LoadingDialog.create(this);
    loadingDialog.setMessage(message);
    // Back can cancel the dialog, but a touch outside cannot.
    loadingDialog.setCancelable(true);
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
  }

  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      // Clearing the field makes a second call a no-op.
      loadingDialog = null;
    }
  }

  /**
   * Shows the loading dialog. Screens whose showLoading() hides it (the presenters' meaning) call
   * this one to show it.
   */
  public void showLoading2() {
    showLoadingWithMessage(getString(R.string.refresh_loading));
  }

  /**
   * Dismisses the loading dialog itself: SettingActivity's hideLoading() calls this, so it must not
   * call hideLoading().
   */
  public void hideLoading2() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * SharePosterActivity's showLoading() and hideLoading() call these two, so they must not call
   * back into those.
   */
  public void showProgressDialog() {
    showLoading2();
  }

  public void dismissProgressDialog() {
    hideLoading2();
  }

  public void showPermissionSettingsDialog(Activity activity, @StringRes int message,
      int requestCode) {
    // Shown after a permanent denial. The dialog lets the user open the app's system settings, and
    // requestCode identifies the result when they return.
    new AppSettingsDialog
        .Builder(activity)
        .setTitle(getString(R.string.permission_apply))
        .setRationale(getString(message))
        .setRequestCode(requestCode)
        .setNegativeButton(getString(R.string.cancel))
        .build()
        .show();
  }

  public boolean hasPermissions(Activity activity, String[] perms) {
    return EasyPermissions.hasPermissions(activity, perms);
  }

  public void requestPermissions(Activity activity, @StringRes int message, int requestCode,
      String[] perms) {
    EasyPermissions.requestPermissions(activity, getString(message), requestCode, perms);
  }

  public void requestPermissionsWithGuide(Activity activity, @StringRes int message,
      int requestCode, String[] perms) {
    // Adds nothing to requestPermissions; both pass the string resource text to EasyPermissions as
    // the rationale.
    requestPermissions(activity, message, requestCode, perms);
  }

  // 展示相应的activity
  public void openActivity(Context context, Class clz) {
    Intent intent = new Intent(context, clz);
    startActivity(intent);
    // Every open helper plays the start animations, and finish() plays the finish ones.
    overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
  }

  public void openActivityWithBundle(Context context, Class clz, String key, Bundle bundle) {
    Intent intent = new Intent(context, clz);
    intent.putExtra(key, bundle);
    startActivity(intent);
    overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
  }

  /**
   * tag is the extra key under which the target activity reads message.
   */
  public void openActivityWithString(Context context, Class clz, String tag, String message) {
    Intent intent = new Intent(context, clz);
    intent.putExtra(tag, message);
    startActivity(intent);
    overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
  }

  public void openActivity(Context context, Class clz, String key, Bundle bundle) {
    openActivityWithBundle(context, clz, key, bundle);
  }

  public void openActivity(Context context, Class clz, String tag, String message) {
    openActivityWithString(context, clz, tag, message);
  }

  // 隐藏键盘
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // Uses the decor view's token to hide the keyboard for the whole window, so no focused view
      // is needed.
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
  }

  // 复制文本到剪贴板
  public void copyToClipboard(String message) {
    ClipboardManager clipboard =
        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("label", message);
    if (clipboard != null) {
      clipboard.setPrimaryClip(clip);
    }
  }

  // 调用拨号功能
  @SuppressLint("MissingPermission") public static void callPhone(Context context, String phone) {
    // ACTION_CALL dials at once rather than opening the dialer, so the caller must already hold
    // the CALL_PHONE permission; the annotation only silences lint.
    Uri uri = Uri.parse("tel:" + phone);
    Intent intent = new Intent(Intent.ACTION_CALL, uri);
    context.startActivity(intent);
  }

  @Override public void finish() {
    super.finish();
    // Runs after every finish(), including the one from the title bar's back button.
    overridePendingTransition(R.anim.finish_activity_in, R.anim.finish_activity_out);
  }

  @Override protected void onDestroy() {
    BaseApp.removeActivity(this);
    HttpUtil.cancelAll(this);
    super.onDestroy();
  }

  public void showErrorDialog() {
    // The bottom dialog is built once and reused; its button just dismisses it.
    if (tipDialog == null) {
      tipDialog = DialogUtils.createBottomDialog(this, new View.OnClickListener() {
        @Override public void onClick(View v) {
          tipDialog.dismiss();
        }
      });
    }
    tipDialog.show();
  }

  public void onLoginExpired() {
    showErrorDialog();
  }
}
