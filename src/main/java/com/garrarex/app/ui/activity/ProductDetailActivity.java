/*
 * Shows one product's detail page. onCreate takes the "product_id" intent extra and asks
 * ProductDetailPresenter to load it, and the presenter answers through the ProductDetailView
 * callbacks such as showProduct, showProductWithQuantity, showToast and finishLoadMore. Buy,
 * add-to-cart and attribute clicks go to presenter.showProductImage with action 0, 1 or 2, which
 * comes back as showProductWithQuantity to open the reused spec dialog or to act at once. The
 * fields quantity, skuDialog and countDownTimer are shared across these calls. The "web"
 * preference picks the button layout in initView and is cleared again in onStop and onDestroy.
 */
package com.garrarex.app.ui.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.ProductAttributeList;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.callback.ProductDetailView;
import com.garrarex.app.databinding.ProductDetailBinding;
import com.garrarex.app.presenter.ProductDetailPresenter;
import com.garrarex.app.ui.widget.BannerImageLoader;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;
import com.garrarex.app.ui.widget.bannerview.HolderFactory;
import com.garrarex.app.ui.widget.bannerview.ImageHolder;
import com.garrarex.app.ui.widget.dialog.ProductAttributeDialog;
import com.garrarex.app.util.CountdownTimer;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品详情活动。
 */

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ProductDetailView {

    /** 规格选择对话框*/
    ProductAttributeDialog skuDialog;
    /** 显示服务端返回的商品详情*/
    private WebView webView;
    /** 分享对话框*/
    private Dialog shareDialog;
    /** Activity显示的商品编号*/
    private String productId;

    /** 倒计时器*/
    CountdownTimer countDownTimer = null;

    /** 商品购买的数量*/
    private int quantity =1;
    private String placeholderText="";

    /** 页面数据绑定*/
    private ProductDetailBinding binding;

    /** 商品详情presenter*/
    private ProductDetailPresenter presenter;
    /** 收藏状态*/
    private String collectionStatus = "0";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局初始化
        binding = DataBindingUtil.setContentView(this,R.layout.activity_product_detail);
        // initView reads views from binding, so it must run after setContentView has created the
        // binding.
        initView();

        // This id is reused for every later full reload: when the countdown finishes, in
        // showCartMessage and on the network refresh button.
        productId = getIntent().getStringExtra("product_id");

        // The presenter is created after initView, which is fine because the web buy listener only
        // reads the presenter field when it is clicked.
        presenter = new ProductDetailPresenter(this,this);
        // 加载商品详细信息
        presenter.loadProduct(productId, "");
    }

    /**
     * 布局和点击监听初始化
     */
    void initView(){
        initTitleBar(true,getString(R.string.product_detail),null,0,null);

        webView = binding.wbDetail;

        // Only the web buy button gets a listener here, and it calls presenter.buyNow directly
        // without going through the spec dialog.
        initListeners();

        // 根据 "web" 标记切换购买按钮和标题栏布局
        if(PreferenceUtil.getInstance(this).getStringOrDefault("web","").equals("")){
            // A missing "web" key reads as the default "", so it also gets the normal name row and
            // cart area. Any non-empty value switches to the web name row and web buy button.
            binding.buynowBtnWeb.setVisibility(View.GONE);
            binding.nameLlWeb.setVisibility(View.GONE);

            binding.nameLl.setVisibility(View.VISIBLE);
            binding.addShopcartLl.setVisibility(View.VISIBLE);
        }else {
            binding.buynowBtnWeb.setVisibility(View.VISIBLE);
            binding.nameLlWeb.setVisibility(View.VISIBLE);
            binding.nameLl.setVisibility(View.GONE);
            binding.addShopcartLl.setVisibility(View.GONE);
        }
    }

    void initListeners(){
        binding.buynowBtnWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // presenter is non-null by the time a click can happen, because onCreate assigns
                // it right after initView returns.
                presenter.buyNow();
            }
        });
    }
    /**
     * messageId is not used. The try/catch absorbs the NullPointerException thrown when no
     * countdown has been created yet.
     */
    @Override
    public void showErrorCode(int messageId) {
        try {
            countDownTimer.stop();
        }catch (Exception e){

        }
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    /**
     * A null errorMessage throws at equals. In the else branch, the CharSequence cast picks the
     * inherited overload rather than recursing into this String one.
     */
    @Override
    public void showToast(String errorMessage) {
        // 错误码 402 显示错误对话框
        if (errorMessage.equals("402")){
            showErrorDialog();
        }else {
            // 其他错误信息以提示显示
            showToast((CharSequence) errorMessage);
        }
    }

    /**
     * 显示商品详情。
     * @param product 商品详情实体
     */
    @Override
    public void showProduct(ProductBean product) {
        // The product goes into the data binding first. The manual setText calls below then fill
        // the name, attribute and price text views directly.
        binding.setProduct(product);
        // Channel 0 shows the plain name. Any other channel shows the overseas label, then a
        // space, then the name, with the label characters drawn as an icon.
        if (product.getSupply_channel()==0){

            binding.nameTv.setText(product.getName());
        }else {
            SpannableString ss = new SpannableString(getString(R.string.overseas)+" "+product.getName());
            // 在名称前显示海外图标
            ImageSpan span = new ImageSpan(this,R.mipmap.ic_overseas);
            // The span covers exactly the label's characters. With a 2-character label, it covers
            // indexes 0 to 2 and leaves the space at index 2 and the name as text.
            ss.setSpan(span, 0, getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //显示这段文字
            binding.nameTv.setText(ss);
        }

        // Sets the cart icon according to whether ShopCartManager already holds this sku id.
        updateCollectionIcon(product.getId());

        // The dialog exists only after the first showProductWithQuantity. When a spec change
        // reloads through onSkuIdChanged, this pushes the new product and price into the
        // already-open dialog.
        if (skuDialog != null) {
            skuDialog.setProduct(product);
            skuDialog.setPrice(product.getSell_price());
        }
        // Applies pending binding values now rather than on the next frame.
        binding.executePendingBindings();
        // Looks for the sku_path entry whose sku_id, as a string, equals the product id, and shows
        // its attr text. With no match, attributeTv keeps its previous text.
        for (int i =0;i<product.getAttribute_list().sku_path.size();i++){
            String sku_id = String.valueOf(product.getAttribute_list().sku_path.get(i).sku_id);
            if (product.getId().equals(sku_id)){
                binding.attributeTv.setText(product.getAttribute_list().sku_path.get(i).attr);
                break;
            }
        }
        // "0" means not collected. Any other value shows the selected collection icon.
        if(product.getIs_collection().equals("0")){
            binding.ivCollection.setBackgroundResource(R.mipmap.ic_prodcut_collection_normal);
        }else{
            binding.ivCollection.setBackgroundResource(R.mipmap.ic_product_collection_select);
        }

        // 滚动图初始化
        setupBanner(binding.bannerCb, binding.bannerIv, product.getScroller_imgs(), null);
        //轮播图
        Banner banner = binding.banner;
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(product.getScroller_imgs());
        //设置banner样式
        banner.setBannerStyle(2);
        banner.start();
        // 详细信息初始化

        webView.loadUrl(product.getRich_text_url());
        if(ShopCartManager.getInstance().containsSku(product.getId())){
            binding.ivShopcart.setBackgroundResource(R.mipmap.ic_product_add_select);
        }else{
            binding.ivShopcart.setBackgroundResource(R.mipmap.ic_procut_add_normal);
        }
        // The limited-sale panel is shown only when is_market is 1 and the stop time is non-empty.
        if (product.getIs_market()==1&&!product.getMarket_stop_time().equals("")){
            //开启限时
            binding.isMarketLl.setVisibility(View.VISIBLE);
            // The stop time is parsed as epoch seconds, because it is compared with
            // currentTimeMillis()/1000. A non-numeric value throws NumberFormatException. Example:
            // stop 1000 and now 900 give delete = 100 seconds for the timer.
            long delist = Long.valueOf(product.getMarket_stop_time());
            long now = System.currentTimeMillis()/1000;
            long delete = delist-now;
            // When the stop time has already passed, the text is blanked and no timer starts. An
            // equal time starts a 0-second timer.
            if (delist < now){
                binding.stopTimeTv.setText("");
            }else {
                // Each limited-sale load replaces the timer. When it finishes, it reloads
                // this product.
                if (countDownTimer!=null){
                    countDownTimer.stop();
                }
                countDownTimer = new CountdownTimer(delete,binding.stopTimeTv,"", new CountdownTimer.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        presenter.loadProduct(productId, "");
                    }
                });
                countDownTimer.start();
            }
            // In the sale branch, marketPriceTv shows the RMB label with the sell price, and
            // priceText shows only the earn label with the profit.
            String market_price = getString(R.string.RMB)+" "+product.getSell_price();
            binding.marketPriceTv.setText(market_price);
            String profit = getString(R.string.earn)+"："+"¥ "+product.getProfit();
            binding.priceText.setText(profit);
        }else {
            // Outside a sale, any running countdown is stopped. The catch covers the case where no
            // timer was ever created.
            try {
                countDownTimer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.isMarketLl.setVisibility(View.GONE);
            // Sell price 10 and profit 2 give "¥ 10" followed by the earn label, then " ：¥ 2".
            String money = "¥ "+product.getSell_price()+getString(R.string.earn)+" ："+"¥ "+product.getProfit();
            binding.priceText.setText(money);
        }

        ShopCartManager.getInstance().containsSku(product.getId());
    }

    /**
     * 根据操作显示规格选择对话框，或直接下单、加入购物车。
     *
     * @param product
     * @param action  0 表示点击了立即购买按钮，1 表示点击了加入购物车按钮，2 表示点击了属性栏按钮
     */
    @Override
    public void showProductWithQuantity(ProductBean product, int action) {
        // The title stays empty unless the sku matching the product id is found. Each entry joins
        // attr_value then attr_name with no separator, so "Red" and "Color" give "RedColor". It
        // becomes the dialog's default selection.
        String[] title = new String[0];
        for (int i =0 ;i<product.getAttribute_list().sku_path.size();i++){
             if (String.valueOf(product.getAttribute_list().sku_path.get(i).sku_id).equals(product.getId())){
                 title = new String[product.getAttribute_list().sku_path.get(i).sku_attr_info.size()];
                 for (int j = 0;j < product.getAttribute_list().sku_path.get(i).sku_attr_info.size();j++){
                     title[j] = product.getAttribute_list().sku_path.get(i).sku_attr_info.get(j).attr_value+
                             product.getAttribute_list().sku_path.get(i).sku_attr_info.get(j).attr_name;
                 }
                 break;
             }
        }
        // The dialog is built once and reused for every action. A spec change reloads with the
        // "sku_info" tag, and the result comes back through showProduct, which updates this
        // dialog.
        if (skuDialog == null) {
            skuDialog = new ProductAttributeDialog(this, new ProductAttributeDialog.DialogCallback() {
                @Override
                public void showMessage(String errorMessage) {
                    showToast(errorMessage);
                }

                @Override
                public void onSkuIdChanged(String skuId) {
                    // 修改了skuid之后，要重新加载用户所选规格的商品详情数据
                    presenter.loadProduct(skuId,"sku_info");
                }
            });
        }
        // 重置并填充对话框数据
        skuDialog.reset();
        // The dialog opens with the count last confirmed. That count starts at 1 and is updated by
        // the confirm listener below.
        skuDialog.setCount(quantity);
        skuDialog.setProduct(product);
        skuDialog.setAttributeSelectable(true);
        skuDialog.setCountEditable(true);
        skuDialog.setDefaultValues(title);
        skuDialog.setAttributes2(product.getAttribute_list());
        // 更新全局数量变量
        skuDialog.setConfirmListener(new ProductAttributeDialog.OnSkuConfirmListener() {
            @Override
            public void onSkuConfirmed(ProductAttributeList.SkuPath sku_path,int count) {
                quantity  = count;
            }
        });

        // Action 0 registers a listener that creates an order for the chosen sku, count and price.
        // Action 1 registers an add-to-cart listener. Action 2 registers neither.
        if (action == 0) {
            // 购买，用户点击了购买按钮
            skuDialog.setSkuSelectListener(new ProductAttributeDialog.OnSkuSelectListener() {
                @Override
                public void onSkuSelected(ProductAttributeList.SkuPath sku_path, int count, String price) {
                    // 确认规格后创建订单
                    presenter.createOrder(String.valueOf(sku_path.sku_id),String.valueOf(count),price);
                }

            });

        } else if (action ==1) {

            // 添加购物车,用户点击了添加购物车按钮
            skuDialog.setAddCartListener(new ProductAttributeDialog.OnAddCartListener() {
                @Override
                public void onAddedToCart(String productId, int resCode,String attributes) {
                    showAddCartResult(resCode,attributes);
                }
            });

        }

        // The dialog is shown when there is more than one sku or for the attribute action. With a
        // single sku, buy and add act at once on sku_path.get(0), and an empty sku_path list would
        // throw there.
        if(product.getAttribute_list().sku_path.size() > 1 || action == 2){
            skuDialog.show();
        }else{
            // The direct add passes ShopCartManager.addItem's result code and the first sku id to
            // showAddCartResult, which uses that id to refresh the cart icon.
            if (action == 0) {
                // 用户点击了购买按钮

                presenter.createOrder(String.valueOf(product.getAttribute_list().sku_path.get(0).sku_id),String.valueOf(quantity),product.getSell_price());
            } else if (action == 1) {
                // 用户点击了添加购物车按钮
                showAddCartResult(ShopCartManager.getInstance().addItem(new ShopCartItemBean(product.getProduct_id(), product.getName(),
                        product.getIcon_url(), product.getAttribute_list().sku_path.get(0).attr, String.valueOf(product
                        .getAttribute_list().sku_path.get(0).sku_id), product.getSell_price(),
                        quantity, product.getBrand_id(),
                        product.getBrand_name(), product.getSupplier_id(), product.getSupplier_name(),
                        product.getSupplier_icon(), false, product.getActivity_id(),product.getIs_market(),product.getStock(),
                        product.getSupply_channel())), 				String.valueOf(product.getAttribute_list().sku_path.get(0).sku_id));
            }
        }
    }

    /**
     * 检测添加购物车的编码结果，显示成功或失败的界面逻辑。
     *
     * @param resultCode 1 表示成功，0 表示失败，2 表示同品牌的商品太多，3 表示同商品太多，4 表示产品无货
     */
    void showAddCartResult(int resultCode,String attributes) {
        // A code outside 0 to 4 leaves message as "", and showToast still runs with it.
        String message = "";
        switch (resultCode) {
            case 0:
                message = getResources().getString(R.string.ADD_SHOP_CART_FAILURE);
                break;
            case 1:
                message = getResources().getString(R.string.ADD_SHOP_CART_SUCCESS);
                // Only a successful add posts "home_change_shop_cart_num" on the default EventBus
                // and recolours the cart icon using the passed id.
                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
                updateCollectionIcon(attributes);
                break;
            case 2:
                message = getResources().getString(R.string.ADD_SHOP_CART_BRAND_TOO_MUCH);
                break;
            case 3:
                message = getResources().getString(R.string.ADD_SHOP_CART_PRODUCT_TOO_MUCH);
                break;
            case 4:
                message = getResources().getString(R.string.ADD_SHOP_CART_NO_STOCK);
                break;
        }
        // This goes through the String overload, so a message equal to "402" would open the error
        // dialog.
        showToast(message);
    }

    /**
     * The message is ignored, and the product is fully reloaded so cart and price state refresh.
     */
    @Override
    public void showCartMessage(String message) {
        // 重新获取数据
        presenter.loadProduct(productId, "");
    }

    /**
     * The remark is handed to SubmitOrderActivity as the "group_number" extra.
     */
    @Override
    public void showStockInfo(String remark) {
        // 打开提交订单活动
        openActivityWithString(this, SubmitOrderActivity.class, "group_number", remark);
    }

    /**
     * 初始化滚动图。
     *
     * @param convenientBanner 滚动组件
     * @param defaultImage     默认图片
     * @param images           图片列表数据
     * @param listener         图片点击监听器
     */
    private void setupBanner(ConvenientBanner convenientBanner, ImageView defaultImage, List<String> images, View.OnClickListener listener) {
        // The placeholder image is hidden, but it is still limited to a square: on a screen 1080
        // px wide, its max height becomes 1080.
        defaultImage.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        defaultImage.setAdjustViewBounds(true);
        defaultImage.setMaxHeight(dm.widthPixels);
        // Each page gets a new ImageHolder from the factory. Pages are centred and use the default
        // transformer.
        convenientBanner.setPages(new HolderFactory() {

            @Override
            public ImageHolder createImageHolder() {
                return new ImageHolder();
            }

        }, images, listener)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageTransformer(ConvenientBanner.PageTransformType.DefaultTransformer);
        // Auto-turning, every 3000 ms, starts only when there are at least two images.
        if (images.size() > 1) {
            convenientBanner.startTurning(3000L);
        }
    }

    /**
     * Runs from onStart on every return to the foreground. It enables JavaScript, and the wide
     * viewport with overview mode fits the page to the screen width.
     */
    private void initWebView() {
        webView.requestFocus();
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onClick(View v) {
        // The action codes passed to showProductImage match showProductWithQuantity: 0 is buy, 1
        // is add to cart and 2 is the attribute row.
        switch (v.getId()){
            case R.id.forward_tv:
                // 分享点击
                showShareDialog(presenter.getProduct());
                break;
            case R.id.attribute_layout:
                // 商品属性选择
                presenter.showProductImage(2);
                break;
            case R.id.cll_collection:
                //收藏
                presenter.toggleCollection();
                break;
            case R.id.add_shopcart_btn:
                //加入购物车
                presenter.showProductImage(1);
                break;
            case R.id.buynow_btn:
                //购买
                presenter.showProductImage(0);
                break;
        }
    }

    /**
     * 显示分享对话框。
     *
     * @param product 当前的商品详情实体
     */
    public void showShareDialog(final ProductBean product) {
        // The first choice downloads the sharing images and opens ShareActivity. The second opens
        // ShareProductActivity with the product id. Each call creates a new dialog and stores it
        // in shareDialog.
        shareDialog = DialogUtils.createChoiceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callable runs on the io scheduler, and its result is delivered on the main
                // thread, where the views and dialogs are touched.
                Observable.fromCallable(new Callable<List<String>>() {
                    @Override
                    public List<String> call() {
                         return loadForwardingImages() ;
                    }

                    private List<String> loadForwardingImages() {
                        // 后台线程获取分享图片
                        return presenter.getForwardingImages(ProductDetailActivity.this);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 显示加载对话框
                        showLoading2();
                    }

                    @Override
                    public void onNext(List<String> imagePaths) {
                        // A null or empty list counts as a failed download and only shows the
                        // error toast.
                        if (CollectionUtil.isNotEmpty(imagePaths)) {
                            Bundle bundle = new Bundle();
                            // The share text falls back to "" when the product has no forwarding
                            // description.
                            bundle.putString("share_text",
                                    StringUtil.isNotEmpty(product.getForwarding_description()) ?
                                            product.getForwarding_description() : "");

                            // putSerializable succeeds only if the list's runtime class implements
                            // Serializable.
                            bundle.putSerializable("share_pic", (Serializable) imagePaths);
                            openActivityWithBundle(ProductDetailActivity.this, ShareActivity.class, "share_content", bundle);
                        } else {
                            showToast(getString(R.string.pic_download_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // onComplete is not called after an error, so the loading dialog is hidden
                        // here as well.
                        e.printStackTrace();
                        hideLoading();
                        showToast(getString(R.string.pic_download_error));
                    }

                    @Override
                    public void onComplete() {
                        // 隐藏加载对话框
                        hideLoading();
                    }
                });
                // The choice dialog is dismissed right after subscribing, without waiting for the
                // download to finish.
                shareDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivityWithString(ProductDetailActivity.this, ShareProductActivity.class, "product_id", product.getId());
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }


    @Override
    public void showPriceInfo(String remark) {
        // Uses the String overload, so the "402" check applies to the remark too.
        showToast(remark);
    }


    /**
     * 在Activity即将对用户可见之前调用，Activity第二次被加载也在刷新到前台的时候调用
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 初始化webview
        initWebView();
        System.out.println("onStart");
    }

    /**
     * 在停止之后，调用再次获取焦点前调用，只有从停止状态，恢复到活动状态才会调用，布局不消失的不会调用这个方法
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("onRestart");
    }

    /**
     * 在activity处于活动状态，准备接受用户交互的时刻被调用。
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
    }

    /**
     * 另一个activity被调用显示，还是在前台，没有覆盖整个屏幕，不是处于活动状态了，处于暂停状态
     */
    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause");
    }

    /**
     * Activity对用户完全不可见时调用
     */
    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onStop");
        // Stopping the countdown when the activity is hidden prevents a background reload from its
        // finish callback. The catch covers a timer that was never created.
        try {
            countDownTimer.stop();
        } catch (Exception e) {

        }
        // Clearing "web" means the next detail screen uses the normal layout unless the flag is
        // set again before it opens.
        PreferenceUtil.getInstance(this).putString("web","");
    }

    /**
     * Activity结束声明周期就会调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        // Repeats the onStop cleanup: the timer stop and the cleared "web" flag.
        try {
            countDownTimer.stop();
        } catch (Exception e) {
        }
        PreferenceUtil.getInstance(this).putString("web","");
    }
    /**
     * 更新购物车图标。
     */
    void updateCollectionIcon(String skuId){
        // Despite the name, this sets the shopping-cart icon, choosing it by whether
        // ShopCartManager contains the given sku id.
        if(ShopCartManager.getInstance().containsSku(skuId)){
            binding.ivShopcart.setBackgroundResource(R.mipmap.ic_product_add_select);
        }else{
            binding.ivShopcart.setBackgroundResource(R.mipmap.ic_procut_add_normal);
        }
    }


    /**
     * 网络连接错误，显示网络错误页面
     */
    @Override
    public void finishLoadMore() {

        // 显示无网络视图
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        // A new refresh listener replaces the old one on each call.
        TextView refreshTv = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a live connection hides the offline view and reloads. Otherwise a toast is
                // shown and any countdown stops.
                if (NetworkUtil.isNetworkAvailable(ProductDetailActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.loadProduct(productId,"");
                } else {
                    showToast(getString(R.string.network_error));
                    try {
                        countDownTimer.stop();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 网络连接正常，不显示网络错误页面
     */
    @Override
    public void finishRefresh() {
        // The countdown is stopped here too, then the offline view is hidden.
        try {
            countDownTimer.stop();
        } catch (Exception e) {

        }
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
