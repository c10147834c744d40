/*
 * Shows a list of products fetched by ProductListPresenter2 and passes a tapped product back to
 * the presenter. The activity is the presenter's view: the presenter calls back to show or hide
 * loading, hand the list to HotProductAdapter, report errors, open an add-to-cart dialog, or
 * toggle a network-disconnect panel with a retry button. Loading starts in onResume rather than
 * onCreate, so the list is fetched again each time the screen returns to the foreground.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.callback.ProductSearchListView;
import com.garrarex.app.databinding.ActivityHotProductBinding;
import com.garrarex.app.presenter.ProductListPresenter2;
import com.garrarex.app.ui.adapter.HotProductAdapter;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class HotProductActivity extends BaseActivity implements ProductSearchListView {
    private ActivityHotProductBinding binding;
    private HotProductAdapter adapter;
    private ProductListPresenter2 presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hot_product);
        initView();
        // Creating the presenter after initView works because the adapter listener reads the
        // presenter field only when a product is tapped, which happens after onCreate returns.
        presenter = new ProductListPresenter2(this, this);
    }

    private void initView() {
        initTitleBar(true, getString(R.string.hot_product), null, 0, null);
        binding.hotProductRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotProductAdapter(this);
        binding.hotProductRv.setAdapter(adapter);
        adapter.setListener(new HotProductAdapter.OnHotProductClickListener() {
            @Override
            public void onProductClick(ProductListBean product) {
                presenter.publishProduct(product);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadProducts();
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String error) {
        // Only an error string of exactly "402" opens the inherited error dialog; any other text
        // is shown as a toast.
        if (error.equals("402")) {
            showErrorDialog();
        } else {
            showToast(error);
        }
    }

    @Override
    public void showListData(List<ProductListBean> products) {
        adapter.setProducts(products);
    }

    @Override
    public void showSearchListProduct(ProductBean result) {
        DialogUtils.showAddToCartDialog(this,result,1);
    }

    @Override
    public void finishLoadMore() {
        // Shows the disconnect panel and rebinds its retry button, replacing any earlier listener.
        // A retry hides the panel and reloads only when a network is available; otherwise the
        // panel stays up and a toast is shown.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(HotProductActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.loadProducts();
                } else {
                    showToast( getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Hides the panel that finishLoadMore shows.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
