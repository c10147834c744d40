/*
 * Shows a page whose URL and title come from a Bundle extra named "web_url". Zoom and JavaScript
 * are enabled, every link opens inside the same WebView, and a progress bar shows until loading
 * reaches 100.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ActivityWebViewBinding;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    private ActivityWebViewBinding binding;
    private String url,title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        loadIntentData();
    }

    private void loadIntentData() {
        // Any exception, such as an absent "web_url" bundle, is swallowed, leaving url and title
        // null for the calls below.
        try {
            url = getIntent().getBundleExtra("web_url").getString("web_url");
            title = getIntent().getBundleExtra("web_url").getString("title");
        }catch (Exception e){}

        initTitleBar(true, title, null,0, null);
        initWebView(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        binding.webView.requestFocus();
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new ProgressChromeClient());
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The "platform: Android" header goes only with this first request. Links later loaded
        // through UrlWebViewClient use loadUrl without extra headers.
        extraHeaders.put("platform", "Android");
        binding.webView.loadUrl(url, extraHeaders);
        binding.webView.setWebViewClient(new UrlWebViewClient());
    }

    private class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps every navigation inside this WebView
            // instead of an external browser.
            view.loadUrl(url);
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            binding.progressBar.setProgress(i);
            // The bar hides at 100 and shows again on the next page's lower progress.
            if (i == 100) {
                binding.progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == binding.progressBar.getVisibility()) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
