/*
 * Hosts the web app's VIP page in a WebView and answers the calls that page makes through a
 * JavaScript bridge. onViewCreated creates the PayPresenter and the WeChat API before it builds
 * the page URL from stored customer values and loads it, because bridge calls use both. The
 * WebViewClient records in trustedPage whether the page that started last has host webapp.example,
 * and every bridge method returns without acting when that flag is false. The ProfileView methods
 * are the callbacks of the presenter, which was given this fragment. They open an order screen,
 * show toasts or a share dialog, and show or hide the network-disconnect view with its retry
 * button.
 */
package com.garrarex.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.callback.ProfileView;
import com.garrarex.app.databinding.VipFragmentBinding;
import com.garrarex.app.presenter.PayPresenter;
import com.garrarex.app.ui.activity.MonthIncomeActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.PromotionActivity;
import com.garrarex.app.ui.activity.SubmitOrderActivity;
import com.garrarex.app.util.BitmapUtils;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab 2 of MainActivity: the VIP page of the web app in a WebView, with the same JS bridge that
 * VipActivity gives the VIP pages it opens.
 */
public class VipWebFragment extends BaseFragment implements ProfileView {

    private VipFragmentBinding binding;
    private PayPresenter presenter;
    private IWXAPI wxApi;
    /**
     * Written on the UI thread by loadWebPage and onPageStarted, and read by bridge methods, which
     * the WebView calls on a thread of its own. volatile makes each write visible to those calls.
     */
    private volatile boolean trustedPage;

    /**
     * True only when the URL parses with a host exactly equal to webapp.example. A null URL gives
     * false, and so does a subdomain such as a.webapp.example.
     */
    private static boolean isTrustedUrl(String url) {
        return url != null && "webapp.example".equals(Uri.parse(url).getHost());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_vip, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new PayPresenter(context, this);
        // Created before loadWebPage because invitationFriend sends through it. onDestroy
        // unregisters it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        binding.titleBar.leftRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button only steps back in web history. When there is no
                // history, the tap does nothing.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                }
            }
        });
        // The web app's pages learn the customer from the query, as CommentActivity's page does.
        Map<String, String> map = new HashMap<>();
        // Both values are read from PreferenceUtil on each view creation, with an empty string
        // when the key is absent.
        map.put("customer_id", PreferenceUtil.getInstance(context).getStringOrDefault("customer_id", ""));
        map.put("password", PreferenceUtil.getInstance(context).getStringOrDefault("password", ""));
        map.put("type", "vip");
        // HttpUtil.buildUrl adds the map as the query of the base URL.
        loadWebPage(HttpUtil.buildUrl("http://webapp.example/#/cache", map));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void loadWebPage(String url) {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        // "platform:android" is appended directly to the default user agent, with no separator.
        settings.setUserAgentString(settings.getUserAgentString() + "platform:android");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Set before the page's scripts can run, so every navigation reevaluates the flag
                // from the URL that is starting.
                trustedPage = isTrustedUrl(pageUrl);
                super.onPageStarted(view, pageUrl, favicon);
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.titleBar.titleTv.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is updated only while presenter.checkNetwork() returns true. Otherwise
                // the bar keeps its last state.
                if (presenter.checkNetwork()) {
                    binding.progressBar.setProgress(newProgress);
                    // The bar hides at 100 and shows for every other value.
                    binding.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Exposed to page scripts as window.android_test. It is added before loadUrl so that the
        // first page load already sees it.
        binding.webView.addJavascriptInterface(new JsBridge(), "android_test");
        // Set here for the first URL because onPageStarted has not fired yet.
        trustedPage = isTrustedUrl(url);
        binding.webView.loadUrl(url);
    }

    /** The calls the VIP pages make, as VipActivity answers them. */
    final class JsBridge {

        /**
         * Each bridge method below begins with the same trustedPage check and otherwise does
         * nothing.
         */
        @JavascriptInterface
        public void nowBuy(String productId, String skuId, String price, String coupon_list, String count, String buyType) {
            if (!trustedPage) return;
            // The order details go to PayPresenter unchanged. Its results return through the
            // ProfileView callbacks of this fragment.
            presenter.pay(productId, skuId, price, coupon_list, count, buyType);
        }

        @JavascriptInterface
        public void giftBagDetails(String productId) {
            if (!trustedPage) return;
            // The same "web" preference value is written before ProductDetailActivity here and
            // before OrderListActivity in currentMonthStock.
            PreferenceUtil.getInstance(context).putString("web", "web");
            startActivity(new Intent(context, ProductDetailActivity.class).putExtra("product_id", productId));
        }

        @JavascriptInterface
        public void currentMonthIncome() {
            if (!trustedPage) return;
            startActivityWithAnim(getActivity(), MonthIncomeActivity.class);
        }

        @JavascriptInterface
        public void currentMonthStock() {
            if (!trustedPage) return;
            PreferenceUtil.getInstance(context).putString("web", "web");
            Bundle bundle = new Bundle();
            bundle.putInt("order_status", 0);
            // Opens OrderListActivity with order_status 0, passed in a Bundle under the key
            // "order_status".
            startActivityWithBundle(getActivity(), OrderListActivity.class, "order_status", bundle);
        }

        @JavascriptInterface
        public void SaveWeChatQRCode(String str) {
            if (!trustedPage) return;
            // SaveWeChatQRCode and SavePublicNumberQRCode both go to presenter.saveQrCode with the
            // string unchanged.
            presenter.saveQrCode(str);
        }

        @JavascriptInterface
        public void SavePublicNumberQRCode(String str) {
            if (!trustedPage) return;
            presenter.saveQrCode(str);
        }

        @JavascriptInterface
        public void pushPromotionCode(String url) {
            if (!trustedPage) return;
            startActivity(new Intent(context, PromotionActivity.class).putExtra("web_url", url));
        }

        @JavascriptInterface
        public void materialLibrary(String url) {
            if (!trustedPage) return;
            // Opens the same PromotionActivity as pushPromotionCode, with an extra
            // "materialLibrary" entry added.
            startActivity(new Intent(context, PromotionActivity.class)
                    .putExtra("materialLibrary", "materialLibrary").putExtra("web_url", url));
        }

        /**
         * Shares the given URL to a WeChat chat as a web page card, with a title and description
         * from resources and the app logo as the thumbnail.
         */
        @JavascriptInterface
        public void invitationFriend(String url) {
            if (!trustedPage) return;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = getString(R.string.share_title);
            message.description = getString(R.string.share_description);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
            // The logo is scaled to 150×150 before it is converted to thumbnail bytes.
            message.thumbData = BitmapUtils.bitmapToPng(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp keeps the transaction id different between calls that are
            // not made in the same millisecond.
            req.transaction = "webPage" + System.currentTimeMillis();
            req.message = message;
            // WXSceneSession sends the card to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    @Override
    public void showProfileError(String groupNumber) {
        // Opens SubmitOrderActivity with the group number passed as the "group_number" extra.
        startActivityWithString(getActivity(), SubmitOrderActivity.class, "group_number", groupNumber);
    }

    @Override
    public void showProfileInfo(String info) {
        // The CharSequence cast calls BaseFragment's toast overload, not the String override
        // below.
        showToast((CharSequence) info);
    }

    @Override
    public void showToast(String str) {
        // The string "402" opens the share dialog instead of a toast. Any other text goes to the
        // CharSequence overload. Without the cast, the call would come back to this method and
        // never end.
        if (str.equals("402")) {
            showShareDialog();
        } else {
            showToast((CharSequence) str);
        }
    }

    @Override
    public void showErrorCode(int code) {
        showLoading3();
    }

    @Override
    public void showLoading() {
        dismissLoading();
    }

    /**
     * Shows the disconnect view and sets its refresh button. A tap with the network available
     * hides the view and reloads the page. Without a network, the tap only shows network_error.
     */
    @Override
    public void finishLoadMore() {
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refresh = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(context)) {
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
        // Hides the disconnect view that finishLoadMore shows.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onDestroy runs without onCreateView having inflated the layout.
        if (binding != null) {
            binding.webView.destroy();
        }
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }
}
