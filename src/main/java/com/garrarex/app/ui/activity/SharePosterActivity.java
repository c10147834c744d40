/*
 * Shows a web page in a WebView and shares a snapshot of it to WeChat as an image. onCreate reads
 * the URL and product id from the "share_content" bundle, registers the WeChat API, and then sets
 * up and loads the WebView. The title-bar icon and the bound click listener both open a share
 * dialog. Each option in the dialog saves a fresh snapshot to a file named after the product id,
 * sends that path with a 150x150 thumbnail to WeChat chat or moments, records the share and
 * closes. Page progress and page completion both re-check connectivity, which shows or hides an
 * error layout with a retry button.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.databinding.ActivitySharePosterBinding;
import com.garrarex.app.util.ImageFileUtil;
import com.garrarex.app.util.BitmapUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.utils.ShareTracker;
import com.garrarex.app.view.ShareView;
import com.garrarex.app.ui.widget.dialog.ShareDialog;

import java.io.File;

/**
 * 分享海报
 */

public class SharePosterActivity extends BaseActivity implements ShareView {

    /**
     * Created in onCreate; every view access goes through it, so no other method may run before
     * onCreate.
     */
    private ActivitySharePosterBinding binding;

    /**
     * Read from the share bundle and used both for the snapshot file name and for the share
     * record.
     */
    private String productId;
    private String webUrl;
    private ShareDialog shareDialog;

    /**
     * Registered once in onCreate and unregistered in onStop.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any WebView exists, so it comes before setContentView inflates the
        // layout; it lets the whole page be drawn for the snapshot, not just the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_poster);
        // Must come before initWebView, which loads webUrl.
        initShareContent();
        registerWeChat();
        initWebView();
    }

    private void initShareContent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("share_content");
        // With no bundle, webUrl stays null and neither share listener is attached, so the share
        // dialog cannot be opened from the UI.
        if (bundle != null) {
            webUrl = bundle.getString("web_url");
            productId = bundle.getString("product_id");

            initTopViewWithTitleRight(true, getString(R.string.share_poster), null, R.mipmap.ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSharePopup();
                }
            });

            binding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSharePopup();
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        binding.webView.requestFocus();
        WebSettings settings = binding.webView.getSettings();
        // 支持页面缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 开启js功能
        settings.setJavaScriptEnabled(true);
        // Skipping the cache makes each load fetch the current page, so the snapshot matches the
        // latest content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets http resources load inside an https page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        binding.webView.setWebChromeClient(new ProgressChromeClient());
        binding.webView.setDrawingCacheEnabled(true);

        // 设置用户代理
        String userAgent = settings.getUserAgentString();
        // The suffix is appended with no separator, so the page can detect the app by this exact
        // text.
        settings.setUserAgentString(userAgent + "platform:android");

        binding.webView.loadUrl(webUrl);
        binding.webView.setWebViewClient(new PageLoadClient());
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private String saveWebViewImage(String picturePath) {
        String savePath = null;
        Bitmap bitmap = null;
        // Before API 21, capturePicture records the whole page. Later versions lay the view out at
        // its full content size and draw it instead.
        if (Build.VERSION.SDK_INT < 21) {
            Picture picture = binding.webView.capturePicture();
            int width = picture.getWidth();
            int height = picture.getHeight();
            // A zero-sized picture leaves bitmap null, and null is what gets passed to saveBitmap.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                picture.draw(canvas);
            }
        } else {
            // UNSPECIFIED with size 0 lets the WebView measure to its content, for example the
            // full poster height rather than the screen height.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // 测量
            binding.webView.measure(w, h);
            // 布局
            binding.webView.layout(0, 0, binding.webView.getMeasuredWidth(), binding.webView.getMeasuredHeight());
            binding.webView.setDrawingCacheEnabled(true);
            binding.webView.buildDrawingCache();

            bitmap = Bitmap.createBitmap(binding.webView.getMeasuredWidth(), binding.webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, binding.webView.getMeasuredHeight(), paint);
            binding.webView.draw(canvas);


        }

        File saveFile = ImageFileUtil.saveBitmap(picturePath, bitmap);
        // savePath stays null when no file was written, and shareImageToWeChat then does nothing.
        if (saveFile != null) {
            showToast(getString(R.string.save_already));
            savePath = saveFile.getPath();
        }
        return savePath;
    }

    private void shareImageToWeChat(int shareType, String savePath) {
        if (savePath != null) {
            int scene = SendMessageToWX.Req.WXSceneSession;
            // Type 1 sends to a chat and 2 to moments; any other value keeps the chat default.
            switch (shareType) {
                case 1:
                    scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case 2:
                    scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
            }
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(savePath);

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;

            final Bitmap bmp = BitmapFactory.decodeFile(savePath);
            // The thumbnail is always 150x150, filtered, whatever the image's aspect. The full
            // bitmap is recycled at once because only the thumbnail is kept.
            final Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            message.thumbData = BitmapUtils.bitmapToPng(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current millisecond time after "webpage" gives each request its own transaction
            // id.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = scene;

            wxApi.sendReq(req);

            // Recording and finishing happen right after the request is sent, without waiting for
            // any reply from WeChat.
            ShareTracker.recordShare(this, productId);
            finish();
        }
    }

    @Override
    public void showData(Object obj) {

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast((CharSequence) message);
    }

    @Override
    public void showNetworkError() {
        // Tapping refresh hides this layout and reloads the page when the network is back.
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so showing the layout repeatedly
        // leaves one handler.
        TextView refreshTv = (TextView) binding.networkErrorLayout.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the device is still offline, the layout stays visible and only a toast
                // appears.
                if (NetworkUtil.isNetworkAvailable(SharePosterActivity.this)) {
                    binding.networkErrorLayout.setVisibility(View.GONE);
                    binding.webView.reload();
                } else {
                    showToast((CharSequence) getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void hideNetworkError() {
        binding.networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Only toggles the error layout by current connectivity and loads nothing itself. It is called
     * at progress 100 and when a page finishes.
     */
    private void checkNetworkAndLoad() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            hideNetworkError();
        } else {
            showNetworkError();
        }
    }

    public void showSharePopup() {
        // For example, product id "42" gives PICTURES_DIR + "42.jpg". The snapshot is taken when
        // an option is tapped, so it shows the page as it is then.
        final String picturePath = StoragePaths.PICTURES_DIR + productId + ".jpg";

        // A new dialog is built on each call.
        shareDialog = new ShareDialog(this, 1);
        shareDialog.setWeChatFriendClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareImageToWeChat(1, saveWebViewImage(picturePath));
            }
        });

        shareDialog.setMomentsClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareImageToWeChat(2, saveWebViewImage(picturePath));
            }
        });
        shareDialog.showAtLocation(binding.parentLayout, Gravity.BOTTOM, 0, 0);
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. A lower value re-shows a hidden bar, for example when a link
            // or a reload starts a new load.
            binding.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                binding.progressBar.setVisibility(View.GONE);
                checkNetworkAndLoad();
            } else {
                if (View.GONE == binding.progressBar.getVisibility()) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView, not in an external browser; returning true
            // tells the WebView the app has handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            checkNetworkAndLoad();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wxApi.unregisterApp();
    }
}
