/*
 * Displays the web page named by the "web_url" extra and turns a full-page capture of it into an
 * image to save or send to WeChat. When the "materialLibrary" extra is non-empty, the title action
 * only saves the capture. Otherwise it opens a share dialog, and a bind button starts WeChat
 * authorization. The authorization response comes back over EventBus to getCode, which passes its
 * code to BindWxPresenter2, and the presenter reports through the ReviewView callbacks. Page
 * progress and page completion both trigger a connectivity check that shows or hides the offline
 * overlay.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.callback.ReviewView;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.ActivityPromotionBinding;
import com.garrarex.app.presenter.BindWxPresenter2;
import com.garrarex.app.ui.widget.dialog.ShareDialog;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.BitmapUtils;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请码
 */
public class PromotionActivity extends BaseActivity implements ReviewView {
    private ActivityPromotionBinding binding;
    /**
     * Registered in initWeChat and unregistered in onDestroy; used for both authorization and
     * image sharing.
     */
    private IWXAPI wxApi;
    private BindWxPresenter2 presenter;
    /**
     * Created on the first tap of the share action and then reused, so its three listeners are set
     * only once.
     */
    private ShareDialog shareDialog;
    private String webUrl;

    /**
     * enableSlowWholeDocumentDraw must run before any WebView is created, which means before
     * setContentView inflates the layout. It lets the WebView draw the whole document rather than
     * only the visible part, and saveScreenshot needs that on API 21 and later. The EventBus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_promotion);
        EventBus.getDefault().register(this);
        presenter = new BindWxPresenter2(this, this);
        // 初始化微信
        initWeChat();
        // 初始化控件
        setupViews();
    }

    private void setupViews() {
        webUrl = getIntent().getStringExtra("web_url");
        // Mode switch: a non-empty materialLibrary extra hides the bind layout and makes the title
        // action save to MATERIAL_PIC_PATH. The activity closes only when saving returned a path.
        if (StringUtil.isNotEmpty(getIntent().getStringExtra("materialLibrary"))) {
            binding.bindWxLayout.setVisibility(View.GONE);
            initTitleBar(true
                    , getString(R.string.material_library)
                    , getString(R.string.save)
                    , 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (saveScreenshot(StoragePaths.MATERIAL_PIC_PATH) != null) {
                                showToast(getString(R.string.save_already));
                                finish();
                            }
                        }
                    });
        } else {
            binding.bindWxLayout.setVisibility(View.VISIBLE);
            initTitleBar(true
                    , getString(R.string.promotion_code)
                    , getString(R.string.send_to_other)
                    , 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each share target first saves a fresh capture to PROMOTION_PIC_PATH.
                            // The WeChat targets check that the app is installed and pass scene 1
                            // for chat or 2 for Moments, then dismiss the dialog and finish.
                            if (shareDialog == null) {
                                shareDialog = new ShareDialog(PromotionActivity.this, 2);
                                shareDialog.setWeChatFriendClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!AppUtils.isAppInstalled(PromotionActivity.this, "com.tencent.mm"))
                                            showToast(getString(R.string.please_install_wx));
                                        else {
                                            shareImageToWeChat(1
                                                    , saveScreenshot(StoragePaths.PROMOTION_PIC_PATH));
                                            shareDialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                                shareDialog.setMomentsClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!AppUtils.isAppInstalled(PromotionActivity.this, "com.tencent.mm"))
                                            showToast(getString(R.string.please_install_wx));
                                        else {
                                            shareImageToWeChat(2
                                                    , saveScreenshot(StoragePaths.PROMOTION_PIC_PATH));
                                            shareDialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                                shareDialog.setSaveClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (saveScreenshot(StoragePaths.PROMOTION_PIC_PATH) != null) {
                                            showToast(getString(R.string.save_already));
                                            shareDialog.dismiss();
                                            finish();
                                        }
                                    }
                                });
                            }
                            shareDialog.showAtLocation(binding.webView, Gravity.BOTTOM, 0, 0);
                        }
                    });
        }

        // Binding starts a WeChat authorization request for snsapi_userinfo. The reply does not
        // come back here; it arrives later as a SendAuth.Resp event handled by getCode.
        binding.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isAppInstalled(PromotionActivity.this, "com.tencent.mm"))
                    showToast(getString(R.string.please_install_wx));
                else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "state";
                    wxApi.sendReq(req);
                }
            }
        });
        setupWebView();
    }

    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * 获取WxLoginCode
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(SendAuth.Resp resp) {
        // Runs on the main thread. The code is forwarded as is, and the presenter's outcome comes
        // back through the ReviewView callbacks.
        String code = resp.code;
        presenter.bindWechat(code);
    }

    /**
     * 保存截屏 -- 根据是SDK自动选择
     *
     * @return 路径
     */
    private String saveScreenshot(String folder) {
        // Returns the saved file path, or null when ImageFileUtil.saveBitmap returns no file.
        // Below API 21, capturePicture records the page, and a zero width or height leaves the
        // bitmap null. From API 21 the view is measured with UNSPECIFIED specs so it reports its
        // full content size, laid out to that size and drawn into an ARGB_8888 bitmap. For a 1080
        // x 4000 page that is 1080*4000*4 = 17,280,000 bytes, twice the RGB_565 size used on older
        // versions.
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT < 21) {
            Picture picture = binding.webView.capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                picture.draw(canvas);
            }
        } else {
            binding.webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            binding.webView.layout(0, 0, binding.webView.getMeasuredWidth(), binding.webView.getMeasuredHeight());
            binding.webView.setDrawingCacheEnabled(true);
            binding.webView.buildDrawingCache();

            bitmap = Bitmap.createBitmap(binding.webView.getMeasuredWidth(),
                    binding.webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, binding.webView.getMeasuredHeight(), paint);
            binding.webView.draw(canvas);
        }
        String filePath = null;
        File f = ImageFileUtil.saveBitmap(folder, bitmap);
        if (f != null) {
            filePath = f.getPath();
        }
        return filePath;
    }

    /**
     * 分享到微信
     * @param scene 1 对话，2 朋友圈
     */
    private void shareImageToWeChat(int scene, String pathName) {
        // Scene 2 selects WXSceneTimeline (Moments). Scene 1, or any other value, keeps flag at 0,
        // which is used for the chat case described in the doc above.
        int flag = 0;
        switch (scene) {
            case 2:
                flag = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }

        // The full image is passed by path, and a 150 x 150 thumbnail of it is attached as PNG
        // bytes. The decoded original is recycled once it has been scaled. If the file cannot be
        // decoded, nothing is sent.
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(pathName);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        Bitmap bmp = BitmapFactory.decodeFile(pathName);
        if (bmp == null) {
            return;
        }
        Bitmap thumbBmp  = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        mediaMessage.thumbData = BitmapUtils.bitmapToPng(thumbBmp , true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based transaction id tells successive requests apart.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = flag;
        wxApi.sendReq(req);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        binding.webView.requestFocus();
        binding.webView.getSettings().setSupportZoom(true);//是否可以缩放，默认true
        binding.webView.getSettings().setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // The cache is disabled, so every load fetches from the network, including reloads from
        // retry and showItem.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebChromeClient(new PromotionActivity.ChromeClient());
        binding.webView.setDrawingCacheEnabled(true);
        String userAgent = binding.webView.getSettings().getUserAgentString();
        // The suffix platform:android is appended directly to the stock user-agent string, with no
        // separator.
        binding.webView.getSettings().setUserAgentString(userAgent + "platform:android");
        binding.webView.loadUrl(webUrl);
        binding.webView.setWebViewClient(new WebClient());
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.progressBar.setProgress(newProgress);
            // At 100 percent the bar hides and connectivity is checked. Below that the bar is made
            // visible again, so later loads such as reloads show progress too.
            if (newProgress == 100) {
                binding.progressBar.setVisibility(View.GONE);
                updateNetworkState();
            } else {
                if (View.GONE == binding.progressBar.getVisibility()) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link keeps every navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Both page completion and 100 percent progress run the network check, so it can run
            // twice per load; each run only toggles the overlay.
            super.onPageFinished(view, url);
            updateNetworkState();
        }
    }

    @Override
    public void showItem(Object msg) {
        // A successful result reloads the original web_url rather than any page navigated to
        // since; msg is ignored.
        binding.webView.loadUrl(webUrl);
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
    public void showLoadingError(String msg) {
        // The text "402" opens the error dialog. Other text goes to the CharSequence showToast
        // overload, which the cast selects. msg must not be null.
        if (msg.equals("402"))
            showErrorDialog();
        else
            showToast((CharSequence) msg);
    }

    /**
     * Called from updateNetworkState when the device is offline after a load; it shows the overlay
     * and replaces the retry listener each time.
     */
    @Override
    public void finishLoadMore() {
        // Retry here hides the overlay and reloads the page when the network is back.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView cartRefreshTv = binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        cartRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(PromotionActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                binding.webView.reload();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void showReviewError(String msg) {
        showToast(msg);
    }

    private void updateNetworkState() {
        // The choice depends on current connectivity, not on whether the page itself loaded.
        if (NetworkUtil.isNetworkAvailable(PromotionActivity.this))
            finishRefresh();
        else
            finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterApp pairs with registerApp in initWeChat. Unregistering from EventBus stops
        // authorization responses from reaching a destroyed activity.
        wxApi.unregisterApp();
        EventBus.getDefault().unregister(this);
    }
}
