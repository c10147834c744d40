/*
 * Lets the user replace their business card image with a camera shot or one photo from the picker,
 * and uploads it through CustomerSettingPresenter.saveSetting. A bottom dialog offers both
 * sources, each gated on a runtime permission; when one is missing, EasyPermissions asks for it
 * and onPermissionsGranted resumes the same action. Results come back to onActivityResult, which
 * records the chosen path in selectedPaths and uploads it. The presenter's reply is shown by
 * loading the returned wechat_qr image with Glide, and cameraUri is kept across recreation so a
 * camera result can still find its file.
 */
package com.garrarex.app.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.garrarex.app.R;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.callback.CustomerSettingSaveView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.UploadBusinessCardActivityBinding;
import com.garrarex.app.presenter.CustomerSettingPresenter;
import com.garrarex.app.ui.widget.dialog.BottomPickDialog;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.FileUris;
import com.garrarex.app.util.ImageFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadBusinessCardActivity extends BaseActivity implements CustomerSettingSaveView, EasyPermissions.PermissionCallbacks {
    private UploadBusinessCardActivityBinding binding;
    private CustomerSettingPresenter presenter;
    /**
     * Target of the current camera capture, set by startCamera and read when request 1 returns;
     * saved in onSaveInstanceState because the activity may be recreated while the camera is open.
     */
    private Uri cameraUri;
    /**
     * Holds at most one path, the last image uploaded; it is passed to the picker so that image
     * appears pre-selected.
     */
    private ArrayList<String> selectedPaths;

    private BottomPickDialog photoDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before any result is delivered, since a camera result after
        // recreation needs it.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_business_card);
        presenter = new CustomerSettingPresenter(this,this);
        initViews();
        selectedPaths = new ArrayList<>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.upload_business_card), null, 0, null);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, leaving the current image and selection
        // unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1://camera
                String path;
                // From Android N on, the capture Uri is resolved to a file path through
                // ImageFileUtil; earlier versions take the Uri's path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = ImageFileUtil.getFilePathFromUri(this, cameraUri);
                } else {
                    path = cameraUri.getPath();
                }
                // Each source replaces the selection with its one path before uploading, so
                // selectedPaths never holds more than one entry.
                selectedPaths.clear();
                selectedPaths.add(path);
                presenter.saveSetting(path);
                break;
            case 2: //select
                if (data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    // A null or empty "select_result" list skips the upload; only the first path
                    // is used.
                    if (CollectionUtil.isNotEmpty(result)) {
                        selectedPaths.clear();
                        selectedPaths.add(result.get(0));
                        presenter.saveSetting(result.get(0));
                    }
                }
                break;
            case 3:
                if (data != null) {
                    // Same handling as the picker result, but read from the "preview_result"
                    // extra.
                    ArrayList<String> result = data.getStringArrayListExtra("preview_result");
                    if (CollectionUtil.isNotEmpty(result)) {
                        selectedPaths.clear();
                        selectedPaths.add(result.get(0));
                        presenter.saveSetting(result.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showItem(CustomerSettingBean object) {
        // Delegates to saveCustomerSetting, which only refreshes the shown card image.
        saveCustomerSetting(object);
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        // "402" from the presenter opens the shared error dialog; any other text is shown as a
        // toast.
        if (errorMsg.equals("402")) {
            showErrorDialog();
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void saveCustomerSetting(CustomerSettingBean object) {
        // If wechat_qr is missing or fails to load, the default card drawable stays in place.
        Glide.with(this).load(object.wechat_qr)
                .error(R.mipmap.ic_business_card)
                .placeholder(R.mipmap.ic_business_card)
                .into(binding.cardIv);
    }

    public void showPhotoDialog() {


        // The dialog and its two listeners are built once and reused; each choice dismisses it,
        // whether it launched an action or only asked for permission.
        if (photoDialog == null) {
            photoDialog = new BottomPickDialog(this);
            photoDialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The camera needs CAMERA_PERMISSIONS; without them permission request 4 is
                    // raised, and onPermissionsGranted opens the camera once it is approved.
                    if (hasPermissions(UploadBusinessCardActivity.this, StoragePaths.CAMERA_PERMISSIONS)) {
                        startCamera(1);
                    }else {
                        requestPermissions(UploadBusinessCardActivity.this,R.string.permission_camera_guide,4,StoragePaths.CAMERA_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });
            photoDialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The album needs CAMERA_STORAGE_PERMISSIONS, requested under code 5 when
                    // missing.
                    if (hasPermissions(UploadBusinessCardActivity.this, StoragePaths.CAMERA_STORAGE_PERMISSIONS)) {
                        pickPhoto(2);
                    }else{
                        requestPermissions(UploadBusinessCardActivity.this,R.string.permission_pic_guide,5,StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });
        }
        photoDialog.showAtLocation(binding.uploadTv, Gravity.BOTTOM, 0, 0);
    }

    public void startCamera(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new target Uri for each capture; the camera writes the photo there through
        // EXTRA_OUTPUT, so the result is read from cameraUri rather than from the returned intent.
        cameraUri = FileUris.createPictureUri(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, new File(cameraUri.getPath()).getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, code);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, code);
        }
    }

    public void pickPhoto(int code) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // Multi-select mode capped at one image, with the current selection passed in as
        // pre-selected.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(1);
        intent.setSelectedPaths(selectedPaths);
        startActivityForResult(intent, code);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes the action the request was made for: code 4 opens the camera as request 1, code
        // 5 the picker as request 2.
        switch (requestCode) {
            case 4:
                startCamera(1);
                break;
            case 5:
                pickPhoto(2);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog; a plain denial does nothing, and
        // the user can tap the source again.
        switch (requestCode) {
            case 4:
                if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
                    showPermissionSettingsDialog(this,R.string.permission_camera_guide,4);
                }
                break;
            case 5:
                if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
                    showPermissionSettingsDialog(this,R.string.permission_pic_guide,5);
                }
                break;
        }
    }
}
