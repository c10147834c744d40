/*
 * Shows the top-level message list, loaded by MessageMainPresenter each time the screen resumes.
 * Tapping a row opens MessageActivity for its type by passing the number as the string extra
 * "type", which MessageActivity parses back to an int. The presenter reports back through the
 * MessageView callbacks to fill MainMessageAdapter, show loading and errors, or raise a
 * network-disconnect panel with a retry button.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.callback.MessageView;
import com.garrarex.app.databinding.ActivityMessageMainBinding;
import com.garrarex.app.presenter.MessageMainPresenter;
import com.garrarex.app.ui.adapter.MainMessageAdapter;
import com.garrarex.app.util.NetworkUtil;

import java.util.List;

public class MessageMainActivity extends BaseActivity implements MessageView {
    private ActivityMessageMainBinding binding;
    private MainMessageAdapter adapter;
    private MessageMainPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_main);
        initView();
        // Created after initView; the adapter listener does not use the presenter, and loading
        // waits for onResume.
        presenter = new MessageMainPresenter(this, this);
    }

    private void initView() {
        initTitleBar(true, getString(R.string.message), null, 0, null);
        binding.messageRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainMessageAdapter(this);
        binding.messageRv.setAdapter(adapter);
        adapter.setOnTypeClickListener(new MainMessageAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int type) {
                // Types 0, 1 and 2 each open MessageActivity with the matching string; any other
                // type is ignored.
                switch (type) {
                    case 0:
                        openActivityWithString(MessageMainActivity.this, MessageActivity.class,"type","0");
                        break;
                    case 1:
                        openActivityWithString(MessageMainActivity.this,MessageActivity.class,"type","1");
                        break;
                    case 2:
                        openActivityWithString(MessageMainActivity.this,MessageActivity.class,"type","2");
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a MessageActivity.
        presenter.loadMessages();
    }

    @Override
    public void showListData(List<MessageMainBean> messages) {
        adapter.setMessages(messages);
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
        // Only an error of exactly "402" opens the inherited error dialog; other text becomes a
        // toast.
        if (error.equals("402")){
            showErrorDialog();
        }else {
            showToast((CharSequence) error);
        }

    }

    @Override
    public void finishLoadMore() {
        // Rebinds the retry button on each call, replacing its earlier listener. Without a network
        // the panel stays up and a toast is shown.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MessageMainActivity.this)) {
                    // A retry hides the view and loads the messages again.
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.loadMessages();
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
