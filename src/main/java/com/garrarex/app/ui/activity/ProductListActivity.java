/*
 * Shows a paged product list filtered by the keyword, brand or category passed in the
 * "product_type_bundle" extra, and lets the user re-sort it, filter it from a side drawer, and
 * share or open products. onCreate reads the filters and builds the adapter in setupViews, then
 * hands both to ProductListPresenter3 and asks it for data. The presenter answers through the
 * CategoryView callbacks below, which switch between the empty, offline and loading states. Price
 * filters from ScreeningFragment and sort choices from the search bar go back into the same
 * presenter, and the pull gestures call its refresh and loadMore.
 */
package com.garrarex.app.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.bean.CategoryBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.callback.CategoryView;
import com.garrarex.app.databinding.ActivityProductListBinding;
import com.garrarex.app.presenter.ProductListPresenter3;
import com.garrarex.app.ui.adapter.ProductAdapter2;
import com.garrarex.app.ui.fragment.ScreeningFragment;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 商品列表
 */
public class ProductListActivity extends BaseActivity implements CategoryView,
        ScreeningFragment.ScreeningListener {

    /**
     * Static handle to the most recently created screen; onDestroy decides when it is cleared.
     */
    public static ProductListActivity instance = null;
    private ProductListPresenter3 presenter;
    private ActivityProductListBinding binding;
    private ProductAdapter2 adapter;
    private PullToRefreshLayout refreshLayout;
    private Dialog shareDialog;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    /**
     * Filter values default to empty strings, and setupViews overwrites only the ones its
     * product_type case uses. A missing bundle key turns a field into null, because
     * Bundle.getString returns null for absent keys.
     */
    private String keyword = "";
    private String brand = "";
    private String category = "";
    private String categoryDescendant = "";

    /**
     * Order matters: setupViews must run before the presenter is built. It creates the adapter
     * passed to the constructor and fills the four filter fields given to setCategoryFilters. The
     * click listeners it installs read presenter only when tapped, and by then it is set.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_list);
        setupViews();
        presenter = new ProductListPresenter3(this, this, adapter);
        presenter.setCategoryFilters(keyword, brand, category, categoryDescendant);
        presenter.requestData();
        //初始化抽屉
        initDrawer();
    }

    void setupViews() {
        // 获取参数
        Bundle type = getIntent().getBundleExtra("product_type_bundle");
        // product_type is a numeric string: 1 keeps only the keyword, 2 sets brand and category,
        // and 3 also sets categoryDescendant. Any other number leaves every filter empty. A
        // missing bundle or a non-numeric value makes this line throw.
        int productSource = Integer.valueOf(type.getString("product_type"));
        switch (productSource) {
            case 1:
                keyword = type.getString("keyword");
                break;
            case 2:  // 品牌
                brand = type.getString("brand");
                category = type.getString("category");
                break;
            case 3: // 分类（商品）
                brand = type.getString("brand");
                category = type.getString("category");
                categoryDescendant = type.getString("category-descendant");
                break;
        }

        // The title shows the keyword, so for types 2 and 3 it stays at the empty default.
        binding.titleTv.setText(keyword);
        binding.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.setMessageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ProductListActivity.this, MessageMainActivity.class);
            }
        });

        binding.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ProductListActivity.this, SearchActivity.class);
            }
        });
        binding.productList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter2(this);

        binding.productList.setAdapter(adapter);
        // onCartClick opens the product through the presenter, while onBuyClick offers two share
        // paths in a choice dialog.
        adapter.setListener(new ProductAdapter2.OnProductActionListener() {
            @Override
            public void onCartClick(int position) {
                presenter.openProduct(position);
            }
            @Override
            public void onBuyClick(final int position) {
                // The first option shares the product's pictures and the second opens
                // ShareProductActivity with the product id. The dialog is kept in a field so that
                // each listener can dismiss it.
                shareDialog = DialogUtils.createChoiceDialog(ProductListActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Image paths are fetched on the io scheduler and delivered on the main
                        // thread, which keeps presenter.getItemImages off the UI thread. In RxJava
                        // 2 a null return from the callable reaches onError as an exception, which
                        // shows the download-error toast.
                        io.reactivex.Observable.fromCallable(new Callable() {
                            @Override
                            public Object call() throws Exception {
                                return getItemImages();
                            }
                            public List<String> getItemImages() {
                                return presenter.getItemImages(position);
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                a((List<String>) o);
                            }
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                showLoading2();
                            }

                            public void a(List<String> paths) {
                                // A result that CollectionUtil reports as empty means no picture
                                // was fetched, so nothing is shared.
                                if (!CollectionUtil.isNotEmpty(paths)) {
                                    showToast(getString(R.string.pic_download_error));
                                } else {
                                    Bundle bundle = new Bundle();
                                    // An empty forwarding_description is sent as "". The path list
                                    // is cast to Serializable, so the presenter must return a
                                    // serializable List such as ArrayList.
                                    bundle.putString("share_text", StringUtil.isNotEmpty(presenter.getProductAt(position).forwarding_description) ? presenter.getProductAt(position).forwarding_description : "");
                                    bundle.putSerializable("share_pic", (Serializable) paths);
                                    openActivityWithBundle(ProductListActivity.this, ShareActivity.class, "share_content", bundle);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                hideLoading();
                                showToast(getString(R.string.pic_download_error));
                            }

                            @Override
                            public void onComplete() {
                                hideLoading();
                            }
                        });
                        // The dialog closes right after subscribing. The download keeps running,
                        // and the loading indicator from onSubscribe stays until onComplete or
                        // onError.
                        shareDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivityWithString(ProductListActivity.this, ShareProductActivity.class,
                                "product_id", presenter.getProductAt(position).id);
                        shareDialog.dismiss();
                    }
                });
                shareDialog.show();

            }
        });

        // Both pull gestures are enabled: pulling down reloads through the presenter and pulling
        // up asks it for the next page.
        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore();
            }
        });

    }

    /**
     * The drawer holds a ScreeningFragment that reports to this activity, so applyFilter and
     * clearFilter below are its callbacks.
     */
    private void initDrawer() {
        drawerLayout = binding.drawerLayout;
        drawerContent = binding.drawerContent;
        ScreeningFragment drawerFragment = new ScreeningFragment();
        drawerFragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, drawerFragment).commit();
    }

    /**
     * Despite its name, this shows the offline overlay and wires its retry button. Each call
     * installs a fresh listener that replaces the previous one. Retry rechecks connectivity and,
     * only when online, hides the overlay and repeats the first request.
     */
    @Override
    public void finishLoadMore() {
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView cartRefreshTv = binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        cartRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(ProductListActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.requestData();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    /**
     * Empty and non-empty results swap the list area with the no-data text.
     */
    @Override
    public void showCategoryEmpty() {
        binding.refreshLayout.setVisibility(View.GONE);
        binding.noDataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCategoryEmpty() {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.noDataTv.setVisibility(View.GONE);
    }

    @Override
    public void showCategoryError(String msg) {
        showToast(msg);
    }

    @Override
    public void showCategoryProduct(ProductBean bean) {
        DialogUtils.showAddToCartDialog(this, bean, 1);
    }

    /**
     * The code value is not used; the loading dialog is shown and the no-data text is hidden.
     */
    @Override
    public void showErrorCode(int code) {
        showLoading2();
        binding.noDataTv.setVisibility(View.GONE);
    }

    /**
     * Called when loading ends: it hides the loading dialog and stops both pull animations.
     */
    @Override
    public void showLoading() {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    /**
     * Every message first stops loading and the pull animations. The text "402" opens the error
     * dialog instead of a toast. Other text goes to the CharSequence overload, and the cast is
     * what selects it instead of recursing into this String overload. msg must not be null.
     */
    @Override
    public void showToast(String msg) {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        if (msg.equals("402")) {
            showErrorDialog();
        } else
            showToast((CharSequence) msg);
    }

    /**
     * Clearing filters only closes the drawer here; no presenter call is made.
     */
    @Override
    public void clearFilter() {
        drawerLayout.closeDrawers();
    }

    @Override
    public void applyFilter(String minPrice, String maxPrice, String priceFlag, String attributesFlag, String discountFlag) {
        // All five drawer values are forwarded unchanged to the presenter.
        presenter.setPriceFilters(minPrice,  maxPrice, priceFlag, attributesFlag, discountFlag);
    }

    @Override
    public void showSearchBars(List<CategoryBean.SearchBarBean> searchBarBeans) {
        // 默认搜索栏
        binding.searchBarLayout.removeAllViews();
        // The bar is rebuilt from scratch on every call, so its views mirror the latest beans. A
        // null or empty list leaves it empty.
        if(CollectionUtil.isNotEmpty(searchBarBeans)){
            for(final CategoryBean.SearchBarBean searchBar : searchBarBeans){
                View view = LayoutInflater.from(ProductListActivity.this)
                        .inflate(R.layout.item_search_bar_list,binding.searchBarLayout,false);
                RelativeLayout priceLayout = view.findViewById(R.id.rl_price);
                TextView searchBarTv = view.findViewById(R.id.search_bar_tv);
                searchBarTv.setText(searchBar.getName());
                ImageView priceIcon = view.findViewById(R.id.iv_price);
                // checked 1 highlights the entry and picks its icon: price-sort shows an up arrow
                // for asc and a down arrow for anything else, and screen shows the active filter
                // icon. checked 0 restores black text and the default icons. Any other checked
                // value keeps the inflated defaults.
                if(searchBar.getChecked() == 1){
                    // 选中高亮
                    searchBarTv.setTextColor(getResources().getColor(R.color.primary_color));
                    // 价格排序展示图标
                    if(searchBar.getType().equals("price-sort")){
                        if(searchBar.getSort().equals("asc")){
                            priceIcon.setBackgroundResource(R.mipmap.paixu_shang);
                        } else {
                            priceIcon.setBackgroundResource(R.mipmap.paixu_xia);
                        }
                    }
                    if(searchBar.getType().equals("screen")){
                        priceIcon.setBackgroundResource(R.mipmap.shaixuan_dianji);
                    }
                }
                if(searchBar.getChecked() == 0) {
                    // 默认
                    searchBarTv.setTextColor(getResources().getColor(R.color.black));
                    if(searchBar.getType().equals("price-sort")){
                        priceIcon.setBackgroundResource(R.mipmap.paixu_moren);
                    }
                    if(searchBar.getType().equals("screen")){
                        priceIcon.setBackgroundResource(R.mipmap.shaixuan_moren);
                    }
                }
                // A tap decides the next sort. A checked price-sort flips asc to desc and anything
                // else to asc, so checked with sort asc sends desc, while an unchecked price-sort
                // starts at asc. screen opens the filter drawer, and any other type is sent as the
                // sort type itself. The bar only changes its look when showSearchBars runs again.
                priceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(searchBar.getType().equals("price-sort")){
                            if(searchBar.getChecked() == 1) {
                                if(searchBar.getSort().equals("asc")){
                                    presenter.setSortType("desc");
                                } else {
                                    presenter.setSortType("asc");
                                }
                            } else{
                                presenter.setSortType("asc");
                            }

                        }else if(searchBar.getType().equals("screen")){
                            drawerLayout.openDrawer(drawerContent);
                        }else{
                            presenter.setSortType(searchBar.getType());
                        }
                    }
                });
                binding.searchBarLayout.addView(view);
            }
        }
    }


    /**
     * allMessagesRead is app-wide and may change while this screen is hidden, so the unread marker
     * is recomputed on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateBannerVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only if it still points here, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    public void updateBannerVisibility() {
        if (BaseApp.allMessagesRead)
            binding.notReadView.setVisibility(View.GONE);
        else
            binding.notReadView.setVisibility(View.VISIBLE);
    }
}
