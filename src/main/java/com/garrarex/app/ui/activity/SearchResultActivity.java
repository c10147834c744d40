/*
 * Shows product results for a keyword received in the intent, with pull-to-refresh, load-more, an
 * empty-state text and a retry view for network loss. ProductPresenter owns the list data and
 * drives the adapter. It calls back through ProductSearchView, and every reload passes the stored
 * keyword. The search runs again in each onResume, including the first one after onCreate, so
 * results load on opening and whenever the screen returns to the front. Tapping buy on a product
 * offers two choices: load its images in the background and open the share screen with them, or
 * open the product-share screen with its id.
 */
package com.garrarex.app.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.callback.ProductSearchView;
import com.garrarex.app.databinding.ActivitySearchResultBinding;
import com.garrarex.app.presenter.ProductPresenter;
import com.garrarex.app.ui.adapter.ProductAdapter2;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchResultActivity extends BaseActivity implements ProductSearchView {

    private ActivitySearchResultBinding binding;
    private ProductAdapter2 adapter;
    private ProductPresenter presenter;
    private String keyword;
    private PullToRefreshLayout refreshLayout;

    /**
     * Holds the most recent choice dialog. Both of its buttons dismiss whatever dialog this field
     * points to when they are tapped.
     */
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        initViews();
        // This must follow initViews, because the adapter passed here is created there.
        presenter = new ProductPresenter(this, this, adapter);
    }

    private void initViews() {
        // The intent key is "keyWord" with a capital W. If the extra is absent, keyword is null
        // and that null is passed to every search call.
        keyword = getIntent().getStringExtra("keyWord");
        binding.titleTv.setText(keyword);
        binding.setSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchResultActivity.this, SearchActivity.class);
                // CLEAR_TOP reuses an existing SearchActivity in the stack and drops the screens
                // above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.finish_activity_out, R.anim.finish_activity_in);
            }
        });
        binding.searchResultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter2(this);
        binding.searchResultList.setAdapter(adapter);
        adapter.setListener(new ProductAdapter2.OnProductActionListener() {
            @Override
            public void onCartClick(int position) {
                // Cart taps only notify the presenter. The add-to-cart dialog appears later
                // through showSearchProduct.
                presenter.selectProduct(position);
            }

            @Override
            public void onBuyClick(final int position) {
                dialog = DialogUtils.createChoiceDialog(SearchResultActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the product's pictures through the presenter, then opens the share screen with them.
                        io.reactivex.Observable.fromCallable(new Callable<List<String>>() {
                                    @Override
                                    public List<String> call() {
                                        // This runs on the io scheduler. If it returns null,
                                        // RxJava 2's fromCallable reports a NullPointerException
                                        // to onError, so a null list ends with the same error
                                        // toast as a failed download.
                                        return presenter.getImageUrls(position);
                                    }
                                })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<List<String>>() {

                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                        // The loading indicator opens when subscribing, before the
                                        // background call starts. It is closed in onComplete or
                                        // onError.
                                        showLoading2();
                                    }

                                    @Override
                                    public void onNext(List<String> value) {
                                        if (CollectionUtil.isNotEmpty(value)) {
                                            Bundle bundle = new Bundle();
                                            // A missing or empty forwarding_description is sent as
                                            // "" so the share screen always gets a string.
                                            bundle.putString("share_text", StringUtil.isNotEmpty(presenter.getProduct(position).forwarding_description) ?
                                                    presenter.getProduct(position).forwarding_description : "");
                                            // The cast assumes the presenter returns a
                                            // Serializable list such as ArrayList. Any other list
                                            // type would throw ClassCastException here.
                                            bundle.putSerializable("share_pic", (Serializable) value);
                                            openActivityWithBundle(SearchResultActivity.this, ShareActivity.class, "share_content", bundle);
                                        } else {
                                            // An empty list is not an error to Rx. The toast is
                                            // shown here, and onComplete then closes the loading
                                            // indicator.
                                            showToast((CharSequence) getString(R.string.pic_download_error));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        hideLoading();
                                        showToast((CharSequence) getString(R.string.pic_download_error));
                                    }

                                    @Override
                                    public void onComplete() {
                                        hideLoading();
                                    }
                                });
                        // The dialog closes right after subscribing, without waiting for the
                        // images.
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second choice skips the image loading and passes only the product
                        // id.
                        openActivityWithString(SearchResultActivity.this, ShareProductActivity.class, "product_id", presenter.getProduct(position).id);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Both gestures pass the stored keyword so that paging stays within the same search.
        refreshLayout = binding.refreshLayout;
        refreshLayout.setLoadMore(true);
        refreshLayout.setRefresh(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refresh(keyword);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                presenter.loadMore(keyword);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate too, so it is both the first load and the reload on each return
        // to this screen.
        presenter.search(keyword);
    }

    @Override
    public void showErrorCode(int status) {
        // The status is ignored. This shows the loading indicator and hides the no-data text so
        // that it does not show during the load.
        showLoading2();
        binding.noDataTv.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Closes the loading indicator and ends both the refresh and the load-more animations with
        // state 0.
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override
    public void showToast(String status) {
        // "402" opens the error dialog. Otherwise the cast selects the inherited CharSequence
        // overload, which keeps the call from recursing into this method.
        if (status.equals("402")) {
            showErrorDialog();
        } else {
            showToast((CharSequence) status);
        }
    }

    @Override
    public void showSearchEmpty() {
        binding.noDataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchEmpty() {
        binding.noDataTv.setVisibility(View.GONE);
    }

    @Override
    public void showSearchProduct(final ProductBean bean) {
        // Opens the add-to-cart dialog for the product the presenter selected, with the third
        // argument fixed at 1.
        DialogUtils.showAddToCartDialog(this, bean, 1);
    }

    @Override
    public void finishLoadMore() {
        // Each call sets a new retry listener. Retrying repeats the search for the same keyword
        // only while the network is available.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshBtn = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(SearchResultActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.search(keyword);
                } else {
                    showToast((CharSequence) getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
