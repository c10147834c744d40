package com.garrarex.app.presenter;

import android.content.Context;

import com.garrarex.app.R;
import com.garrarex.app.api.CategoryApi2;
import com.garrarex.app.bean.CategoryBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.CategoryView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.ui.adapter.ProductAdapter2;
import com.garrarex.app.util.AppUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.List;

/**
 * 获取分类商品列表
 */

public class ProductListPresenter3 implements ItemView {

    //Context
    private Context context;

    // View with some callback
    private CategoryView view;

    // Model with data requests
    private CategoryApi2 model;

    // current page
    private int page = 0;

    // load mode: 0 initial, 1 refresh, 2 load more
    private int loadMode = 0;

    // products shown before the last load; a load more that adds none has no more to show
    private int shownCount = 0;

    //for search container
    private String keyword = "";

    //for sort  of search container
    private String sortType = "";

    //for filter  of search container
    private String brandId = "";

    //for filter  of search container
    private String categoryId = "";

    //for filter  of search container
    private String categoryDescendantId = "";

    //for filter  of search container
    private String maxPrice = "";

    //for filter  of search container
    private String minPrice = "";

    // Adapter with product lists
    private ProductAdapter2 adapter;


    public ProductListPresenter3(Context context, CategoryView view, ProductAdapter2 adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        this.model = new CategoryApi2(context);

    }

    //The items of the pre-console needed by the product list screen after the classification is selected
    public void setCategoryFilters(String keyword, String brandId, String categoryId, String categoryDescendantId) {

        // Sort is reset to "common" and the price range is kept. The three ids are also saved to
        // preferences, and no request is sent here.
        this.keyword = keyword;
        this.brandId = brandId;
        this.categoryId = categoryId;
        this.categoryDescendantId = categoryDescendantId;
        this.sortType = "common";
        PreferenceUtil.getInstance(context).putString("brand", brandId);
        PreferenceUtil.getInstance(context).putString("category", categoryId);
        PreferenceUtil.getInstance(context).putString("category-descendant", categoryDescendantId);
    }

    /**
     * 下拉更新
     */
    public void refresh() {
        //Nothing to refresh when there is no internet
        if (checkNetwork()) {
            // Offline, the mode and page stay as they were.
            this.loadMode = 1;
            this.page = 0;
            requestData();
        }
    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        if (checkNetwork()) {
            this.loadMode = 2;
            // Advanced before the request; showLoadingError steps it back on failure so the same
            // page is retried.
            this.page = page + 1;
            requestData();
        }

    }

    /**
     * Checks the network again, so refresh and loadMore check twice. A direct call reuses the
     * current mode and page.
     */
    public void requestData() {
        if (checkNetwork()) {
            model.searchCategory(loadMode, page, keyword, sortType, brandId, categoryId, categoryDescendantId, minPrice, maxPrice, this);
        }

    }

    @Override
    public void showLoadingDialog() {
        view.showErrorCode(loadMode);
    }

    @Override
    public void hideLoadingDialog() {
        view.showLoading();
    }

    @Override
    public void showLoadingError(String errorMsg) {
        if (loadMode == 2) {
            // Undoes the load-more increment.
            page--;
        }

        view.showToast(errorMsg);
    }

    @Override
    public void showItem(Object categoryBeen) {
        CategoryBean categoryBen = (CategoryBean) categoryBeen;

        // The model's product list holds every page, so a load more that leaves it as long as
        // before had no more products.
        if (CollectionUtil.sizeOf(model.getProductList()) == shownCount && loadMode == 2) {
            // show "no more" information
            view.showCategoryError(context.getString(R.string.no_more));
        }
        shownCount = CollectionUtil.sizeOf(model.getProductList());
        // Search bars are only replaced when the response has some, so earlier bars stay
        // otherwise.
        if (CollectionUtil.isNotEmpty(categoryBen.getSearch_bar())) {
            view.showSearchBars(categoryBen.getSearch_bar());
        }

        //Hide empty view, display products and sort
        if (CollectionUtil.isNotEmpty(model.getProductList())) {
            adapter.setProducts(model.getProductList());
            view.hideCategoryEmpty();
        } else {
            view.showCategoryEmpty();
        }

        // Loading is hidden only after the list and empty views are set.
        view.showLoading();
    }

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

    public List<String> getItemImages(int position) {
        // The position must be within the model's current list, or get throws
        // IndexOutOfBoundsException.
        return AppUtils.resolvePaths(context,model.getProductList().get(position).forwarding_imgs);
    }

    public void openProduct(int position) {
        // The view gets a ProductBean built from the list item's fields, not one loaded from the
        // server.
        ProductListBean illustrationProductListBean = model.getProductList().get(position);

        //go to view
        ProductBean productBean = new ProductBean(
                illustrationProductListBean.product_id,
                illustrationProductListBean.name,
                illustrationProductListBean.icon_url,
                illustrationProductListBean.unit_name,
                illustrationProductListBean.id,
                illustrationProductListBean.brand_id,
                illustrationProductListBean.brand_name,
                illustrationProductListBean.supplier_id,
                illustrationProductListBean.supplier_name,
                illustrationProductListBean.supplier_icon,
                illustrationProductListBean.activity_id,
                illustrationProductListBean.is_market,
                illustrationProductListBean.stock,
                illustrationProductListBean.attribute_list,
                illustrationProductListBean.getSell_price(),
                illustrationProductListBean.getSupply_channel());

        view.showCategoryProduct(productBean);
    }

    /**
     * Sorting items
     *
     * @param sortType the category conditions  selected by user
     */
    public void setSortType(String sortType) {

        // Stored before refresh, so offline the new sort is kept and used by the next request.
        this.sortType = sortType;
        refresh();
    }

    /**
     * @param brandFilter the brand conditions selected by user
     * @param categoryFilter the category conditions selected by user
     * @param categoryDescendantFilter the subcategory conditions selected by user
     * @param minFilter the min price conditions selected by user
     * @param maxFilter the max price conditions selected by user
     */
    public void setPriceFilters(String brandFilter, String categoryFilter, String categoryDescendantFilter, String minFilter, String maxFilter) {

        this.brandId = brandFilter;
        this.categoryId = categoryFilter;
        this.categoryDescendantId = categoryDescendantFilter;
        this.minPrice = minFilter;
        this.maxPrice= maxFilter;

        // Restarts from page 0 with the new filters; offline, they are stored but not sent.
        refresh();
    }

    public ProductListBean getProductAt(int position) {
          return model.getProductList().get(position);
    }
}
