/*
 * Shows one brand's products in a list: the brand id comes from the "brand_id" argument,
 * FilterPresenter loads the data, and results come back through the HomeView callbacks for list
 * data, loading state, errors and letters. Taps on list items become activity launches, each with
 * a filter bundle, a product id or share content, or open the add-to-cart dialog. Sharing pictures
 * resolves image paths on an IO thread, then starts ShareActivity with the description and file
 * list. Asking for more brands opens a side popup built from the presenter's letter list and dims
 * the window until the popup closes.
 */
package com.garrarex.app.ui.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garrarex.app.R;
import com.garrarex.app.callback.HomeView;
import com.garrarex.app.databinding.BrandChildFragmentBinding;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.bean.brand.CurrentLetterBean;
import com.garrarex.app.presenter.FilterPresenter;
import com.garrarex.app.ui.adapter.HomeAdapter;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.ProductListActivity;
import com.garrarex.app.ui.activity.ShareActivity;
import com.garrarex.app.ui.activity.ShareProductActivity;
import com.garrarex.app.ui.widget.dialog.SelectBrandPw;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BrandChildFragment extends BaseFragment implements HomeView {
    /**
     * Set in onCreateView and read by every later callback that touches the views.
     */
    private BrandChildFragmentBinding binding;
    private HomeAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private Dialog shareDialog2;
    private FilterPresenter presenter;
    /**
     * Set only when arguments are present; otherwise it stays null and is passed as null to the
     * presenter calls made from the listeners.
     */
    private String brandId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brand_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created before initRecycler, and the adapter before any load, so
        // callbacks such as showListData find both ready.
        presenter = new FilterPresenter(context, this);
        Bundle bundle = getArguments();
        // The adapter must exist before the loads below, because their results arrive through
        // showListData.
        initRecycler();
        if (bundle != null) {
            brandId = bundle.getString("brand_id");
            // Both loadProducts and refresh are started for the same brand id; with no arguments,
            // no load starts and the list stays empty.
            presenter.loadProducts(brandId);
            presenter.refresh(brandId);
        }
    }

    private void initRecycler() {
        binding.brandList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeAdapter(context);
        binding.brandList.setAdapter(adapter);
        adapter.setOnItemActionListener(new HomeAdapter.OnItemActionListener() {
            @Override
            public void onMoreBrandClick() {
                // The letters come back asynchronously through showCurrentLetters, which opens the
                // popup.
                presenter.loadLetters(brandId);
            }

            @Override
            public void onBrandClick(String brandId) {
                List<String> list = new ArrayList<>();
                list.add(brandId);
                // The parameter brandId shadows the field, so the field is reached through
                // BrandChildFragment.this; the bundle uses filter type 2, this fragment's brand id
                // and a one-element list holding the tapped brand id.
                Bundle bundle = presenter.buildFilterBundle(2, BrandChildFragment.this.brandId, list);
                startActivityWithBundle(getActivity(), ProductListActivity.class, "product_type_bundle", bundle);
            }

            @Override
            public void onCategoryClick(String categoryId) {
                List<String> list = new ArrayList<>();
                list.add(categoryId);
                // No parameter shadows brandId here, so it is the field; the category is passed as
                // a one-element list with filter type 3.
                Bundle bundle = presenter.buildFilterBundle(3, brandId, list);
                startActivityWithBundle(getActivity(), ProductListActivity.class, "product_type_bundle", bundle);
            }

            @Override
            public void onProductClick(ProductListBean bean) {
                startActivityWithString(getActivity(), ProductDetailActivity.class, "product_id", bean.id);
            }

            @Override
            public void onProductActionClick(final ProductListBean bean) {
                // A new choice dialog is built on every tap and kept in shareDialog2 so its own
                // buttons can dismiss it. The first button shares the pictures and the second
                // opens ShareProductActivity with the product id.
                shareDialog2 = DialogUtils.createChoiceDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resolveImagePaths runs on the IO scheduler and results are delivered on
                        // the main thread, so the file work stays off the UI thread while the
                        // dialog and activity calls below run on it.
                        Observable.fromCallable(new Callable<List<String>>() {
                            @Override
                            public List<String> call() throws Exception {
                                return presenter.resolveImagePaths(bean.forwarding_imgs);
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<String>>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        // onSubscribe is called on the thread that calls
                                        // subscribe, which is the click handler here, so the
                                        // loading dialog appears before the IO work starts.
                                        showLoading3();
                                    }

                                    @Override
                                    public void onNext(List<String> filePathList) {
                                        // A null or empty list means no picture was obtained, so a
                                        // pic_download_error toast replaces the share screen.
                                        if (CollectionUtil.isNotEmpty(filePathList)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("share_text",
                                                    StringUtil.isNotEmpty(bean.forwarding_description) ? bean.forwarding_description : "");
                                            // The cast requires the List returned by
                                            // resolveImagePaths to be Serializable.
                                            bundle.putSerializable("share_pic", (Serializable) filePathList);
                                            startActivityWithBundle(getActivity(), ShareActivity.class, "share_content", bundle);
                                        } else {
                                            showToast(getString(R.string.pic_download_error));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        // The loading dialog is closed here on failure and in
                                        // onComplete on success; fromCallable emits one item and
                                        // then completes.
                                        dismissLoading();
                                        showToast(getString(R.string.pic_download_error));
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoading();
                                    }
                                });
                        // The choice dialog closes right after subscribing, without waiting for
                        // the result; the loading dialog shows progress from then on.
                        shareDialog2.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityWithString(getActivity(), ShareProductActivity.class, "product_id", bean.id);
                        shareDialog2.dismiss();
                    }
                });
                shareDialog2.show();
            }

            @Override
            public void onProductBuyClick(ProductListBean bean) {
                // The list bean's fields are copied into a ProductBean, which addToCart hands to
                // the add-to-cart dialog.
                addToCart(new ProductBean(bean.product_id, bean.name, bean.icon_url, bean.unit_name, bean.id, bean.brand_id, bean.brand_name,
                        bean.supplier_id, bean.supplier_name, bean.supplier_icon,
                        bean.activity_id, bean.is_market, bean.stock,bean.attribute_list, bean.getSell_price(),
                        bean.getSupply_channel()));
            }
        });
        refreshLayout = binding.refreshLayout;
        // Load-more is on and pull-to-refresh is off, so onRefresh below is left empty.
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Each load-more request pages on with the same brand id.
                presenter.loadMore(brandId);
            }
        });
    }

    public void addToCart(ProductBean bean) {
        DialogUtils.showAddToCartDialog(getActivity(), bean, 1);
    }

    @Override
    public void showListData(List<HomeRvBean> datas) {
        // The presenter's list replaces the adapter's items.
        adapter.setItems(datas);
    }

    @Override
    public void showLoadingDialog() {
        showLoading3();
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoading();

        // Both the refresh and load-more indicators are ended, whichever gesture started the load.
        refreshLayout.refreshFinish(0); // 刷新完成，隐藏刷新控件
        refreshLayout.loadMoreFinish(0); // 完成加载更多
    }

    @Override
    public void showLoadingError(String msg) {
        refreshLayout.refreshFinish(0); // 刷新完成，隐藏刷新控件
        refreshLayout.loadMoreFinish(0); // 完成加载更多
        // msg must not be null, since equals is called on it. The exact string "402" opens
        // BaseFragment's bottom dialog; any other message is shown as a toast.
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showCurrentLetters(final List<CurrentLetterBean> datas) {
        // A new popup is built on every call and anchored at the end edge of the list view.
        SelectBrandPw pw = new SelectBrandPw(context);
        // The window is dimmed to 0.6 alpha while the popup is open; the dismiss listener below
        // sets it back to 1.
        setWindowAlpha(0.6f);
        pw.showAtLocation(binding.brandList, Gravity.END, 0, 0);
        pw.showBrands(datas, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // For example, if two entries have isSelect true, the list holds their two
                // brandIds and the filter bundle uses type 2 with this fragment's brand id.
                for (CurrentLetterBean bean : datas) {
                    if (bean.isSelect) {
                        list.add(bean.brandId);
                    }
                }
                Bundle bundle = presenter.buildFilterBundle(2, BrandChildFragment.this.brandId, list);
                startActivityWithBundle(getActivity(), ProductListActivity.class, "product_type_bundle", bundle);
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // getActivity() is not checked for null; only the window it returns is checked.
        Window window = getActivity().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
