/*
 * Lists products from ProductListPresenter through FavoriteProductAdapter, with pull-to-refresh
 * and load-more. Row actions go to the presenter: the more button adds the product to the cart,
 * and a row tap selects it. The delete button opens a two-choice dialog that either shares the
 * product's pictures and description through ShareActivity or opens ShareProductActivity with the
 * product id. Network loss shows a banner whose refresh text retries once the connection is back.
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
import com.garrarex.app.databinding.CollectionBinding;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.callback.ProductListView;
import com.garrarex.app.presenter.ProductListPresenter;
import com.garrarex.app.ui.adapter.FavoriteProductAdapter;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

public class CollectionActivity extends BaseActivity implements ProductListView {

  private CollectionBinding binding;
  private FavoriteProductAdapter adapter;
  private ProductListPresenter presenter;
  private PullToRefreshLayout refreshLayout;
  private Dialog dialog;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = (CollectionBinding) DataBindingUtil.setContentView(this, R.layout.activity_collection);

    initViews();

    // Must come after initViews(), which creates the adapter passed in here.
    presenter = new ProductListPresenter(this, this, adapter);
  }

  private void initViews() {
    initTitleBar(true, getString(R.string.my_collection), null, 0, null);

    binding.collectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new FavoriteProductAdapter(this);
    binding.collectionRecyclerView.setAdapter(adapter);
    binding.collectionRecyclerView.setItemAnimator(new DefaultItemAnimator());

    //上拉加载、下拉刷新设置
    refreshLayout = binding.refreshLayout;
    refreshLayout.setLoadMore(true);
    refreshLayout.setRefresh(true);
    refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

      //下拉刷新触发此方法
      @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.refresh();
      }

      //上拉加载更多触发此方法
      @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.loadMore();
      }
    });

    adapter.setOnFavoriteActionListener(new FavoriteProductAdapter.OnFavoriteActionListener() {
      @Override public void onMoreClick(View view, int position) {
        // Row callbacks pass only the adapter position; the presenter maps it to a product.
        presenter.addToCart(position);
      }

      @Override public void onItemClick(int position) {
        presenter.selectProduct(position);
      }

      // The dialog is rebuilt on every tap so its buttons capture the tapped position.
      @Override public void onDeleteClick(final int position) {
        dialog = DialogUtils.createChoiceDialog(CollectionActivity.this,
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                // Fetch the product's pictures off the main thread, then open the share page
                Observable.fromCallable(new Callable() {

                  @Override public Object call() {
                    return loadImageUrls();
                  }

                  public List<String> loadImageUrls() {
                    // Runs on Schedulers.io() because of subscribeOn below; onNext receives the
                    // list back on the main thread, where views may be touched.
                    return presenter.getImageUrls(position);
                  }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                      @Override public void onNext(Object o) {
                        handleImages((List) o);
                      }

                      @Override public void onSubscribe(Disposable d) {
                        // showErrorCode opens the loading dialog as soon as the work is
                        // subscribed; onComplete or onError closes it.
                        showErrorCode(0);
                      }

                      public void handleImages(List<String> images) {
                        // An empty list shows the download error toast instead of opening the
                        // share page.
                        if (!CollectionUtil.isNotEmpty(images)) {
                          showToast((CharSequence) getString(R.string.pic_download_error));
                        } else {
                          Bundle bundle = new Bundle();
                          // A blank forwarding description is sent as an empty string, so the
                          // share page always gets a share_text.
                          bundle.putString("share_text",
                              StringUtil.isNotEmpty(presenter.getProduct(position).forwarding_description)
                                  ? presenter.getProduct(position).forwarding_description : "");
                          bundle.putSerializable("share_pic", (Serializable) images);
                          openActivityWithBundle(CollectionActivity.this, ShareActivity.class,
                              "share_content", bundle);
                        }
                      }

                      @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showToast((CharSequence) getString(R.string.pic_download_error));
                      }

                      @Override public void onComplete() {
                        hideLoading();
                      }
                    });

                // Dismisses the choice dialog right after subscribing; the download keeps running
                // with the loading dialog shown.
                dialog.dismiss();
              }
            }, new View.OnClickListener() {
              @Override public void onClick(View v) {
                openActivityWithString(CollectionActivity.this, ShareProductActivity.class,
                    "product_id", presenter.getProduct(position).id);
                dialog.dismiss();
              }
            });
        dialog.show();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();

    // Reloads products on every resume, so changes made on other screens appear on return.
    presenter.loadProducts();
  }

  @Override public void showErrorCode(int type) {
    // Base showLoading() opens the loading dialog; the override below ends loading instead.
    super.showLoading();
  }

  @Override public void showLoading() {
    // Dismisses the dialog and stops both pull animations.
    hideLoading();
    refreshLayout.refreshFinish(0);
    refreshLayout.loadMoreFinish(0);
  }

  @Override public void showToast(String message) {
    refreshLayout.refreshFinish(0);
    refreshLayout.loadMoreFinish(0);
    // "402" shows the base bottom dialog. On the other branch the cast picks the CharSequence
    // toast, so this method does not call itself.
    if (message.equals("402")) {
      showErrorDialog();
    } else {
      showToast((CharSequence) message);
    }
  }

  @Override public void showListEmpty() {
    binding.noDataText.setVisibility(View.VISIBLE);
  }

  @Override public void hideListEmpty() {
    binding.noDataText.setVisibility(View.GONE);
  }

  @Override public void onCancelCollectionSuccess(int position) {
    hideLoading();
    showToast((CharSequence) getString(R.string.cancel_collection_success));
    // Removes the row locally after the presenter reports success, without reloading the list.
    adapter.removeItem(position);
  }

  @Override public void showListError(String message) {
    hideLoading();
    showToast((CharSequence) message);
  }

  @Override public void showListProduct(ProductBean product) {
    DialogUtils.showAddToCartDialog(this, product, 1);
  }

  @Override public void finishLoadMore() {
    // The banner stays until finishRefresh() hides it or its refresh text is tapped while the
    // network is available.
    binding.networkDisconnectView.setVisibility(View.VISIBLE);
    TextView refreshText = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
    // The listener is set again each time the banner appears. A tap hides the banner and reloads
    // the list once the network is back.
    refreshText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(CollectionActivity.this)) {
          binding.networkDisconnectView.setVisibility(View.GONE);
        presenter.refresh();
        } else {
          showToast((CharSequence) getString(R.string.network_error));
        }
      }
    });
  }

  @Override public void finishRefresh() {
    // Hides the network banner once a refresh finishes.
    binding.networkDisconnectView.setVisibility(View.GONE);
  }
}
