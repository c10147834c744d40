/*
 * Runs the start-up steps. It loads the advertisement when constructed, checks the app version,
 * and downloads and installs an update APK. After the version check, navigateByRank chooses the
 * next screen from the stored rank_id, asking the server when the stored value is "1". Download
 * progress and install prompts go to the CartView through integer type codes: 1 for forced, 2 for
 * optional shown to the user, and 3 for a silent Wi-Fi download.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.api.AppApi;
import com.garrarex.app.bean.RankIdBean;
import com.garrarex.app.bean.UpdateBean;
import com.garrarex.app.callback.CartView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.util.ApkUtils;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.io.File;

/**
 * 启屏/广告/检测更新
 */

public class UpdatePresenter {
    private CartView view;
    private AppApi model;
    private Context context;

    public UpdatePresenter(Context context, CartView view) {
        this.context = context;
        this.view = view;
        this.model = new AppApi();
        // The advertisement load starts in the constructor, before any other method is called.
        model.loadAdvertisement(context);
    }

    public void cancelRequests() {
        // Calls model.registerPush with the context.
        model.registerPush(context);
    }

    public void navigateByRank(int count) {
        // Reads the rank saved in preferences; only the value "1" leads to a server request. Any
        // other value goes straight to setCartCount.
        if (PreferenceUtil.getInstance(context).getString("rank_id").equals("1")) {
            fetchRankInfo(count);
        } else {
            view.setCartCount(count);
        }
    }

    /**
     * 获取顾客等级信息
     * @param count
     */
    private void fetchRankInfo(final int count) {
        if (checkNetwork()) {
            model.loadCustomerRank(context, new ItemView<RankIdBean>() {
                @Override
                public void showItem(RankIdBean item) {
                    // The server's rank decides the result. A rank other than "1" passes count to
                    // setCartCount. For rank "1", counts 0 and 1 both show the empty state, and
                    // any other count does nothing.
                    if (!item.rank_id.equals("1")) {
                        view.setCartCount(count);
                    } else {
                        switch (count) {
                            case 0:
                                view.showCartEmpty();
                                break;
                            case 1:
                                view.showCartEmpty();
                                break;
                        }
                    }
                }

                @Override
                public void showLoadingDialog() {
                    view.showLoadingDialog();
                }

                @Override
                public void hideLoadingDialog() {
                    view.hideLoadingDialog();
                }

                @Override
                public void showLoadingError(String errorMsg) {
                    view.showLoadingError(errorMsg);
                }
            });
        }
    }

    /**
     * 检测版本比较
     */
    public void checkUpdate() {
        model.loadVersion(context, new ItemView<UpdateBean>() {
            @Override
            public void showItem(UpdateBean item) {
                //1.是否需要更新  0：不需要 1:需要更新
                if (item.need_update == 1) {
                    //是否强制更新
                    if (item.force_update == 1) {
                        //强制更新
                        view.setCartItemCount(1, item.current_version);
                    } else {
                        // An optional update still lets start-up go on, then downloads silently on
                        // Wi-Fi (code 3) or asks the view with code 2 on other networks.
                        navigateByRank(0);
                        if (NetworkUtil.isWifiConnected(context)) {
                            downloadApk(3, item.current_version);
                        } else {
                            view.setCartItemCount(2, item.current_version);
                        }
                    }
                } else {
                    navigateByRank(0);
                }
            }

            @Override
            public void showLoadingDialog() {

            }

            @Override
            public void hideLoadingDialog() {

            }

            @Override
            public void showLoadingError(String errorMsg) {
                // A failed version check still goes on with start-up, so start-up does not stall
                // when the check fails.
                navigateByRank(0);
            }
        });
    }

    /**
     * 下载APK
     *
     * @param type
     * @param version
     */
    public void downloadApk(final int type, final String version) {
        // The URL comes from the model's stored UpdateBean, so loadVersion must have finished
        // first. The file is saved as version + ".apk" in the update directory.
        HttpUtil.download(model.getUpdateBean().update_url,
                new com.lzy.okgo.callback.FileCallback(StoragePaths.UPDATE_APK_DIR, version + ".apk") {

                    @Override
                    public void downloadProgress(long bytesWritten, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(bytesWritten, totalSize, progress, networkSpeed);
                        // Progress is shown only for types 1 and 2. The fraction is turned into a
                        // whole percent, so 0.426 becomes 42.
                        if (type == 1 || type == 2) {
                            view.removeCartItem((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onSuccess(File response, okhttp3.Call call, okhttp3.Response request) {
                        // Types 1 and 2 start installation right away. Type 3 only tells the view
                        // the file is ready, with the same code 3 and the version.
                        switch (type) {
                            case 1:
                                ApkUtils.installApk(context,
                                        ApkUtils.getApkUri(version));
                                break;
                            case 2:
                                ApkUtils.installApk(context,
                                        ApkUtils.getApkUri(version));
                                break;
                            case 3:
                                view.setCartItemCount(type, version);
                                break;
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception error) {
                        super.onError(call, response, error);
                        // On failure the whole update directory is deleted, not just the partial
                        // file.
                        ImageFileUtil.deleteDirectory(StoragePaths.UPDATE_APK_DIR);
                    }
                });
    }

    private boolean checkNetwork() {
        // When offline, fetchRankInfo sends no request and neither setCartCount nor showCartEmpty
        // is called.
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
            return true;
        } else {
            view.finishLoadMore();
            view.hideLoadingDialog();
            return false;
        }
    }
}
