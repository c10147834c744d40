/*
 * Runs the shopping-cart tab. ShopCartPresenter owns the cart data and the edit state, the adapter
 * forwards per-item actions to it, and the presenter answers through the MineView callbacks. Those
 * callbacks switch between the empty view and the list, swap the bottom bar between checkout mode
 * and edit (delete) mode, update the total and the select-all icon, and open SubmitOrderActivity.
 * The cart reloads on every resume and whenever the hidden fragment is shown again.
 */
package com.garrarex.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.callback.MineView;
import com.garrarex.app.databinding.ShopCartFragmentBinding;
import com.garrarex.app.presenter.ShopCartPresenter;
import com.garrarex.app.ui.adapter.ShopCartAdapter;
import com.garrarex.app.ui.activity.SubmitOrderActivity;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;

/**
 * 购物车
 */
public class ShopCartFragment extends BaseFragment implements MineView {

    private ShopCartFragmentBinding binding;
    private ShopCartAdapter adapter;
    private ShopCartPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_shop_cart, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews must run first, because it creates the adapter that is handed to the
        // presenter; in the other order the presenter would receive null.
        presenter = new ShopCartPresenter(context, this, adapter);
    }

    private void initViews(final View view) {
        setTitleBar(view, 0, null, getString(R.string.str_shop_cart), getString(R.string.edit),
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's right button, labelled "edit", asks the presenter to
                        // toggle edit mode, and the presenter then calls refreshMine or
                        // showMineError to change the labels.
                        presenter.toggleEditMode();
                    }
                });

        adapter = new ShopCartAdapter(getActivity());
        binding.shopCartList.setLayoutManager(new LinearLayoutManager(context));
        binding.shopCartList.setAdapter(adapter);
        binding.setSelectAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The select-all listener is wired to collectItems.
                presenter.collectItems();
            }
        });
        binding.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete listener is wired to selectAll.
                presenter.selectAll();
            }
        });
        binding.setSettleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submitOrder();
            }
        });
        // Each adapter event passes its type, group and item indexes or quantity to the presenter
        // unchanged.
        adapter.setListener(new ShopCartAdapter.OnCartActionListener() {
            @Override
            public void onItemAction(int type, int groupIndex) {
                presenter.addItem(type, groupIndex);
            }

            @Override
            public void onItemSecondaryAction(int type, int groupIndex) {
                presenter.removeItem(type, groupIndex);
            }

            @Override
            public void onItemValueAction(int groupIndex, int itemIndex, int value) {
                presenter.changeSelection(groupIndex, itemIndex, value);
            }

            @Override
            public void onQuantityChanged(int groupIndex, int itemIndex, int quantity) {
                presenter.changeItemNum(groupIndex, itemIndex, quantity);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show is not resumed, so the cart is reloaded here as
        // well.
        if (!hidden) {
            presenter.loadCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadCart();
    }

    @Override
    public void showLoadingDialog() {
        showLoading3();
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showMineLoading() {
        // Shows the empty-cart frame and hides both the list and the bottom bar.
        binding.noDataFrame.setVisibility(View.VISIBLE);
        binding.shopCartList.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideMineLoading() {
        binding.noDataFrame.setVisibility(View.GONE);
        binding.shopCartList.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshMine() {
        // Switches the bottom bar to edit mode: the title button reads "complete", the settle
        // button reads "delete", the total is hidden and select-all is shown.
        binding.titleBar.rightTv.setText(getString(R.string.complete));
        binding.settleView.setText(getString(R.string.delete));
        binding.totalPriceLayout.setVisibility(View.INVISIBLE);
        binding.selectAllView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMineError(String error) {
        // Switches back to checkout mode. The argument becomes a count on the settle button, so
        // "3" gives the bill_all text followed by "(3)".
        binding.titleBar.rightTv.setText(getString(R.string.edit));

        error = getString(R.string.bill_all) + "(" + error + ")";
        binding.settleView.setText(error);
        binding.totalPriceLayout.setVisibility(View.VISIBLE);
        binding.selectAllView.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMineInfo(String individual_total) {
        // The currency string is prefixed, so "12.50" is shown after the RMB symbol.
        individual_total = getString(R.string.RMB) + individual_total;
        binding.totalPriceView.setText(individual_total);
    }

    @Override
    public void setOnlineState(boolean selected) {
        Drawable drawable = null;
        if (selected) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_shop_cart_select);
        } else {
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_shop_cart_not_select);
        }
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to the
        // minimum size first, or the icon would not appear.
        if (drawable != null) {
            // 设置图标的宽高
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // 设置Drawable
        binding.deleteView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setTabIndex(int group_position) {
        // Rebinds only the given group row instead of the whole list.
        adapter.notifyItemChanged(group_position);
    }

    @Override
    public void showAvatar(String avatar) {
        // Uses the same "bill_all(count)" format as showMineError but leaves the mode unchanged.
        avatar = getString(R.string.bill_all) + "(" + avatar + ")";
        binding.settleView.setText(avatar);
    }

    @Override
    public void showNickname(String name) {
        showToast(name);
    }

    @Override
    public void showBalance(String balance) {
        // The string is shown as the text of a progress dialog.
        DialogUtils.createProgressDialog(context, balance).show();
    }

    @Override
    public void showLevel(String product_id) {
        // The id is passed to SubmitOrderActivity under the "group_number" extra.
        startActivityWithString(getActivity(), SubmitOrderActivity.class, "group_number", product_id);
    }

    @Override
    public void finishLoadMore() {
        // Retry hides the banner and reloads the cart when a network is available.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv))
                .setOnClickListener(new View.OnClickListener() {
                    // The banner stays visible when there is still no network, and a toast
                    // explains why.
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            binding.networkDisconnectView.setVisibility(View.GONE);
                        presenter.loadCart();
                        } else {
                            showToast(getString(R.string.network_error));
                        }
                    }
                });
    }

    @Override
    public void finishRefresh() {
        // Hides the banner that finishLoadMore shows.
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
