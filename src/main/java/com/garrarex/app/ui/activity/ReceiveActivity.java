/*
 * Shows a screen with a horizontal type list, a record list with pull-to-refresh and load-more, a
 * total line and a balance line, and two buttons: one closes the screen and the other opens the
 * withdraw screen. ReceivePresenter loads the data and calls back through the ReceiveView methods
 * below. It keeps the selected tab position, which showReceive reads back each time it redraws the
 * tab row. Tab taps, refresh and load-more all go to the presenter.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.receive.ReceiveBean;
import com.garrarex.app.callback.ReceiveView;
import com.garrarex.app.databinding.ActivityReceiveBinding;
import com.garrarex.app.presenter.ReceivePresenter;
import com.garrarex.app.ui.adapter.ReceiveAdapter;
import com.garrarex.app.ui.adapter.ReceiveTypeAdapter;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;

public class ReceiveActivity extends BaseActivity implements ReceiveView {

    private ActivityReceiveBinding binding;
    /**
     * typeAdapter feeds the horizontal typeList, while showReceive builds a second, separate row
     * of tabs in typeContainer.
     */
    private ReceiveTypeAdapter typeAdapter;
    private ReceiveAdapter recordAdapter;
    private ReceivePresenter presenter;
    private PullToRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive);
        initViews();
        // This must come after initViews, because both adapters passed here are created there and
        // would otherwise be null. The listeners set up in initViews read the presenter field only
        // when they fire, so it is fine to assign it afterwards.
        presenter = new ReceivePresenter(this, this, recordAdapter, typeAdapter);
        // The first load happens only here, because onResume does not reload.
        presenter.loadReceiveDetail();
    }

    private void initViews() {
        binding.typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new ReceiveTypeAdapter(this, new ReceiveTypeAdapter.OnReceiveTypeListener() {
            @Override
            public void onTypeSelected(String type) {
                presenter.search(type);
            }
        });
        binding.typeList.setAdapter(typeAdapter);

        binding.balanceList.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ReceiveAdapter(this);
        binding.balanceList.setAdapter(recordAdapter);

        refreshLayout = binding.refreshLayout;
        // Enables both gestures. Refresh calls presenter.refresh and load-more calls
        // presenter.loadMore, and showLoading later ends both animations.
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

        binding.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's current balance string goes to WithdrawActivity under the key
                // "withdraw_max_number".
                String balance = presenter.getBalance();
                openActivityWithString(ReceiveActivity.this, WithdrawActivity.class, "withdraw_max_number", balance);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showReceiveResult(String sum, String today) {
        // sum goes to the date text and today goes to the amount text. For example, sum "12.50"
        // shows as the RMB string followed by 12.50, and today "3" shows as "<balance label>:
        // <RMB>3".
        binding.setDateText(getString(R.string.RMB) + sum);
        binding.setAmountText(getString(R.string.balance) + ": " + getString(R.string.RMB) + today);
    }

    @Override
    public void showReceive(final ReceiveBean bean) {
        // The presenter keeps the selected position across calls, so the highlight survives a
        // redraw.
        int selected = presenter.getPosition();

        // Old tabs are cleared first so that repeated calls replace the row instead of adding
        // duplicate tabs.
        binding.typeContainer.removeAllViews();
        for (int i = 0; i < bean.getType_list().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_state_list, binding.typeContainer, false);
            final TextView titleTv = (TextView) view.findViewById(R.id.order_state_tv);
            final TextView division = (TextView) view.findViewById(R.id.order_state_v);
            titleTv.setText(bean.getType_list().get(i).getTitle());
            // Only the tab at the stored position gets the primary colour on both its text and its
            // divider. For example, with three types and position 1, the second tab is highlighted
            // and the others are black with dash-line dividers.
            if (selected == i) {
                titleTv.setTextColor(getResources().getColor(R.color.primary_color));
                division.setBackgroundColor(getResources().getColor(R.color.primary_color));
            } else {
                titleTv.setTextColor(getResources().getColor(R.color.black));
                division.setBackgroundColor(getResources().getColor(R.color.dash_line));
            }
            // The anonymous listener needs an effectively final copy, so each tab keeps its own
            // index.
            final int index = i;
            titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search uses the type code, not the displayed title. The position is then
                    // stored so that the next redraw highlights this tab.
                    presenter.search(bean.getType_list().get(index).getType());
                    presenter.setPosition(index);
                }
            });
            binding.typeContainer.addView(view);
        }
    }

    @Override
    public void showReceiveError(String message) {
        // The error message is shown in the title, after the RMB string.
        binding.setTitleText(getString(R.string.RMB) + message);
    }

    @Override
    public void showReceiveInfo(String type) {
        presenter.search(type);
    }

    @Override
    public void showErrorCode(int status) {
        // The status is ignored, and this only shows the loading indicator.
        showLoading2();
    }

    @Override
    public void showLoading() {
        // Closes the loading indicator and ends both the refresh and the load-more animations with
        // state 0, whichever one was running.
        hideLoading();
        refreshLayout.refreshFinish(0);
        refreshLayout.loadMoreFinish(0);
    }

    @Override
    public void showToast(String status) {
        // "402" opens the error dialog instead of a toast. status must not be null, because equals
        // is called on it.
        if (status.equals("402")) {
           showErrorDialog();
        } else {
            // The cast selects the inherited CharSequence overload. Without it, the call would
            // resolve back to this String method and recurse endlessly.
            showToast((CharSequence) status);
        }
    }
}
