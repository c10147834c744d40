/*
 * Collects three ID card photos (a hand-held one, a front and a back) and submits them through
 * IdCardPresenter.uploadIdCard. Each of the three tap targets stores a pair of request codes in
 * cameraRequestCode and albumRequestCode before opening the shared source dialog, so one camera
 * and picker flow serves all three slots. onActivityResult maps the returned code to its slot,
 * stores the Uri and shows it with Glide. A successful upload shows a toast and closes the screen,
 * and a plain permission denial is asked again until the user grants it or denies it permanently.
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
import com.garrarex.app.callback.CustomerSettingNameView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.ActivityVerifyIdentityBinding;
import com.garrarex.app.presenter.IdCardPresenter;
import com.garrarex.app.ui.widget.dialog.BottomPickDialog;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.FileUris;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VerifyIdentityActivity extends BaseActivity implements CustomerSettingNameView, EasyPermissions.PermissionCallbacks {
    private ActivityVerifyIdentityBinding binding;
    private IdCardPresenter presenter;
    private BottomPickDialog photoDialog;
    private Uri cameraUri;
    /**
     * Request codes for the slot tapped last: 1 and 2 for the hand-held photo, 3 and 4 for the
     * front, 5 and 6 for the back, with the odd code for the camera and the even one for the
     * album.
     */
    private int cameraRequestCode;
    private int albumRequestCode;

    /**
     * Chosen photo for each slot, null until one is picked and sent as "" on submit while still
     * null.
     */
    private Uri handIdCardUri;
    private Uri frontIdCardUri;
    private Uri backIdCardUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so a capture result after recreation still has its Uri.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_identity);
        initViews();
        presenter = new IdCardPresenter(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private void initViews() {
        binding.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button fills the hand-held slot, which is shown in ivBack.
                cameraRequestCode = 1;
                albumRequestCode = 2;
                showPhotoDialog();
            }
        });
        binding.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button fills the front slot, which is shown in ivClose.
                cameraRequestCode = 3;
                albumRequestCode = 4;
                showPhotoDialog();
            }
        });
        binding.setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button fills the back slot, which is shown in ivNext.
                cameraRequestCode = 5;
                albumRequestCode = 6;
                showPhotoDialog();
            }
        });
        binding.setSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unset photo goes as "", so the presenter names the first one missing.
                presenter.uploadIdCard(handIdCardUri == null ? "" : handIdCardUri.toString(),
                        frontIdCardUri == null ? "" : frontIdCardUri.toString(), backIdCardUri == null ? "" : backIdCardUri.toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave every slot as it was.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Odd codes come from the camera and take the Uri held in cameraUri; even codes come
            // from the picker and convert its first path to a Uri.
            case 1:
                handIdCardUri = cameraUri;
                showHandIdCard(handIdCardUri);
                break;
            case 2:
                if (data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    if (CollectionUtil.isNotEmpty(result)) {
                        // Only the first picked path is used. A null or empty list leaves the
                        // slot unchanged.
                        handIdCardUri = FileUris.toUriList(this, result).get(0);
                        showHandIdCard(handIdCardUri);
                    }
                }
                break;
            case 3:
                frontIdCardUri = cameraUri;
                showFrontIdCard(frontIdCardUri);
                break;
            case 4:
                if (data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    if (CollectionUtil.isNotEmpty(result)) {
                        frontIdCardUri = FileUris.toUriList(this, result).get(0);
                        showFrontIdCard(frontIdCardUri);
                    }
                }
                break;
            case 5:
                backIdCardUri = cameraUri;
                showBackIdCard(backIdCardUri);
                break;
            case 6:
                if (data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    if (CollectionUtil.isNotEmpty(result)) {
                        backIdCardUri = FileUris.toUriList(this, result).get(0);
                        showBackIdCard(backIdCardUri);
                    }
                }
                break;
        }
    }

    @Override
    public void showItem(CustomerSettingBean object) {
        // Any item from the presenter counts as success; the bean itself is not read.
        onSubmitSuccess(object);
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
        // "402" opens the shared error dialog; any other message becomes a toast.
        if (errorMsg.equals("402")) {
            showErrorDialog();
        } else {
            showToast(errorMsg);
        }
    }

    /**
     * Shows a success toast and closes the screen, dropping the three stored Uris.
     */
    public void onSubmitSuccess(CustomerSettingBean object) {
        showToast(getString(R.string.submit_success));
        finish();
    }

    public void showHandIdCard(Uri uri) {
        // Each show method loads into its own ImageView and falls back to that slot's template
        // image while loading or on error.
        Glide.with(this).load(uri)
                .error(R.mipmap.bg_hold_on_id_card)
                .placeholder(R.mipmap.bg_hold_on_id_card)
                .into(binding.ivBack);

    }

    public void showFrontIdCard(Uri uri) {
        Glide.with(this).load(uri)
                .error(R.mipmap.bg_id_card_front)
                .placeholder(R.mipmap.bg_id_card_front)
                .into(binding.ivClose);
    }

    public void showBackIdCard(Uri uri) {
        Glide.with(this).load(uri)
                .error(R.mipmap.bg_id_card_back)
                .placeholder(R.mipmap.bg_id_card_back)
                .into(binding.ivNext);
    }

    @Override
    public void saveSettingName(String message) {
        showToast(message);
    }

    public void showPhotoDialog() {
        // Built once; the listeners read cameraRequestCode and albumRequestCode at click time, so
        // the same dialog serves whichever slot was tapped last.
        if (photoDialog == null) {
            photoDialog = new BottomPickDialog(this);
            photoDialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (hasPermissions(VerifyIdentityActivity.this,StoragePaths.CAMERA_PERMISSIONS)){
                        startCamera(cameraRequestCode);
                    }else {
                        // Permission request code 4 is separate from the activity request codes;
                        // after approval, onPermissionsGranted reuses the stored
                        // cameraRequestCode.
                        requestPermissions(VerifyIdentityActivity.this,R.string.permission_camera_guide,4,StoragePaths.CAMERA_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });
            photoDialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (hasPermissions(VerifyIdentityActivity.this,StoragePaths.CAMERA_STORAGE_PERMISSIONS)){
                        pickPhoto(albumRequestCode);
                    }else{
                        requestPermissions(VerifyIdentityActivity.this,R.string.permission_pic_guide,5,StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });
        }
        photoDialog.showAtLocation(binding.tvSubmit, Gravity.BOTTOM, 0, 0);
    }

    public void startCamera(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each capture gets a fresh Uri in cameraUri; slots filled earlier keep the Uri they were
        // given.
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
        // Single-select mode; the result handler uses only the first returned path.
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        startActivityForResult(intent, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes the tapped slot's action with the codes stored when that slot was chosen.
        switch (requestCode) {
            case 4:
                startCamera(cameraRequestCode);
                break;
            case 5:
                pickPhoto(albumRequestCode);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // A permanent denial opens the settings dialog; any other denial asks again at once, so
        // the prompt repeats until the user allows it or denies it permanently.
        switch (requestCode) {
            case 4:
                if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
                    showPermissionSettingsDialog(this,R.string.permission_camera_guide,4);
                }else{
                    requestPermissions(this,R.string.permission_camera_guide,4,StoragePaths.CAMERA_PERMISSIONS);
                }
                break;
            case 5:
                if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
                    showPermissionSettingsDialog(this,R.string.permission_pic_guide,5);
                }
                else{
                    requestPermissions(this,R.string.permission_pic_guide,5,StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                }
                break;
        }
    }
}
