/*
 * Shows an order-comment web page in a WebView and connects it back to native screens. loadData
 * builds the page URL from the order id in the launching intent plus the stored customer id and
 * password, and setupWebView then configures the view and loads that URL. Page progress and
 * finished loads recheck connectivity and toggle the network error layout. A JavaScript bridge
 * lets the page jump to the order list. File inputs on the page open a system image picker, whose
 * result comes back through onActivityResult and is handed to the pending WebView callback.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.databinding.CommentActivityBinding;
import com.garrarex.app.presenter.CommentPresenter;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.view.CommentView;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity implements CommentView {
    private CommentActivityBinding binding;
    private CommentPresenter       presenter;

    /**
     * Order id from the "order_id" intent extra, null when the extra is absent; url is built once
     * from it and reused by every reload.
     */
    private String orderId;
    private String url;

    private ValueCallback<Uri>        uploadCallback;
    /**
     * Pending callbacks the WebView waits on for a picked file; each is cleared after it receives
     * a value, so a later result is not delivered twice.
     */
    ValueCallback<Uri[]> fileChooserCallback;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw only takes effect before any WebView is created, so it must
        // run before setContentView inflates the layout holding the WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_comment);
        presenter = new CommentPresenter(this, this);

        loadData();
    }

    private void loadData () {
        Intent bundle = getIntent();
        orderId = bundle.getStringExtra("order_id");

        Map<String, String> map = new HashMap<>();
        map.put("customer_id", PreferenceUtil.getInstance(this).getStringOrDefault("customer_id", ""));
        map.put("password", PreferenceUtil.getInstance(this).getStringOrDefault("password", ""));
        map.put("type", "comment");
        map.put("order_id", orderId);
        // All four entries go to HttpUtil.buildUrl together with the hash-routed page address; the
        // result is kept in url for reloadPage and the retry button.
        url = HttpUtil.buildUrl("http://webapp.example/#/cache", map);
        setupWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is switched on only when the installed app carries
            // FLAG_DEBUGGABLE.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        binding.webView.requestFocus();
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Every load bypasses the HTTP cache and goes to the network.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.getSettings().setDomStorageEnabled(true);//开启DOM

        // Returning true from onShowFileChooser tells the WebView the app will answer through
        // filePathCallback, which is stored until onFileChooserResult delivers the pick.
        binding.webView.setWebChromeClient(new CommentWebChromeClient(){
            @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                       FileChooserParams fileChooserParams) {
                fileChooserCallback = filePathCallback;
                CommentActivity.this.openFileChooser();
                return true;
            }
        });

        binding.webView.setDrawingCacheEnabled(true);
        String ua = binding.webView.getSettings().getUserAgentString();
        // The marker is appended directly after the existing user agent string, with no separator.
        binding.webView.getSettings().setUserAgentString(ua + "platform:android");
        // Page scripts reach CommentJsInterface through the global name android_test; only its
        // methods annotated with @JavascriptInterface are callable.
        binding.webView.addJavascriptInterface(new CommentJsInterface(CommentActivity.this), "android_test");
        binding.webView.loadUrl(url);
        binding.webView.setWebViewClient(new CommentWebViewClient());
    }

    /**
     * Shows the progress bar while loading and hides it at 100, when connectivity is also
     * rechecked; a new load below 100 makes a hidden bar visible again.
     */
    class CommentWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            binding.progressBar.setProgress(newProgress);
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

    private class CommentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateNetworkState();
        }
    }

    /*
     *
    * 页面交互方法的java实现
    */
    final class CommentJsInterface {
        Context context;

        public CommentJsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void saveComment() {
            Bundle bundle = new Bundle();
            bundle.putInt("order_status", 0);
            // Called from page script; it returns to the order list with order_status 0 in the
            // bundle.
            openActivity(CommentActivity.this, OrderListActivity.class, "order_status", bundle);
        }
    }

    final void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // Request code 10000 ties the picker result to onActivityResult and onFileChooserResult;
        // only image MIME types are offered.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results are ignored unless they carry code 10000 and some callback is still pending. A
        // cancelled pick or a missing intent yields a null Uri. The array callback takes
        // precedence over the single-Uri one.
        if (requestCode == 10000 && (uploadCallback != null || fileChooserCallback != null)) {
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (fileChooserCallback != null) {
                onFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode != 10000 || fileChooserCallback == null) {
            return;
        }

        // result stays null when the user cancels or no intent comes back; the WebView still
        // receives that null, so the page's file input is released for another pick.
        Uri[] result = null;

        if (resultCode == RESULT_OK) {

            if (intent != null) {

                String dataString = intent.getDataString();

                ClipData clipData = intent.getClipData();

                // A multi-item pick of, for example, three images yields a three-element array
                // from the ClipData.
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces any ClipData array with a single-element
                // one, so a result carrying both reports only that one URI.
                if (dataString != null) {
                    result = new Uri[] { Uri.parse(dataString) };
                }
            }

        }

        fileChooserCallback.onReceiveValue(result);
        fileChooserCallback = null;
    }

    @Override public void showProgress() {
        showLoading();
    }

    @Override public void hideProgress() {
        hideLoading();
    }

    @Override public void showError(String error) {
        // The error text "402" is treated as an expired login; any other text is shown as a
        // message.
        if (error.equals("402")) {
            onLoginExpired();
        } else {
            showMessage(error);
        }
    }

    @Override
    public void reloadPage(Object result) {
        // The presenter's result is not read; the page is simply reloaded from the stored url.
        binding.webView.loadUrl(url);

    }

    @Override public void showNetworkError() {
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
        // The retry listener is set again on every call. The page reloads only if a network is
        // available at click time; otherwise the error layout stays and a message is shown.
        TextView refresh = (TextView) binding.networkErrorLayout.findViewById(R.id.refresh_tv);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(CommentActivity.this)) {
                    binding.networkErrorLayout.setVisibility(View.GONE);
                binding.webView.loadUrl(url);
                } else {
                    showMessage(getString(R.string.network_error));
                }
            }
        });
    }

    @Override public void hideNetworkError() {
        binding.networkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Runs after each completed load (progress 100 and page finished), so the error layout follows
     * connectivity at that moment.
     */
    private void updateNetworkState() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            hideNetworkError();
        }else {
            showNetworkError();
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }
}
