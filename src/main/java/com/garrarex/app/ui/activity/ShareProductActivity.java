/*
 * Shows a product's share preview, which SharePresenter loads using the "product_id" intent extra,
 * and shares it to WeChat as a webpage link. The presenter fills the screen through
 * showShareProduct with bound data and an image banner. When it calls finishLoadMore, a
 * disconnected view appears whose refresh button retries only when the network is up. The title
 * bar icon and the bound button both go through shareProduct, which does nothing until a bean has
 * loaded. Choosing a target sends a SendMessageToWX request through the registered IWXAPI and
 * closes the activity.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrarex.app.R;
import com.garrarex.app.bean.ShareProductBean;
import com.garrarex.app.callback.ShareView;
import com.garrarex.app.databinding.ShareProductActivityBinding;
import com.garrarex.app.presenter.SharePresenter;
import com.garrarex.app.ui.widget.BannerImageLoader;
import com.garrarex.app.ui.widget.dialog.ShareDialog;
import com.garrarex.app.util.BitmapUtils;
import com.garrarex.app.util.NetworkUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

public class ShareProductActivity extends BaseActivity implements ShareView {
    private ShareProductActivityBinding binding;
    private SharePresenter presenter;
    private String productId;
    private ShareDialog shareDialog;
    private IWXAPI wxApi;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_product);

        // The product id comes from the "product_id" extra and is also reused by the refresh
        // button.
        productId = getIntent().getStringExtra("product_id");
        presenter = new SharePresenter(this,this);
        // The load starts before the views are set up. Results arrive in showShareProduct, or in
        // finishLoadMore when offline.
        presenter.share(productId);

        // The title bar icon and the bound click listener both call shareProduct, so either one
        // shares.
        initViews();
        initWxApi();
    }

    private void initViews(){

        initTitleBar(true, getString(R.string.share_product), null, R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              shareProduct();
            }
        });

        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareProduct();
            }
        });
    }
    private void initWxApi(){
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void shareProduct() {
        // The presenter holds the last loaded bean; before any load finishes it is null and the
        // tap does nothing.
        ShareProductBean bean = presenter.getShareProduct();
        if (bean != null) {
            showShareDialog(bean.getShare_config().getArticle_title(),bean.getShare_config().getArticle_content(),bean.getShare_config().getUrl());
        }
    }
    public void showShareDialog(final String title, final String description, final String url) {
        // The listeners are attached only when the dialog is first built, so they keep the title,
        // description and url passed on that first call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);

            shareDialog.setWeChatFriendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareToWx(1,title,description,url);
                }
            });

            shareDialog.setMomentsClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareToWx(2,title,description,url);

                }
            });

        }

        shareDialog.showAtLocation(binding.submitTv, Gravity.BOTTOM, 0, 0);
    }



    private void shareToWx(int flag,String title, String description, String url){


        // flag 2 shares to the timeline, anything else to a chat
        int scene = SendMessageToWX.Req.WXSceneSession;
        switch (flag){
            case 2:
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }


        //webpage
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Decodes the app logo and scales it to 150 by 150 with filtering. The full-size bitmap is
        // recycled at once because only the scaled copy is needed, and the copy is sent as PNG
        // bytes in the message thumbnail.
        Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo);
        Bitmap bitmap = Bitmap.createScaledBitmap(b, 150, 150, true);
        b.recycle();
        msg.thumbData = BitmapUtils.bitmapToPng(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "webpage" plus the current time in milliseconds, so each send
        // carries its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        // The activity closes right after the request is handed to WeChat, whatever WeChat does
        // with it.
        finish();


    }
    @Override
    public void showShareProduct(ShareProductBean shareProduct) {
        // Binds the bean to the layout, then shows its scroller images in the banner with a
        // numeric position indicator.
        binding.setShareProduct(shareProduct);

        final Banner banner = binding.banner;
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(shareProduct.getScroller_imgs());
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.start();
    }

    @Override
    public void finishLoadMore() {
        // Shows the disconnected view. Its refresh button hides the view and reloads the same
        // product only when the network is available, and otherwise shows a network-error toast.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTv = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtil.isNetworkAvailable(ShareProductActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.share(productId);
                } else {
                    showToast(getString(R.string.network_error));
                }

            }
        });
    }

    @Override
    public void finishRefresh() {
        // Hides the disconnected view again.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorCode(int error) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading2();
    }

    @Override
    public void showToast(String error) {
        // the server's "402" code gets the error dialog instead of a toast
        if (error.equals("402")) {
            showErrorDialog();
        } else {

            showToast((CharSequence) error);
        }
    }

}
