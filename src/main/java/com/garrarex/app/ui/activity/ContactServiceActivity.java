/*
 * Shows customer service contact options loaded by ServerPresenter. The first entry's content is a
 * phone number to call, and the second entry's icon is a QR code image that can be saved. Calling
 * needs the call permission. Request code 3 links the EasyPermissions request to the granted and
 * denied callbacks below, which dial or offer the app settings screen.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ContactServiceBinding;
import com.garrarex.app.bean.ServerBean;
import com.garrarex.app.callback.ServerView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.presenter.ServerPresenter;
import com.garrarex.app.util.StringUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ContactServiceActivity extends BaseActivity
    implements ServerView, EasyPermissions.PermissionCallbacks {

  private ContactServiceBinding binding;
  private ServerPresenter presenter;
  /**
   * Kept in a field so onPermissionsGranted can dial the number after the permission prompt.
   */
  private String serviceContent;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (ContactServiceBinding) DataBindingUtil.setContentView(this, R.layout.activity_contact_service);

    presenter = new ServerPresenter(this, this);

    initTitleBar(true, getString(R.string.contact_customer_service), null, 0, null);

    presenter.loadServers();
  }

  @Override public void showListData(final List<ServerBean> servers) {
    // Expects at least two entries; with fewer, get(1) throws IndexOutOfBoundsException. Each half
    // is set up only when its field is non-empty.
    if (StringUtil.isNotEmpty(servers.get(0).content)) {
      serviceContent = servers.get(0).content;
      binding.setText(serviceContent);
      binding.setFirstClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (hasPermissions(ContactServiceActivity.this, StoragePaths.CALL_PHONE_PERMISSIONS)) {
            callPhone(ContactServiceActivity.this, serviceContent);
          } else {
            requestPermissions(ContactServiceActivity.this, R.string.permission_call_guide, 3,
                StoragePaths.CALL_PHONE_PERMISSIONS);
          }
        }
      });
    }

    if (StringUtil.isNotEmpty(servers.get(1).icon)) {
      Glide.with(this)
          .load(servers.get(1).icon)
          .placeholder(R.mipmap.default_pic)
          .error(R.mipmap.default_pic)
          .into(binding.qrCodeImage);
      binding.setSecondClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The final parameter lets this listener read the list at tap time.
          presenter.saveQrCode(servers.get(1).icon);
        }
      });
    }
  }

  @Override public void showLoadingDialog() {
    showLoading();
  }

  @Override public void hideLoadingDialog() {
    hideLoading();
  }

  @Override public void showLoadingError(String error) {
    // "402" shows the base bottom dialog instead of a toast.
    if (error.equals("402")) {
      showErrorDialog();
    } else {
      showToast((CharSequence) error);
    }
  }

  @Override public void showServerError(String error) {
    showToast((CharSequence) error);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
    // onPermissionsDenied.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    switch (requestCode) {
      case 3:
        // Dials the number saved by showListData.
        callPhone(this, serviceContent);
        break;
      default:
        break;
    }
  }

  @Override public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    switch (requestCode) {
      case 3:
        // Only a permanent denial leads to the settings dialog, since the system no longer shows
        // its own prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
          showPermissionSettingsDialog(this, R.string.permission_call_guide, 3);
        }
        break;
      default:
        break;
    }
  }
}
