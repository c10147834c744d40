/*
 * Splash screen that will not continue until storage permissions are held. Once they are granted
 * at start, after a request, or on return from the app settings screen, startSplashTimer opens
 * AdActivity after one second. A permanent denial shows a dialog that either opens the settings
 * screen with request code 7534 or closes the app's splash. Any other denial asks again, and
 * onDestroy cancels a pending timer.
 */
package com.garrarex.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garrarex.app.R;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.ActivityWelcomeBinding;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动欢迎页
 */
public class WelcomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private ActivityWelcomeBinding binding;
    private Timer splashTimer;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        if (hasPermissions(this, StoragePaths.STORAGE_PERMISSIONS)) {
            startSplashTimer();
        } else {
            requestPermissions(this, R.string.permission_file_guide, 1, StoragePaths.STORAGE_PERMISSIONS);
        }
    }

    /**
     * Each call creates a new Timer and stores it in splashTimer, replacing the field.
     */
    private void startSplashTimer() {
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // run executes on the Timer's background thread. It fires after 1000 ms, and
                // cancelling inside it stops the 1000000 ms repeat, so navigation happens once.
                navigateToAd();
                splashTimer.cancel();
            }
        }, 1000, 1000000);
    }

    private void navigateToAd() {
        openActivity(this, AdActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here drops a navigation that is still pending if the screen is destroyed
        // within the first second.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7534 is the code used to open the settings screen below. resultCode is ignored;
        // permissions are checked again instead.
        if (requestCode == 7534) {
            if (hasPermissions(this, StoragePaths.STORAGE_PERMISSIONS)) {
                startSplashTimer();
            } else {
                requestPermissions(this, R.string.permission_file_guide, 1, StoragePaths.STORAGE_PERMISSIONS);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the storage request made in onCreate, onActivityResult and
                // onPermissionsDenied.
                startSplashTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 1:
                // Once some permission is permanently denied, the system no longer shows its
                // prompt, so the user is sent to this app's details page in settings.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AlertDialog.Builder(this).setTitle(getString(R.string.permission_apply))
                            .setMessage(getString(R.string.permission_file_guide))
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            .setData(Uri.fromParts("package", getPackageName(), null)), 7534);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declining closes the splash, and AdActivity is never opened.
                                    finish();
                                }
                            }).show();
                } else {
                    // A plain denial asks again, so the prompt repeats until the user grants it or
                    // denies it permanently.
                    requestPermissions(this, R.string.permission_file_guide, 1, StoragePaths.STORAGE_PERMISSIONS);
                }
                break;
            default:
                break;
        }
    }
}
