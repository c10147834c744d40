/*
 * Builds the "mine" tab: an order-count row, a four-column grid of action entries, the avatar, an
 * invite code, an unread-message dot and a network-error banner. MinePresenter is created after
 * the views are set up and reports back through the MineDataView callbacks, which fill the data
 * binding, the badge views and the adapter. Each onResume reloads the data and re-checks the
 * unread flag, while showing a hidden fragment only re-checks the flag. The order entries open
 * OrderListActivity with an order_status number, and the refund entry opens the customer-service
 * screen.
 */
package com.garrarex.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.bean.MineActionBean;
import com.garrarex.app.bean.MineBean;
import com.garrarex.app.bean.MineOrderTypeBean;
import com.garrarex.app.callback.MineDataView;
import com.garrarex.app.databinding.MineFragmentBinding;
import com.garrarex.app.presenter.MinePresenter;
import com.garrarex.app.ui.activity.ContactServiceActivity;
import com.garrarex.app.ui.activity.MessageMainActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.SettingActivity;
import com.garrarex.app.ui.adapter.MineActionAdapter;
import com.garrarex.app.ui.widget.CircleCropTransformation;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the five order entries and as the view callback for MinePresenter.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MineDataView {

    private MineFragmentBinding binding;
    private MineActionAdapter adapter;
    private MinePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_mine, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The presenter is created after initView and before any onResume, so the loadMine call in
        // onResume always finds it set.
        presenter = new MinePresenter(context, this);
    }

    private void initView() {
        //动作列表
        RecyclerView actionList = binding.actionList;
        adapter = new MineActionAdapter(getActivity());
        // A span count of 4 lays the action entries out four to a row.
        actionList.setLayoutManager(new GridLayoutManager(context, 4));
        actionList.setAdapter(adapter);
        // 我的消息
        binding.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 我的消息
                startActivityWithAnim(getActivity(), MessageMainActivity.class);
            }
        });
        // 设置
        binding.setAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnim(getActivity(), SettingActivity.class);
            }
        });

        // 复制邀请码
        binding.setSettingsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String invideCode = binding.inviteCodeView.getText().toString().trim();

                copyToClipboard(StringUtil.isNotEmpty(invideCode) ? invideCode : "");

                showToast(getString(R.string.invite_code_has_copy));
            }
        });
        // The five order entries share this fragment's onClick and are told apart by view id.
        binding.allOrderView.setOnClickListener(this);
        binding.waitPaymentLayout.setOnClickListener(this);
        binding.waitSendLayout.setOnClickListener(this);
        binding.waitReceiveLayout.setOnClickListener(this);
        binding.refundLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so returning from settings or an order screen shows
        // fresh counts.
        presenter.loadMine();
        refreshLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide and show is not resumed, so only the unread dot is
        // refreshed here and the data is not reloaded.
        if (!hidden) {
            refreshLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        // The order_status key is written both into the bundle and as the extra name passed to
        // startActivityWithBundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.allOrder_tv:
                bundle.putInt("order_status", 0);
                // 全部订单
                break;
            case R.id.waitPayment_rl:
                // 待付款
                bundle.putInt("order_status", 1);// 待付款为1
                break;
            case R.id.waitSend_rl:
                // 待发货
                bundle.putInt("order_status", 3);// 待发货3
                break;
            case R.id.waitReceive_rl:
                // 待收货
                bundle.putInt("order_status", 4);// 待收货为4
                break;
            // The refund entry returns early, so it neither writes the "web" preference nor opens
            // the order list.
            case R.id.refund_rl:
                startActivityWithAnim(getActivity(), ContactServiceActivity.class);//退款/售后
                return;
            // An unmatched id still falls through with an empty bundle and opens the order list.
            default:
                break;
        }
        // The "web" preference is cleared before every order-list launch.
        PreferenceUtil.getInstance(getActivity())
                .putString("web", "");
        startActivityWithBundle(getActivity(), OrderListActivity.class, "order_status", bundle);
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
        // The code "402" opens the share dialog rather than a toast; msg must not be null, since
        // equals is called on it.
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showMineDataError(String avatarUrl) {
        // The avatar is cropped to a circle, and default_pic shows while loading and after a
        // failed load.
        Glide.with(context).load(avatarUrl).placeholder(R.mipmap.default_pic)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(context)})
                .error(R.mipmap.default_pic).into(binding.avatarImage);
    }

    @Override
    public void showOrderTypes(List<MineOrderTypeBean> infos) {
        List<TextView> orderTypeViews = new ArrayList<>();
        orderTypeViews.add(binding.orderType1View);
        orderTypeViews.add(binding.orderType2View);
        orderTypeViews.add(binding.orderType3View);
        orderTypeViews.add(binding.orderType4View);
        for (int i = 0; i < orderTypeViews.size(); i++) {
            MineOrderTypeBean order = infos.get(i);
            if (order.num == 0) {
                orderTypeViews.get(i).setVisibility(View.INVISIBLE);
            } else if (order.num > 99) {
                orderTypeViews.get(i).setVisibility(View.VISIBLE);
                orderTypeViews.get(i).setText(getString(R.string.shop_cart_size_more_than_99));
            } else {
                orderTypeViews.get(i).setVisibility(View.VISIBLE);
                orderTypeViews.get(i).setText(String.valueOf(order.num));
            }
        }
    }

    @Override
    public void showMineActions(List<MineActionBean> infos, String i) {
        // The second argument is passed to the adapter unchanged.
        adapter.setActions(infos, i);
    }

    /**
     * Called from onResume and when the fragment is shown again.
     */
    public void refreshLoginState() {
        // BaseApp.allMessagesRead is a static flag, and the red dot stays visible until it is true.
        if (BaseApp.allMessagesRead) {
            binding.notReadView.setVisibility(View.GONE);
        } else {
            binding.notReadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showItem(MineBean info) {
        binding.setMineBean(info);
    }

    @Override
    public void finishLoadMore() {
        // Retry hides the banner and reloads the data when a network is available. The click
        // listener is replaced on each call.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            binding.networkDisconnectView.setVisibility(View.GONE);
                        presenter.loadMine();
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
