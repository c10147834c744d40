/*
 * Shows the account settings screen and turns each row tap into a WeChat login request, a photo
 * pick, a text-input dialog, another screen or a confirm dialog, and hands the resulting values to
 * BindWxPresenter. A photo pick first checks permissions, then opens the camera under request code
 * 4 or the picker under code 5, and onActivityResult passes the chosen file path to the presenter.
 * WeChat auth responses arrive on the main thread through EventBus in getCode, which forwards the
 * code for binding. The activity registers with EventBus and the WeChat API in onCreate and
 * releases both in onDestroy, while the presenter reports back through the CustomerSettingView
 * callbacks.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.callback.CustomerSettingView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.SettingActivityBinding;
import com.garrarex.app.presenter.BindWxPresenter;
import com.garrarex.app.ui.widget.CircleCropTransformation;
import com.garrarex.app.ui.widget.dialog.BottomPickDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureInputDialog;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CacheUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.FileUris;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements CustomerSettingView, EasyPermissions.PermissionCallbacks {
    private SettingActivityBinding binding;
    private BindWxPresenter presenter;
    private BottomPickDialog photoDialog;
    /**
     * Holds the uri the camera writes its picture to. It is saved under "image_uri" in
     * onSaveInstanceState and restored in onCreate, so onActivityResult can still find the picture
     * if the activity was recreated while the camera app was in front.
     */
    private Uri imageUri;
    /**
     * Each of these dialogs is built on first use and reused on every later opening.
     */
    private MakeSureDialog clearCacheDialog;
    private MakeSureDialog logoutDialog;
    private MakeSureInputDialog nickNameDialog;
    /**
     * Last list returned by the photo picker; with single selection only its first entry is passed
     * on.
     */
    private ArrayList<String> selectedPaths;
    /**
     * WeChat API handle created and registered in initWxApi and unregistered in onDestroy; the
     * login request and the nothing-else use of WeChat on this screen go through it.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target before anything else runs, because a pending camera result
        // may be delivered right after recreation.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        presenter = new BindWxPresenter(this, this);
        initListeners();

        initWxApi();
        // Registration lets getCode receive SendAuth.Resp events; it is undone in onDestroy so a
        // finished activity no longer gets them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", imageUri);
    }

    private void initListeners() {
        initTitleBar(true, getString(R.string.setting), null, 0, null);

        // Shows the stored telephone number as the subtitle, or an empty string when none has been
        // saved.
        binding.setSubtitle(PreferenceUtil.getInstance(this).getStringOrDefault("telephone", ""));
        // Makes the bindWxRl row visible.
        showProgress();


        binding.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login request is sent only when the WeChat package is installed; otherwise
                // the user gets a toast and nothing is sent.
                if (AppUtils.isAppInstalled(SettingActivity.this, "com.tencent.mm")) {
                    // Asks WeChat for an auth code with the snsapi_userinfo scope; the answer
                    // comes back as a SendAuth.Resp posted on EventBus and lands in getCode.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "state";
                    wxApi.sendReq(req);
                } else {
                    showToast(getString(R.string.please_install_wx));
                }
            }
        });


        binding.setThirdClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoDialog();
            }
        });

        binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showNickNameDialog();
            }
        });

        binding.setSettingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openActivity(SettingActivity.this, VerifyIdentityActivity.class);
            }

        });

        binding.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openActivity(SettingActivity.this, AddBankCardActivity.class);
            }
        });

        binding.setLogoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This row opens the clear-cache dialog, whose confirm button calls
                // presenter.logout.
                showClearCacheDialog();
            }
        });

        binding.setFourthClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebViewActivity receives the page address under "web_url" and its screen title
                // under "title" in the same bundle.
                Bundle bundle = new Bundle();
                bundle.putString("web_url",
                        "http://mall.example/#/about");
                bundle.putString("title", getString(R.string.about_us));
                openActivityWithBundle(SettingActivity.this, WebViewActivity.class, "web_url", bundle);

            }
        });

        binding.setFirstClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirm button of this dialog calls presenter.checkPushId and then closes
                // the dialog; cancelling does nothing else.
                if (logoutDialog == null) {
                    logoutDialog = DialogUtils.createCancellableMessageDialog(SettingActivity.this, getString(R.string.make_sure_logout), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            presenter.checkPushId();
                            logoutDialog.dismiss();


                        }
                    });
                }
                logoutDialog.show();
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures and picks are ignored, so the presenter is only called with
        // a real result.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                case 4:
                    // From API 24 on, the camera uri is turned into a file path by ImageFileUtil;
                    // on older versions the uri's own path is used as the file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = ImageFileUtil.getFilePathFromUri(this, imageUri);
                    } else {
                        path = imageUri.getPath();
                    }
                    presenter.setWxCode(path);
                    break;
                case 5:
                    if (data != null) {
                        // The picker returns its choice under "select_result"; an empty or missing
                        // list leaves the presenter uncalled.
                        selectedPaths = data.getStringArrayListExtra("select_result");
                        if (CollectionUtil.isNotEmpty(selectedPaths)) {
                            presenter.setWxCode(selectedPaths.get(0));
                        }
                    }

                    break;
            }
        }

    }


    private void initWxApi() {
        // The API object is created and then registered under the same app id; both steps are
        // needed before sendReq can reach WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    /**
     * Runs on the main thread for every SendAuth.Resp posted on the default bus while this
     * activity is registered, and forwards its code to presenter.bindWx.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SendAuth.Resp resp) {

        String code = resp.code;
        presenter.bindWx(code);

    }

    @Override
    public void showCustomerSetting(CustomerSettingBean settingBean) {
        // Binds the settings bean to the layout, then loads the portrait into the avatar as a
        // circle, showing default_pic while loading and when loading fails.
        binding.setCustomerSetting(settingBean);
        Glide.with(this).load(settingBean.portrait).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).bitmapTransform(new CircleCropTransformation(this)).into(binding.avatarIv);

    }


    public void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new BottomPickDialog(this);
            photoDialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the camera permissions held, the camera starts at once under code 4;
                    // otherwise the request uses code 4 too, and onPermissionsGranted starts the
                    // camera after a grant. The dialog is dismissed in both cases.
                    if (hasPermissions(SettingActivity.this, StoragePaths.CAMERA_PERMISSIONS)) {

                        startCamera(4);
                    } else {
                        requestPermissionsWithGuide(SettingActivity.this, R.string.permission_camera_guide,
                                4, StoragePaths.CAMERA_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });

            photoDialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pattern for the album: code 5 is used both for the permission request
                    // and for the picker result.
                    if (hasPermissions(SettingActivity.this, StoragePaths.CAMERA_STORAGE_PERMISSIONS)) {
                        startPhotoPicker(5);
                    } else {
                        requestPermissionsWithGuide(SettingActivity.this, R.string.permission_pic_guide,
                                5, StoragePaths.CAMERA_STORAGE_PERMISSIONS);
                    }

                    photoDialog.dismiss();
                }
            });
        }
        // The sheet is anchored to logoutTv and pinned to the bottom of the window.
        photoDialog.showAtLocation(binding.logoutTv, Gravity.BOTTOM, 0, 0);
    }

    public void startCamera(int requestCode) {
        // Each call makes a new picture uri, replacing the one from any earlier capture.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        imageUri = FileUris.createPictureUri(this);
        // On API 24 and above, a MediaStore row is inserted whose DATA column is the file path
        // behind imageUri, and the content uri of that row becomes the camera output, while
        // imageUri keeps the original uri for onActivityResult. Below API 24 the camera writes
        // straight to imageUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, ImageFileUtil.getFilePathFromUri(this, imageUri));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            startActivityForResult(intent, requestCode);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCode);
        }
    }

    public void startPhotoPicker(int requestCode) {
        // Ensures selectedPaths is a list before the picker opens; the picker is set to single
        // selection with a camera entry.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true);
        startActivityForResult(intent, requestCode);
    }

    public void showNickNameDialog() {
        if (nickNameDialog == null) {
            // Cancel clears the input and closes the dialog. Confirm passes non-empty text to
            // presenter.setPhone or shows a toast for empty text, and then also clears and closes,
            // so each opening starts with an empty field.
            nickNameDialog = DialogUtils.createTwoButtonDialog
                    (this, getString(R.string.change_nick_name), getString(R.string.please_input_nick_name), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nickNameDialog.clearInput();
                            nickNameDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String nickName = nickNameDialog.getInputText();
                            if (StringUtil.isNotEmpty(nickName)) {
                                presenter.setPhone(nickName);
                            } else {
                                showToast(getString(R.string.please_input_nick_name));
                            }
                            nickNameDialog.clearInput();
                            nickNameDialog.dismiss();
                        }
                    });
        }

        nickNameDialog.show();
    }


    public void showClearCacheDialog() {
        if (clearCacheDialog == null) {
            // The confirm button calls presenter.logout; the presenter's answer comes back through
            // the view callbacks, such as hideSettingLoading.
            clearCacheDialog = DialogUtils.createCancellableMessageDialog(this, getString(R.string.make_sure_clear_cache), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.logout();
                    clearCacheDialog.dismiss();


                }
            });
        }
        clearCacheDialog.show();
    }

    @Override
    public void showSettingError(String summary) {

        // Puts the presenter's message into the bound summary field.
        binding.setSummary(summary);
    }


    @Override
    public void showSettingSaved(String name) {

        // Puts the saved name into the bound title field.
        binding.setTitle(name);
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading2();
    }

    /**
     * Precondition: error must be non-null, because equals is called on it.
     */
    @Override
    public void showLoadingError(String error) {
        // the server's "402" code gets the error dialog instead of a toast
        if (error.equals("402")) {
            showErrorDialog();
        } else {

            showToast(error);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the grant results and calls onPermissionsGranted or
        // onPermissionsDenied on this activity with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs the action that asked for the permission again now that it is granted, under the
        // same code onActivityResult handles.
        switch (requestCode) {
            case 4:
                startCamera(4);
                break;
            case 5:
                startPhotoPicker(5);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial only shows the settings guide when a permission is permanently denied; an
        // ordinary denial leaves the screen as it was.
        switch (requestCode) {
            case 4:

                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
//                    用户选择不再显示，那么弹出dialog,引导用户手到设置页面开启权限
                    showPermissionSettingsDialog(this, R.string.permission_camera_guide, 4);
                }

                break;
            case 5:
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
//                    用户选择不再显示，那么弹出dialog,引导用户手到设置页面开启权限
                    showPermissionSettingsDialog(this, R.string.permission_pic_guide, 5);
                }

                break;

        }
    }


    @Override
    public void hideSettingLoading() {
        // Clears cookies and blanks the stored customer id, rank id, invite type and password,
        // marks the user as logged out, then opens LoginActivity. finish removes this screen so
        // back does not return to it.
        CacheUtils.clearCookies(this);
        PreferenceUtil.getInstance(this).putString("customer_id", "");
        PreferenceUtil.getInstance(this).putString("rank_id", "");
        PreferenceUtil.getInstance(this).putString("invite_type", "");
        PreferenceUtil.getInstance(this).putString("password", "");
        PreferenceUtil.getInstance(this).putBoolean("is_login", false);
        openActivity(this, LoginActivity.class);
        finish();
    }

    public void showProgress() {
        // Makes the bindWxRl row visible; onCreate calls this through initListeners.
        binding.bindWxRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSettingInfo(String error) {

        // Despite the parameter name, any message passed here is only shown as a toast.
        showToast(error);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        wxApi.unregisterApp();
    }
}
