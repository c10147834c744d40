/*
 * Builds and shows the app's dialogs. Small factories wrap custom dialog classes in
 * R.style.dialog, and showAddToCartDialog either adds a single-variant product straight to the
 * shopping cart or opens a variant picker. When the picker reports a choice, loadSkuInfo requests
 * that variant's product data, shows a loading dialog while it waits, and writes the reply back
 * into the picker if the picker is still open. The static skuDialog and loadingDialog fields link
 * these network callbacks to the dialogs they update.
 */
package com.garrarex.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.MessageListBean;
import com.garrarex.app.bean.ProductAttributeList;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.ui.widget.LoadingDialog;
import com.garrarex.app.ui.widget.dialog.CartMsgDialog;
import com.garrarex.app.ui.widget.dialog.ChoiceDialog;
import com.garrarex.app.ui.widget.dialog.InvitationDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureInputDialog;
import com.garrarex.app.ui.widget.dialog.MessageDialog;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;
import com.garrarex.app.ui.widget.dialog.NotVipDialog;
import com.garrarex.app.ui.widget.dialog.ProductAttributeDialog2;
import com.garrarex.app.ui.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog helpers. skuDialog, product and loadingDialog are static, so only one of each exists at a
 * time. skuDialog is cleared when it is dismissed, and loadingDialog when dismissLoading runs.
 */
public class DialogUtils {

    /**
     * Holds the last product returned by a successful variant request; handleResult writes it and
     * then pushes it into the open picker.
     */
    private static ProductBean product;

    /**
     * The factories here configure a dialog and return it unshown, leaving show to the caller;
     * showMessageDialog and showAddToCartDialog are the ones that also show what they build. This
     * factory and the next differ only in the boolean passed to setContent.
     */
    public static MakeSureDialog createMessageDialog(Context context, String content, View.OnClickListener listener){
        MakeSureDialog dialog = new MakeSureDialog(context, R.style.dialog);
        dialog.setContent(content, listener, false);
        return dialog;
    }

    public static MakeSureDialog createCancellableMessageDialog(Context context, String content, View.OnClickListener listener){
        MakeSureDialog dialog = new MakeSureDialog(context, R.style.dialog);
        dialog.setContent(content, listener, true);
        return dialog;
    }
    public static MakeSureInputDialog createTwoButtonDialog(Context context, String firstTip, String secondTip, View.OnClickListener listenerFirst, View.OnClickListener listenerSecond){
        MakeSureInputDialog dialog = new MakeSureInputDialog(context, R.style.dialog);
        dialog.setContent(firstTip, secondTip,listenerFirst, listenerSecond);
        return dialog;
    }

    public static MessageDialog showMessageDialog(Context context, MessageListBean bean){
        MessageDialog messageDialog = new MessageDialog(context, R.style.dialog );
        messageDialog.setMessage(bean);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * Builds a CartMsgDialog carrying the text s; handleResult below uses it to show a server
     * error message.
     */
    public static CartMsgDialog createProgressDialog(Context context, String s) {
        CartMsgDialog dialog = new CartMsgDialog(context, R.style.dialog);
        dialog.setMessage(s);
        return dialog;
    }

    public static NotVipDialog createOptionDialog(Context context, View.OnClickListener listener) {
        NotVipDialog dialog = new NotVipDialog(context, R.style.dialog);
        dialog.setButtonListener(listener);
        return dialog;
    }

    public static NotServiceDialog createBottomDialog(Context context, View.OnClickListener listener) {
        NotServiceDialog dialog = new NotServiceDialog(context, R.style.dialog);
        dialog.setButtonListener(listener);
        return dialog;
    }
    public static ProgressDialog createItemDialog(Context context, int items, View.OnClickListener listener ) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.dialog);
        dialog.setItem(items, listener);
        return dialog;
    }

    public static ChoiceDialog createChoiceDialog(Context context, View.OnClickListener listenerLeft, View.OnClickListener listenerRight) {
            ChoiceDialog choiceDialog = new ChoiceDialog(context,R.style.dialog);
            choiceDialog.setButtonListeners(listenerLeft,listenerRight);
            return choiceDialog;
    }

    /**
     * Three share choices, each labelled with the title of the screen it leads to: pictures
     * (ShareActivity), product card (ShareProductActivity) and poster (SharePosterActivity). A
     * listener gets a null View.
     */
    public static Dialog createShareDialog(Context context, final View.OnClickListener picListener,
                                           final View.OnClickListener productListener, final View.OnClickListener posterListener) {
        // The item order must match the listener array built in onClick, because the tapped
        // position indexes straight into it. Each listener must be non-null, since it is called
        // without a check.
        String[] items = {context.getString(R.string.send_to_other), context.getString(R.string.share_product),
                context.getString(R.string.share_poster)};
        return new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                View.OnClickListener[] listeners = {picListener, productListener, posterListener};
                listeners[which].onClick(null);
            }
        }).create();
    }

    public static InvitationDialog createInvitationDialog(Context context, View.OnClickListener bindListener, View.OnClickListener cancelListener) {
        InvitationDialog dialog = new InvitationDialog(context, R.style.dialog);
        dialog.setButtonListeners(bindListener, cancelListener);
        return dialog;
    }

    static ProductAttributeDialog2 skuDialog;

    /**
     * typeId decides what the picker does with a choice: 0 installs a variant listener, 1 installs
     * the cart-add listener below, and any other value installs neither. On the single-variant
     * path nothing is shown and the method returns null.
     */
    public static ProductAttributeDialog2 showAddToCartDialog(final Context context, final ProductBean productBean, int typeId) {
        ProductAttributeDialog2 msgDialog = null;
        // With exactly one entry in sku_path there is nothing to choose, so that variant is added
        // at quantity 1 with its sku_id and price turned into strings. An empty sku_path takes the
        // picker branch.
        if (productBean.getAttribute_list().sku_path.size() == 1) {
            int addState = ShopCartManager.getInstance().addItem(new ShopCartItemBean(productBean.getProduct_id(), productBean.getName(), productBean.getIcon_url(), productBean.getAttribute_list().sku_path
                    .get(0).attr, productBean.getAttribute_list().sku_path.get(0).sku_id + "", productBean.getAttribute_list().sku_path.get(0).sellprice + "", 1, productBean.getBrand_id(), productBean
                    .getBrand_name(), productBean.getSupplier_id(), productBean.getSupplier_name(), productBean.getSupplier_icon(),
                    false, productBean.getActivity_id(), productBean.getIs_market(),productBean.getStock(),productBean.getSupply_channel()));
            String cartMessage = "";
            // The code from addItem picks the toast. 1 is success and also posts
            // "home_change_shop_cart_num" on EventBus so that subscribers refresh the cart count.
            // 2 and 3 give the brand and product too-much messages, 4 gives no stock and 0 gives
            // failure. Any other code passes an empty string to ToastUtil.
            switch (addState) {
                case 1:
                    cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_SUCCESS);
                    EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
                    break;
                case 2:
                    cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_BRAND_TOO_MUCH);
                    break;
                case 3:
                    cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_PRODUCT_TOO_MUCH);
                    break;
                case 4:
                    cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_NO_STOCK);
                    break;
                case 0:
                    cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_FAILURE);
                    break;
                default:
                    break;
            }
            ToastUtil.showToast(context, cartMessage, Toast.LENGTH_SHORT);
        } else {
            // A new picker replaces any earlier one in skuDialog; onTip hands the chosen variant
            // text to loadSkuInfo, which appends it to the request URL.
            skuDialog = new ProductAttributeDialog2(context, new ProductAttributeDialog2.AttributeMessageListener() {
                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }

                @Override
                public void onTip(String skuMsg) {
                    loadSkuInfo(context, skuMsg, "");
                }
            });
            skuDialog.buildDialog();
            skuDialog.setAmount(1);
            skuDialog.setProduct(productBean);
            skuDialog.setCancelable(true);
            skuDialog.setCanceledOnTouchOutside(true);
            // This capture lets the dismiss listener check whether skuDialog still points at this
            // dialog. If a newer picker has replaced it, dismissing the old one must not null the
            // newer reference, or loadSkuInfo would stop updating the picker on screen.
            final ProductAttributeDialog2 shownDialog = skuDialog;
            skuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (skuDialog == shownDialog) {
                        skuDialog = null;
                    }
                }
            });
            skuDialog.bindAttributes(productBean.getAttribute_list());
            skuDialog.setConfirmListener(new ProductAttributeDialog2.OnConfirmListener() {
                @Override
                public void onConfirm(ProductAttributeList.SkuPath selectSkuInfo, int amount) {

                }
            });
            if (typeId == 0) {
                skuDialog.setSkuListener(new ProductAttributeDialog2.OnSkuSelectListener() {
                    @Override
                    public void onSkuSelected(ProductAttributeList.SkuPath selectSkuInfo, int amount, String selectedSpecNames) {
                    }
                });
            } else if (typeId == 1) {
                skuDialog.setCartListener(new ProductAttributeDialog2.OnCartAddListener() {
                    @Override
                    public void onCartAdded(String brandName, int brandId) {
                        // brandId is read as the same result code that addItem returns above, and
                        // brandName is the message shown when the code matches no case.
                        String cartMessage = brandName;
                        switch (brandId) {
                            case 1:
                                cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_SUCCESS);
                                EventBus.getDefault().post(new EventMessageBean<>("home_change_shop_cart_num"));
                                break;
                            case 2:
                                cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_BRAND_TOO_MUCH);
                                break;
                            case 3:
                                cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_PRODUCT_TOO_MUCH);
                                break;
                            case 4:
                                cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_NO_STOCK);
                                break;
                            case 0:
                                cartMessage = context.getResources().getString(R.string.ADD_SHOP_CART_FAILURE);
                                break;
                            default:
                                break;
                        }
                        ToastUtil.showToast(context, cartMessage, Toast.LENGTH_SHORT);
                    }
                });
            }
            skuDialog.show();
            msgDialog = skuDialog;
        }
        return msgDialog;
    }

    /**
     * Requests one variant's product data through HttpUtil with action=sku_info. skuMsg becomes
     * the last path segment of the URL exactly as given, with no encoding here.
     */
    private static void loadSkuInfo(final Context context, String skuMsg, String msgId) {
        Map<String, String> params = new HashMap<>();
        String url = "http://rest.shop.example/Product/" + skuMsg;
        params.put("action", "sku_info");
        // onBefore opens the loading dialog and convertSuccess parses the body. onSuccess, onError
        // and onAfter each dismiss the loading dialog again; dismissLoading clears the field, so
        // every call after the first does nothing.
        HttpUtil.request(context, url, params, new com.lzy.okgo.callback.AbsCallback() {
            @Override
            public Object convertSuccess(Response response) throws IOException {
                return parseResponse(response);
            }

            @Override
            public void onSuccess(Object o, okhttp3.Call call, Response response) {
                handleResult((BaseBean<ProductBean>) o, call, response);
            }

            @Override
            public void onAfter(@Nullable Object o, @Nullable Exception exception) {
                handleFailure((BaseBean<ProductBean>) o, exception);
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                showLoading(context.getString(R.string.refresh_loading), context);
            }

            public BaseBean<ProductBean> parseResponse(Response response) throws IOException {
                String responseText = response.body().string();
                // The TypeToken subclass keeps the generic type BaseBean<ProductBean> at runtime,
                // which Gson needs to build a nested ProductBean rather than a map.
                BaseBean<ProductBean> baseBean = new Gson().fromJson(responseText, new TypeToken<BaseBean<ProductBean>>() {
                }.getType());
                return baseBean;
            }

            public void handleResult(BaseBean<ProductBean> baseBean, okhttp3.Call call, Response response) {
                if (baseBean != null) {
                    // A getSuccess of 1 counts as success; any other value shows the server's
                    // error text in a CartMsgDialog, or an empty message when there is none.
                    if (baseBean.getSuccess() == 1) {
                        product = baseBean.getCallInfo();
                        // skuDialog is null once its picker has been dismissed, so a late reply
                        // then only updates product.
                        if (skuDialog != null) {
                            skuDialog.setProduct(product);
                            skuDialog.setPrice(product.getSell_price());
                        }
                    } else {
                        createProgressDialog(context, StringUtil.isNotEmpty(baseBean.getErrorMsg())?baseBean.getErrorMsg():"").show();
                    }
                }
                dismissLoading();
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                dismissLoading();
            }

            // Called from onAfter with the same arguments, so the base class's onAfter still runs
            // before the loading dialog is dismissed.
            public void handleFailure(@Nullable BaseBean<ProductBean> baseBean, @Nullable Exception exception) {
                super.onAfter(baseBean, exception);
                dismissLoading();
            }
        });
    }


    private static LoadingDialog loadingDialog;
    /**
     * Only one loading dialog is tracked: one that is showing is dismissed first, and one that is
     * not showing is simply replaced. The back key can cancel it, but a touch outside cannot.
     */
    public static void showLoading(String msg,Context context) {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            dismissLoading();
        }
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
