/*
 * Lets the user write a text, collect up to nine pictures and share the pictures to a WeChat chat
 * or the timeline, after copying the text to the clipboard. The text and pictures may be filled in
 * beforehand from the "share_content" bundle of the starting intent. selectedPaths is the list
 * shown in the picture grid; picker and preview results replace it, and a camera shot is added to
 * the adapter. Camera and album actions check permissions first. The permission request uses codes
 * 4 and 5, and once granted the actions restart under codes 1 and 2, which onActivityResult
 * handles.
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
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.ShareActivityBinding;
import com.garrarex.app.ui.adapter.SelectPicAdapter;
import com.garrarex.app.ui.widget.dialog.BottomPickDialog;
import com.garrarex.app.ui.widget.dialog.ShareDialog;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.FileUris;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private ShareActivityBinding binding;
    private SelectPicAdapter photoAdapter;
    /**
     * Current picture paths; created empty in initViews, replaced by picker and preview results,
     * and passed to the picker, the preview and the WeChat share.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Camera output target, saved and restored around recreation so the capture result can still
     * be read.
     */
    private Uri imageUri;
    private BottomPickDialog photoDialog;
    private ShareDialog shareDialog;
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.share_activity);

        initViews();

        initWxApi();
    }

    private void initViews() {
        // The title bar's right button runs the share. It hides the keyboard and refuses empty
        // text. Otherwise it copies the text to the clipboard before checking for pictures, so the
        // text is copied even when the missing-picture toast appears.
        initTitleBar(true, getString(R.string.send_to_other), getString(R.string.share), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String shareMsg = binding.shareEt.getText().toString();
                if (!StringUtil.isNotEmpty(shareMsg)) {
                    showToast(getString(R.string.please_enter_share_text));

                } else {
                    copyToClipboard(shareMsg);
                    if (!CollectionUtil.isNotEmpty(selectedPaths)) {
                        showToast(getString(R.string.please_add_share_pic));
                    } else {
                        showToast(getString(R.string.share_text_has_copy));
                        showShareDialog();
                    }
                }
            }
        });
        // The bundle is optional; when present it supplies the picture list under "share_pic" and
        // the text under "share_text".
        Bundle bundle = getIntent().getBundleExtra("share_content");
        // The list is created even without a bundle, so the adapter and the picker always get a
        // list.
        selectedPaths = new ArrayList<>();
        if (bundle != null) {
            ArrayList<String> imgUrls = (ArrayList<String>) bundle.getSerializable("share_pic");
            String shareText = bundle.getString("share_text");
            binding.shareEt.setText(shareText);
            selectedPaths.addAll(imgUrls);
        }


        // Shows the pictures in a three-column grid.
        binding.shareRv.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new SelectPicAdapter(this, selectedPaths);
        binding.shareRv.setAdapter(photoAdapter);
        // The add tile opens the camera/album sheet. Tapping a picture opens a preview at that
        // position under code 3, and the list that preview returns replaces the current one.
        photoAdapter.setListener(new SelectPicAdapter.OnPicActionListener() {
            @Override
            public void onAddPicClick() {
                hideKeyboard();
                showPhotoDialog();
            }

            @Override
            public void onPicClick(int position) {

                PhotoPreviewIntent intent = new PhotoPreviewIntent(ShareActivity.this);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(selectedPaths);
                startActivityForResult(intent, 3);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, picks and previews leave the list unchanged.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                case 1:
                    // The camera file path is found the same way on both version branches as in
                    // the settings screen, then added to the grid with addPic.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = ImageFileUtil.getFilePathFromUri(this, imageUri);
                    } else {
                        path = imageUri.getPath();
                    }
                    photoAdapter.addPic(path);
                    break;
                case 2:
                    if (data != null) {
                        // The picker was started with the current list preselected, so its
                        // "select_result" is the complete new set and replaces the old list.
                        selectedPaths = data.getStringArrayListExtra("select_result");
                        photoAdapter.setPicPaths(selectedPaths);
                    }

                    break;
                case 3:
                    if (data != null) {
                        // The preview returns the remaining paths under "preview_result", which
                        // replace the list.
                        selectedPaths = data.getStringArrayListExtra("preview_result");
                        photoAdapter.setPicPaths(selectedPaths);
                    }
            }
        }
    }

    private void initWxApi() {
        // Creates the WeChat API object and registers it under the app id; onDestroy unregisters
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    public void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new BottomPickDialog(this);
            photoDialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The capture itself uses code 1, but a missing permission is requested under
                    // code 4, which onPermissionsGranted maps back to startCamera(1).
                    if (hasPermissions(ShareActivity.this, StoragePaths.CAMERA_PERMISSIONS)) {
                        startCamera(1);
                    } else {
                        requestPermissionsWithGuide(ShareActivity.this, R.string.permission_camera_guide,
                                4, StoragePaths.CAMERA_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });

            photoDialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same split for the album: the picker uses code 2 and the permission request
                    // uses code 5.
                    if (hasPermissions(ShareActivity.this, StoragePaths.CAMERA_STORAGE_PERMISSIONS)) {
                        startPhotoPicker(2);
                    } else {
                        requestPermissionsWithGuide(ShareActivity.this, R.string.permission_pic_guide,
                                5, StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                    }
                    photoDialog.dismiss();
                }
            });
        }
        // The sheet is anchored to the picture grid and pinned to the bottom of the window.
        photoDialog.showAtLocation(binding.shareRv, Gravity.BOTTOM, 0, 0);
    }

    public void startCamera(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // A new uri is made for each capture. imageUri is passed as the camera output on every API
        // level.
        imageUri = FileUris.createPictureUri(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, new File(imageUri.getPath()).getAbsolutePath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCode);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCode);
        }
    }

    public void startPhotoPicker(int requestCode) {
        // Multiple selection, up to nine pictures in total, with a camera entry.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true);
        intent.setMaxTotal(9);
        // Passing the current list keeps earlier choices ticked, so the result holds every picture
        // rather than only new ones.
        intent.setSelectedPaths(selectedPaths);
        startActivityForResult(intent, requestCode);
    }


    public void showShareDialog() {
        // Friend sharing passes 1 and timeline sharing passes 2 to AppUtils.shareImagesToWx with
        // the current list. Either choice then closes the dialog and the activity.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);


            shareDialog.setWeChatFriendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.shareImagesToWx(ShareActivity.this, 1, selectedPaths);
                    shareDialog.dismiss();
                    finish();
                }
            });

            shareDialog.setMomentsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.shareImagesToWx(ShareActivity.this, 2, selectedPaths);
                    shareDialog.dismiss();
                    finish();

                }
            });

        }
        shareDialog.showAtLocation(binding.shareRv, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw results into calls to onPermissionsGranted or
        // onPermissionsDenied with the same code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // results come back under the codes that onActivityResult handles
        switch (requestCode) {
            case 4:
                startCamera(1);
                break;
            case 5:
                startPhotoPicker(2);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings guide, under the same 4 or 5 code; an
        // ordinary denial does nothing.
        switch (requestCode) {
            case 4:

                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    // 用户选择不再显示，那么弹出dialog,引导用户手到设置页面开启权限
                    showPermissionSettingsDialog(this, R.string.permission_camera_guide, 4);
                }

                break;
            case 5:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    // 用户选择不再显示，那么弹出dialog,引导用户手到设置页面开启权限
                    showPermissionSettingsDialog(this, R.string.permission_pic_guide, 5);
                }

                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target so a capture result delivered after recreation can still be
        // found.
        outState.putParcelable("image_uri", imageUri);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the WeChat API before the base class tears the activity down.
        wxApi.unregisterApp();
        super.onDestroy();

    }
}
