/*
 * Home screen: it sets up a title bar with message and search buttons, a product list whose tabs
 * and keywords trigger keyword loads, and pull-to-refresh with load-more. HomePresenter does the
 * loading and reports back through the OrderListView callbacks: showOrderList hands the items and
 * the category adapter to the product adapter, finishLoadMore shows a network-disconnect view with
 * a retry button, and finishRefresh hides that view again. The unread dot is updated on resume, on
 * a hidden-state change and on an empty result. Becoming visible again triggers a refresh when the
 * presenter's countdown has finished.
 */
package com.garrarex.app.ui.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.callback.OrderListView;
import com.garrarex.app.databinding.HomeFragmentBinding;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.presenter.HomePresenter;
import com.garrarex.app.ui.adapter.HorizontalBuyingAdapter;
import com.garrarex.app.ui.adapter.HomeAdapter2;
import com.garrarex.app.ui.activity.HotProductActivity;
import com.garrarex.app.ui.activity.MessageMainActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.SearchActivity;
import com.garrarex.app.ui.activity.ShareActivity;
import com.garrarex.app.ui.activity.ShareProductActivity;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements OrderListView {
    private HomeFragmentBinding binding;
    private HomePresenter presenter;
    private HomeAdapter2 productAdapter;
    private HorizontalBuyingAdapter categoryAdapter;
    private PullToRefreshLayout refreshLayout;
    private Dialog shareDialog3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated through LayoutInflater.from(context) rather than the inflater
        // argument; context is already set because onAttach runs before onCreateView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the presenter exists; this works because its listeners read
        // presenter only when clicked. It also calls setTitleBar, which stores the title bar that
        // updateNotReadDot needs in onResume.
        initViews(view);
        presenter = new HomePresenter(context, this);
        // The first load starts here, and its items arrive in showOrderList.
        presenter.refresh();
    }

    private void initViews(View view) {
        // The message icon on the left opens MessageMainActivity. The right text is null, so only
        // the search icon shows there. Both screens open with the shared animation.
        setTitleBar(view, R.mipmap.ic_title_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(getActivity(), MessageMainActivity.class);
            }
        }, getString(R.string.str_home), null, R.mipmap.ic_title_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(getActivity(), SearchActivity.class);
            }
        });

        // The category adapter is built before the list is filled because showOrderList passes it
        // to the product adapter together with the items.
        categoryAdapter = new HorizontalBuyingAdapter(context);
        categoryAdapter.setOnKeyNumberClickListener(new HorizontalBuyingAdapter.OnKeyNumberClickListener() {
            @Override
            public void onKeyNumberClick(String keyword) {
                presenter.loadByKey(keyword);
                // The category list is redrawn right away instead of waiting for the keyword load
                // to finish.
                categoryAdapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        RefreshRecyclerView recyclerView = binding.homeList;
        recyclerView.setLayoutManager(manager);
        productAdapter = new HomeAdapter2(context);
        recyclerView.setAdapter(productAdapter);

        productAdapter.setListener(new HomeAdapter2.OnHomeActionListener() {
            @Override
            public void onTabSelected(String keyword) {
                // The list jumps to the top before the new tab's items load.
                binding.homeList.scrollToPosition(0);
                presenter.loadByKey(keyword);
            }

            @Override
            public void onNotifyClick(ProductListBean bean) {
                // A notify tap opens the add-to-cart dialog with a copied ProductBean, while
                // onCartClick below passes the raw bean to the presenter.
                addToCart(new ProductBean(bean.product_id, bean.name, bean.icon_url, bean.unit_name, bean.id,
                        bean.brand_id, bean.brand_name, bean.supplier_id, bean.supplier_name, bean.supplier_icon,
                        bean.activity_id, bean.is_market, bean.stock, bean.attribute_list, bean.getSell_price(),
                        bean.getSupply_channel()));
            }

            @Override
            public void onCartClick(ProductListBean bean) {
                presenter.addToCart(bean);
            }

            @Override
            public void onAlertClick(final ProductListBean bean) {
                // A new choice dialog is built on every tap and kept in shareDialog3 so its
                // buttons can dismiss it: one shares pictures, the other opens
                // ShareProductActivity.
                shareDialog3 = DialogUtils.createChoiceDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Observable.fromCallable(new Callable<List<String>>() {
                            @Override
                            public List<String> call() throws Exception {
                                // resolveNames runs on the IO scheduler; the strings it returns
                                // are sent to ShareActivity as the share_pic file list.
                                return presenter.resolveNames(bean.forwarding_imgs);
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<String>>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        // This runs on the click thread when subscribe is called,
                                        // so the loading dialog appears before the IO work starts.
                                        showLoading3();
                                    }

                                    @Override
                                    public void onNext(List<String> filePathList) {
                                        // A null or empty result shows pic_download_error instead
                                        // of opening an empty share screen.
                                        if (CollectionUtil.isNotEmpty(filePathList)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("share_text", StringUtil.isNotEmpty(bean.forwarding_description) ? bean.forwarding_description : "");
                                            bundle.putSerializable("share_pic", (Serializable) filePathList);
                                            startActivityWithBundle(getActivity(), ShareActivity.class, "share_content", bundle);
                                        } else {
                                            showToast(getString(R.string.pic_download_error));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        // The loading dialog closes here on failure and in
                                        // onComplete on success, since fromCallable emits once and
                                        // then completes.
                                        dismissLoading();
                                        showToast(getString(R.string.pic_download_error));
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoading();
                                    }
                                });
                        // The choice dialog closes as soon as the work is subscribed; the loading
                        // dialog shows progress after that.
                        shareDialog3.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityWithString(getActivity(), ShareProductActivity.class, "product_id", bean.id);
                        shareDialog3.dismiss();
                    }
                });
                shareDialog3.show();
            }

            @Override
            public void onProductClick(ProductListBean bean) {
                startActivityWithString(getActivity(), ProductDetailActivity.class, "product_id", bean.id);
            }

            @Override
            public void onMoreClick() {
                //更多
                startActivityWithAnim(getActivity(), HotProductActivity.class);
            }
        });

        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(true);
        // Both gestures are enabled: pulling down calls presenter.refresh and reaching the end
        // calls presenter.loadMore.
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

    public void addToCart(ProductBean bean) {
        DialogUtils.showAddToCartDialog(getActivity(), bean, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // BaseApp.allMessagesRead is checked again each time the fragment resumes.
        updateNotReadDot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the fragment calls onHiddenChanged rather than onResume, so the dot is
        // refreshed here too. A reload happens only when the fragment becomes visible and
        // isCountdownFinished returns true.
        updateNotReadDot();
        if (!hidden && presenter.isCountdownFinished()) {
            presenter.refresh();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading3();
    }

    @Override
    public void hideLoadingDialog() {
        // Both the refresh and load-more indicators are ended after the dialog closes, whichever
        // gesture started the load.
        dismissLoading();
        // The refresh layout is made visible once a load ends; showLoadingError does not do this.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.refreshFinish(0); // 刷新完成，隐藏刷新控件
        refreshLayout.loadMoreFinish(0); // 完成加载更多
    }

    @Override
    public void showLoadingError(String msg) {
        refreshLayout.refreshFinish(0); // 刷新完成，隐藏刷新控件
        refreshLayout.loadMoreFinish(0); // 完成加载更多
        // msg must not be null. The exact string "402" opens BaseFragment's bottom dialog; any
        // other message is shown as a toast.
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void finishLoadMore() {
        // Each call shows the disconnect view and sets a new retry listener on its refresh_tv,
        // replacing the previous one.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTv = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the view and refreshes only when NetworkUtil reports the network
                // available; otherwise a toast appears and the view stays.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.refresh();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // After a refresh the disconnect view shown by finishLoadMore is hidden again.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    @Override
    public void showItem(Object result) {

    }

    @Override
    public void showOrderList(List<HomeRvBean> datas) {
        // The product adapter gets the new items together with the category adapter built in
        // initViews.
        productAdapter.setItems(datas, categoryAdapter);
    }

    @Override
    public void showOrderListError(String result) {
        showToast(result);
    }

    @Override
    public void showOrderListEmpty() {
        // An empty result only updates the unread dot; the adapter keeps its current items.
        updateNotReadDot();
    }
}
