/*
 * Loads one product for a ProductDetailView and acts on it: collecting or uncollecting, buying and
 * showing images. loadProduct makes the presenter the ItemView callback. Later calls such as
 * toggleCollection, buyNow, createOrder and getForwardingImages read the product back from
 * ProductApi.getProduct and call methods on it, so they rely on a product having been loaded. Most
 * actions first run checkNetwork, which returns false offline and skips the request. The
 * collection and order requests use their own callbacks, which report to the same view.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.ProductApi;
import com.garrarex.app.bean.PayResulutBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.LoadingView;
import com.garrarex.app.callback.ProductDetailView;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

/**
 * 商品详情
 */

public class ProductDetailPresenter implements ItemView {

    private ProductDetailView view;

    private ProductApi model;

    private Context context;

    public ProductDetailPresenter(Context context, ProductDetailView view) {
        this.context = context;
        this.model = new ProductApi(context);
        this.view = view;
    }

    /**
     * Loads a product detail
     */
    public void loadProduct(String productId, String campaignId) {
        // Offline, checkNetwork has already updated the view and no request is sent.
        if (checkNetwork()) {
            model.loadProduct(productId, this, campaignId);
        }
    }

    @Override
    public void showItem(Object productBean) {
        view.showLoading();
        // The item is cast to ProductBean, so the model must deliver that type.
        view.showProduct((ProductBean) productBean);
    }

    @Override
    public void showLoadingError(String errorMsg) {
        view.showLoading();
        view.showToast(errorMsg);
    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(0);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    public void showProductImage(int position) {
        if (checkNetwork()) {
           // Needs both a network and a loaded product; otherwise nothing is shown.
           if (model.getProduct() != null) {
               view.showProductWithQuantity(model.getProduct(), position);
           }
        }

    }

    /**
     * Online, it finishes the refresh and returns true; offline, it calls finishLoadMore and
     * showLoading and returns false.
     */
    private boolean checkNetwork() {
        boolean isNetAvai = true;
        if (NetworkUtil.isNetworkAvailable(context)) {
            view.finishRefresh();
        } else {
            isNetAvai = false;
            view.finishLoadMore();
            view.showLoading();
        }

        return isNetAvai;
    }

    public void toggleCollection() {
        String isCollection = model.getProduct().getIs_collection();
        String productId = model.getProduct().getProduct_id();
        // Only the exact string "0" means not collected; any other value leads to cancelCollect.
        if (isCollection.equals("0")) {
            collect(productId); //收藏
        } else {
            cancelCollect(productId); //取消收藏
        }
    }

    /**
     * 取消商品收藏
     *
     * @param productId 　商品id
     */
    public void cancelCollect(String productId) {
        if (checkNetwork()) {
            // This LoadingView has no result method, so the success text and showCartMessage("")
            // are issued from hideLoadingDialog.
            model.loadCollection(productId, new LoadingView() {
                @Override
                public void showLoadingDialog() {
                    view.showErrorCode(0);
                }

                @Override
                public void hideLoadingDialog() {
                    view.showPriceInfo(context.getResources().getString(R.string.cancel_collection_success));
                    view.showLoading();
                    view.showCartMessage("");
                }

                @Override
                public void showLoadingError(String errorMsg) {
                    view.showLoading();
                    view.showToast(errorMsg);
                }

            });
        }
    }

    /**
     * 商品收藏
     *
     * @param productId 　商品id
     */
    public void collect(String productId) {
        if (checkNetwork()) {
            // Here the success text comes from hideLoadingDialog, and showResult forwards its
            // action argument to showCartMessage.
            model.saveCollection(productId, new ResultView() {
                @Override
                public void showLoadingDialog() {
                    view.showErrorCode(0);
                }

                @Override
                public void hideLoadingDialog() {
                    view.showLoading();
                    view.showPriceInfo(context.getResources().getString(R.string.collect_success));
                }

                @Override
                public void showLoadingError(String errorMsg) {
                    view.showLoading();
                    view.showToast(errorMsg);
                }

                @Override
                public void showResult(Object obj, String code, String action) {
                    view.showCartMessage(action);
                }
            });
        }
    }

    public List<String> getForwardingImages(Context context) {
        // Resolves the product's forwarding image paths with the context argument, not the field.
        List<String> imgs = AppUtils.resolvePaths(context, getProduct().getForwarding_imgs());
        return imgs;
    }

    public void buyNow()  {
         if (checkNetwork()) {

             ProductBean productBean = model.getProduct();
             try {
                 // Orders one unit at the unit price, passing the product's id as the productId
                 // argument.
                 String productId = productBean.getId();
                 createOrder(productId, "1",productBean.getUnit_price());
             } catch (Exception e) {

             }
          }
    }

    public void createOrder(String productId, String number, String price) {
        if (checkNetwork()) {

            ProductBean productBean = model.getProduct();
            // supplier_id, product_id and activity_id come from the model's product; productId,
            // number and price come from the caller.
            model.createOrder(productBean.getSupplier_id(), productBean.getProduct_id(), productId, number, price, productBean.getActivity_id(), new ItemView<PayResulutBean>() {
                @Override
                public void showItem(PayResulutBean beanList) {
                    // Only a code of 200 reaches the view, passing the group number; other codes
                    // make no call.
                    if (beanList.getCode() == 200) {
                        view.showStockInfo(beanList.getGroup_number());
                    }

                }

                @Override
                public void showLoadingDialog() {
                    view.showErrorCode(0);
                }

                @Override
                public void hideLoadingDialog() {
                    view.showLoading();
                }

                @Override
                public void showLoadingError(String errorMsg) {
                    view.showToast(errorMsg);
                }
            });
        }
    }

    public ProductBean getProduct() {
        // getForwardingImages reads the image list through this method.
        return model.getProduct();
    }
}
