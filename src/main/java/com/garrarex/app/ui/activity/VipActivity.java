/*
 * Shows a web page taken from the "vip_url" intent extra and bridges page script to native actions
 * through a JsBridge object registered under the name "android_test". Each page start records in
 * trustedPage whether the page's host equals the host of that first URL, and most bridge methods
 * return early when it does not. Bridge calls hand payment and QR-code saving to PayPresenter,
 * open other activities, or share a link to WeChat through wxApi. The title-bar back button and
 * the system back key use the same rules, based on the page title and the "pro_path" preference,
 * to choose between going back in the page history and closing the screen.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.callback.ProfileView;
import com.garrarex.app.databinding.VipFragmentBinding;
import com.garrarex.app.presenter.PayPresenter;
import com.garrarex.app.util.AlipayUtils;
import com.garrarex.app.util.BitmapUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class VipActivity extends BaseActivity implements ProfileView, EasyPermissions.PermissionCallbacks {

    private VipFragmentBinding binding;
    /**
     * Loaded first by initViews. Its host is the reference that isTrustedUrl compares every page
     * host against.
     */
    private String vipUrl;
    private IWXAPI wxApi;
    /**
     * Filled with the title-bar text on each back press and compared with loginTitle and
     * myCenterTitle to decide whether back closes the screen.
     */
    String currentTitle = "";
    String loginTitle = "登录";
    String myCenterTitle = "我的";
    private PayPresenter presenter;
    private volatile boolean trustedPage;

    /** Only pages on the host of the page this screen was opened with may use the bridge. */
    private boolean isTrustedUrl(String url) {
        // A null url, or a URL without a host, gives false. Otherwise the hosts must be equal
        // strings, so a subdomain of the starting host counts as a different host.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(vipUrl).getHost());
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated before the page's scripts run, so bridge calls made from the new page are
            // checked against its own host.
            trustedPage = isTrustedUrl(url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @SuppressLint("MissingPermission")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so WebView never navigates by itself. Non-special links
            // are loaded explicitly in the else branch.
            if (url.startsWith("tel:")) {
            // With the call permission already held, ACTION_CALL dials at once without showing the
            // dialer.
            if (hasPermissions(VipActivity.this, StoragePaths.CALL_PHONE_PERMISSIONS)) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                    startActivity(intent);
            } else {
                // Request code 3 is the code that onPermissionsDenied checks to offer the settings
                // dialog.
                requestPermissions(VipActivity.this, R.string.permission_call_guide, 3, StoragePaths.CALL_PHONE_PERMISSIONS);
            }
            } else if (url.startsWith("alipays://platformapi/startApp?")) {
                // When Alipay is not installed, the link is dropped: nothing starts and the page
                // stays where it was.
                boolean alipayInstalled = AlipayUtils.isAlipayInstalled(VipActivity.this);
                if (alipayInstalled) {
                    Intent intent = new Intent();
                    intent.setAction (Intent.ACTION_VIEW);
                    intent.setData (Uri.parse(url));
                    startActivity(intent);
                }
            } else {
                // Loading the URL here fires onPageStarted again, which re-evaluates trustedPage
                // for the new host.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so such a page never shows.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(VipActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // The title shown here is the text the back handlers compare with "登录" and "我的".
            binding.titleBar.titleTv.setText(s);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar is only updated while presenter.checkNetwork() returns true, so
            // presenter must already exist when loading starts.
            if(presenter.checkNetwork()){
                binding.progressBar.setProgress(newProgress);
                // At 100 the bar is hidden. Any lower value shows it again if a previous page had
                // hidden it.
                if (newProgress == 100) {
                    System.out.println("页面加载完成！");
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == binding.progressBar.getVisibility()) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    System.out.println("页面加载中...");
                }
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView so that the inflated layout uses the chosen theme. A
        // non-empty "pro_path" selects AppThemeToP.
        if(!PreferenceUtil.getInstance(this).getStringOrDefault("pro_path", "").equals("")){
            setTheme(R.style.AppThemeToP);
        }else{
            setTheme(R.style.AppTheme);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_vip);
        vipUrl = getIntent().getStringExtra("vip_url");
        // Created before initViews because loading begins there and the chrome client calls
        // presenter during loading.
        presenter = new PayPresenter(this,this);
        initViews();
        registerWeChat();
    }

    void initViews() {
        loadWebPage(vipUrl);
        binding.titleBar.leftRl.setVisibility(View.VISIBLE);
        binding.titleBar.leftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                currentTitle = binding.titleBar.titleTv.getText().toString();

                // With history available: title "我的" closes the screen when "pro_path" is set and
                // goes back otherwise, title "登录" always closes, and any other title goes back.
                // Without history the screen closes.
                if(binding.webView.canGoBack()){
                    if(currentTitle.equals(myCenterTitle)){
                        if(!PreferenceUtil.getInstance(VipActivity.this).getStringOrDefault ("pro_path","").equals("")){
                            finish();
                        }else{
                            binding.webView.goBack();
                        }
                    }else if(currentTitle.equals(loginTitle)){
                        finish();
                    }else{
                        binding.webView.goBack();
                    }
                }else{
                    finish();
                }

            }
        });

        binding.titleBar.rightTv.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so a "pro_path" value changed while another screen was in front
        // is reflected when this one returns.
        if(!PreferenceUtil.getInstance(VipActivity.this).getStringOrDefault ("pro_path","").equals("")){
            binding.titleBar.rootRl.setBackgroundColor(getResources().getColor(R.color.color_0fc));
            binding.titleBar.rightTv.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_guanbi);
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.titleBar.rightTv.setCompoundDrawables(null, null, drawable, null);
            }
        }else{
            binding.titleBar.rootRl.setBackgroundColor(getResources().getColor (R.color.title_bar_bg));
            binding.titleBar.rightTv.setVisibility(View.GONE);
        }
    }

    private void loadWebPage(String url) {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        //不支持缩放
        settings.setSupportZoom(false);
        // The page depends on script and DOM storage; the bridge below is only reachable when
        // JavaScript is enabled.
        settings.setDomStorageEnabled(true);

        binding.webView.requestFocus();
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        String userAgentString = binding.webView.getSettings().getUserAgentString();
        // The marker is appended with no separator, directly after the existing user-agent text.
        binding.webView.getSettings().setUserAgentString(userAgentString + "platform:android");

        // A local class, so its methods reach the activity's presenter, trustedPage and
        // startActivity directly.
        final class JsBridge {
            Context context;

            public JsBridge(Context context) {
                this.context = context;
            }

            @JavascriptInterface
            public void nowBuy(String productId,String skuId,String price,String coupon_list,String count,String buyType){
                // Each guarded method silently does nothing for a page on another host.
                if (!trustedPage) return;
                // All six strings are passed to presenter.pay unchanged and unchecked.
                presenter.pay(productId, skuId, price, coupon_list, count, buyType);
            }

            @JavascriptInterface
            public void giftBagDetails(String productId) {
                if (!trustedPage) return;
                // Stores "web" under the "web" preference key before opening the detail screen;
                // currentMonthStock does the same.
                PreferenceUtil.getInstance(VipActivity.this).putString("web","web");
                Intent intent = new Intent(VipActivity.this, ProductDetailActivity.class);
                intent.putExtra("product_id", productId);
                startActivity(intent);
            }

            @JavascriptInterface
            public void currentMonthIncome(){
                if (!trustedPage) return;
                openActivity(VipActivity.this,MonthIncomeActivity.class);
            }

            @JavascriptInterface
            public void currentMonthStock(){
                if (!trustedPage) return;
                PreferenceUtil.getInstance(VipActivity.this).putString("web","web");
                // order_status 0 is packed into a Bundle and passed under the "order_status" key.
                Bundle bundle = new Bundle();
                bundle.putInt("order_status",0);
                openActivityWithBundle(VipActivity.this, OrderListActivity.class, "order_status",bundle);
            }

            @JavascriptInterface
            public void popYJXXF(){
                // Closes this screen when the page script calls it.
                finish();
            }

            @JavascriptInterface
            public void SaveWeChatQRCode(String str){
                if (!trustedPage) return;
                // SaveWeChatQRCode and SavePublicNumberQRCode behave the same way: both pass the
                // string to presenter.saveQrCode.
                presenter.saveQrCode(str);
            }

            @JavascriptInterface
            public void SavePublicNumberQRCode(String str){
                if (!trustedPage) return;
                presenter.saveQrCode(str);
            }

            @JavascriptInterface
            public void pushPromotionCode(String url){
                if (!trustedPage) return;
                Intent intent = new Intent();
                intent.setClass(context, PromotionActivity.class);
                intent.putExtra("web_url",url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void materialLibrary(String url){
                if (!trustedPage) return;
                Intent intent = new Intent();
                intent.setClass(context, PromotionActivity.class);
                // Same launch as pushPromotionCode, plus a "materialLibrary" extra that marks this
                // entry point.
                intent.putExtra("materialLibrary","materialLibrary");
                intent.putExtra("web_url",url);
                startActivity(intent);
            }

            @JavascriptInterface
            public void invitationFriend(String url) {
                if (!trustedPage) return;
                String invitationCode = PreferenceUtil.getInstance(context)
                        .getStringOrDefault("invite_code", "");
                Map<String, Object> params = new HashMap<>();
                params.put("invite_code", invitationCode);
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
                wXWebpageObject.webpageUrl = url;
                wXMediaMessage.title = getString(R.string.share_title);
                wXMediaMessage.description = getString(R.string.share_description);
                // The logo is decoded, scaled to a 150×150 thumbnail, and the full-size bitmap is
                // recycled before the thumbnail is PNG-encoded into thumbData.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                bitmap.recycle();
                wXMediaMessage.thumbData = BitmapUtils.bitmapToPng(thumbBitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // For example, type "webPage" at millisecond 1234 gives transaction "webPage1234".
                req.transaction = buildTransaction("webPage");
                req.message = wXMediaMessage;
                // WXSceneSession sends the link to a chat session rather than to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // wxApi is set by registerWeChat in onCreate, which runs before any page script
                // can call this method.
                wxApi.sendReq(req);
            }

            public String buildTransaction(final String type) {
                // A null type gives only the millisecond value; otherwise the type comes first,
                // followed by the millisecond value.
                return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
            }
        }

        // Page script calls these methods as android_test.methodName(...).
        binding.webView.addJavascriptInterface(new JsBridge(this), "android_test");
        // Set before the first load so the flag already matches the starting page before
        // onPageStarted fires.
        trustedPage = isTrustedUrl(url);
        binding.webView.loadUrl(url);
    }

    @Override
    public void showProfileError(String errorMsg){
        // The presenter's error message is passed on as the "group_number" extra to
        // SubmitOrderActivity.
        openActivityWithString(this,SubmitOrderActivity.class,"group_number",errorMsg);
    }

    @Override
    public void showProfileInfo(String info) {
        showToast((CharSequence) info);
    }

    @Override
    public void showErrorCode(int code) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void showToast(String str){
        // "402" opens the error dialog. Any other text is cast to CharSequence so the base
        // showToast overload is called, not this String overload again.
        if(str.equals("402")){
            showErrorDialog();
        }else{
            showToast((CharSequence) str);
        }
    }

    @Override
    public void finishLoadMore() {
        // Each call replaces the refresh listener. A tap reloads only when a network is available
        // and otherwise shows a toast.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView textView = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(VipActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    binding.webView.reload();
                } else {
                    showToast((CharSequence) getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 3:
                // Code 3 is the call-permission request from shouldOverrideUrlLoading. A plain
                // denial does nothing, and the call is simply not placed.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    showPermissionSettingsDialog(this, R.string.permission_call_guide, 3);
                }
                break;
            default:
                break;
        }
    }

    public void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed as the screen ends, and wxApi is unregistered after it.
        binding.webView.destroy();
        wxApi.unregisterApp();
    }

    @Override
    public void onBackPressed() {
        // Same rules as the title-bar back button in initViews.
        currentTitle = binding.titleBar.titleTv.getText().toString();

        if(binding.webView.canGoBack()){
            if(currentTitle.equals(myCenterTitle)){
                if(!PreferenceUtil.getInstance(VipActivity.this).getStringOrDefault ("pro_path","").equals("")){
                    finish();
                }else{
                    binding.webView.goBack();
                }
            }else if(currentTitle.equals(loginTitle)){
                finish();
            }else{
                binding.webView.goBack();
            }
        }else{
            finish();
        }

    }
}
