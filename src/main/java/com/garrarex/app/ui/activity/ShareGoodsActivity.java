/*
 * Shows shareable products in a pull-to-refresh list and offers three share routes for each
 * product. ShareGoodsPresenter receives the adapter and drives loading through refresh and
 * loadMore, while this activity ends the gestures, shows errors and toggles the network error
 * layout. Tapping an item opens the product detail. Tapping share opens a dialog whose buttons
 * either download the product pictures and open the share page, open the product share screen, or
 * open the poster screen with the poster URL.
 */
package com.garrarex.app.ui.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.databinding.ShareGoodsActivityBinding;
import com.garrarex.app.presenter.ShareGoodsPresenter;
import com.garrarex.app.ui.adapter.ShareGoodsAdapter;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.view.ShareGoodsView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareGoodsActivity extends BaseActivity implements ShareGoodsView {
    private ShareGoodsActivityBinding binding;
    private ShareGoodsPresenter mPresenter;
    private PullToRefreshLayout refreshLayout;

    /**
     * Replaced by a new dialog on every share tap; the click handlers dismiss whichever dialog is
     * current.
     */
    private Dialog shareDialog;

    private ShareGoodsAdapter adapter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_goods);
        initView();

        // Created after initView because the constructor needs the adapter built there; the
        // refresh listener reads mPresenter only when a gesture fires.
        mPresenter = new ShareGoodsPresenter(this, adapter, this);
    }

    private void initView() {
        initTitleBar(true, getString(R.string.share_goods),
                null, 0, null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new ShareGoodsAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                mPresenter.refresh();
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                mPresenter.loadMore();
            }
        });

        adapter.setListener(new ShareGoodsAdapter.ShareGoodsAdapterListener() {
            @Override public void onItemClick(ProductListBean product) {
                // The detail screen is opened with product.id, while the share routes below use
                // product.product_id.
                openActivity(ShareGoodsActivity.this, ProductDetailActivity.class,
                        "product_id", product.id);

            }

            @Override public void onShareClick(final ProductListBean product) {
                shareDialog = DialogUtils.createShareDialog(ShareGoodsActivity.this, new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        // download the product pictures off the main thread, then open the share page
                        Observable.fromCallable(new Callable<List<String>>() {
                                    // Runs on an io thread; if it returned null, fromCallable
                                    // would deliver a NullPointerException to onError instead of
                                    // calling onNext.
                                    @Override public List<String> call() {
                                    return mPresenter.downloadPictures(product);
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<String>>() {

                                    @Override public void onNext(List<String> uriList) {
                                        // Delivered on the main thread. An empty list counts as a
                                        // failed download; otherwise an empty forwarding
                                        // description falls back to an empty string and the URI
                                        // list travels under share_pic.
                                        if (!CollectionUtil.isNotEmpty(uriList)) {
                                            showMessage(getString(R.string.pic_download_error));
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("share_text",
                                                    StringUtil.isNotEmpty(product.forwarding_description) ? product.forwarding_description
                                                    : "");
                                            // The cast requires the presenter's list to be a
                                            // Serializable class such as ArrayList; any other list
                                            // class throws ClassCastException here.
                                            bundle.putSerializable("share_pic", (Serializable) uriList);
                                            openActivity(ShareGoodsActivity.this, ShareActivity.class,
                                                    "share_content", bundle);
                                        }

                                    }

                                    // onError and onComplete both hide the loading view shown in
                                    // onSubscribe, so every outcome of the download clears it.
                                    @Override public void onError(Throwable e) {
                                        e.printStackTrace();
                                        hideLoading();
                                        showMessage(getString(R.string.pic_download_error));
                                    }

                                    @Override public void onComplete() {

                                        hideLoading();
                                    }

                                    @Override public void onSubscribe(Disposable d) {

                                        showLoading();
                                    }

                                });

                        // The dialog is dismissed right after subscribing; the download keeps
                        // running and its result can still open ShareActivity.
                        shareDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        openActivity(ShareGoodsActivity.this, ShareProductActivity.class,
                                "product_id", product.product_id);
                        shareDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The poster route passes the poster URL and product id in one bundle
                        // under share_content, the same key the picture route uses.
                        bundle.putString("web_url", product.poster_url);
                        bundle.putString("product_id", product.product_id);
                        openActivity(ShareGoodsActivity.this, SharePosterActivity.class,
                                "share_content", bundle);
                        shareDialog.dismiss();
                    }
                });
                shareDialog.show();

            }
        });
    }

    @Override public void onRefresh() {

    }

    @Override public void onLoadMore() {

    }

    @Override public void showProgress(int requestTag) {
        showLoading();
    }

    /**
     * Both pull-down and pull-up states are finished, since either gesture may have started the
     * request.
     */
    @Override public void onRefreshComplete() {
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override public void showError(String error) {

        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
        // The error text "402" means an expired login; any other text is shown as a message after
        // the gestures are ended.
        if (error.equals("402")) {
            onLoginExpired();
        }else {
            showMessage(error);
        }
    }

    @Override public void showNetworkError() {
        binding.networkErrorLayout.setVisibility(View.VISIBLE);
        // The retry listener is replaced on each call and runs mPresenter.refresh only if a
        // network is available; otherwise the layout stays and an error message is shown.
        TextView refresh = (TextView) binding.networkErrorLayout.findViewById(R.id.refresh_tv);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(ShareGoodsActivity.this)) {
                    binding.networkErrorLayout.setVisibility(View.GONE);
                    mPresenter.refresh();
                } else {
                    showMessage(getString(R.string.network_error));
                }
            }
        });
    }

    @Override public void hideNetworkError() {
        binding.networkErrorLayout.setVisibility(View.GONE);
    }
}
