/*
 * Shows an order confirmation screen for a group order and hands the order on to payment. onCreate
 * reads the group number from the launching intent and asks OrderPresenter to load the order. The
 * presenter calls back into the SubmitOrderView methods, and showSubmitOrder binds the customer,
 * the address and an optional ID card section. The submit button sends the group number and the
 * current idCardNumber to the presenter, and an address picked in AddressSelectActivity goes to
 * payOrder. On showSubmitResult the selected cart items are cleared and PaymentActivity replaces
 * this screen.
 */
package com.garrarex.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.SubmitOrderBean;
import com.garrarex.app.callback.SubmitOrderView;
import com.garrarex.app.databinding.SubmitOrderActivityBinding;
import com.garrarex.app.presenter.OrderPresenter;
import com.garrarex.app.ui.adapter.SubmitOrderAdapter;
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureInputDialog;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

public class SubmitOrderActivity extends BaseActivity implements SubmitOrderView {
    private SubmitOrderActivityBinding binding;
    private SubmitOrderAdapter orderAdapter;
    private OrderPresenter presenter;
    /**
     * Group order key from the "group_number" intent extra, passed to every presenter call here;
     * getStringExtra gives null if the extra is absent.
     */
    String groupNumber;
    private MakeSureInputDialog idCardDialog;
    private MakeSureDialog noAddressDialog;
    /**
     * ID card number sent with the order. It starts as "" and is replaced only by a non-empty
     * stored number or dialog entry, so submit sends "" rather than null when none is known.
     */
    String idCardNumber;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_submit_order);
        initViews();

        // initViews must run first because it creates orderAdapter, which the presenter receives
        // here; reversing the two steps would hand the presenter a null adapter.
        presenter = new OrderPresenter(this, this, orderAdapter);
        groupNumber = this.getIntent().getStringExtra("group_number");
        idCardNumber = "";

        presenter.loadOrder(groupNumber);
    }


    void initViews() {

        initTitleBar(true, getString(R.string.make_sure_order), null, 0, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.orderListRv.setLayoutManager(linearLayoutManager);
        orderAdapter = new SubmitOrderAdapter(this);
        binding.orderListRv.setAdapter(orderAdapter);
        binding.setAddressClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitOrderActivity.this, AddressSelectActivity.class);
                // Request code 123; the returned address is handled in onActivityResult.
                startActivityForResult(intent, 123);
            }
        });
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitOrder(groupNumber, idCardNumber);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code, not the request code, so the address picker must finish
        // with result code 123 for its selection to be used; any other result code is ignored.
        switch (resultCode) {


            case 123:
                // The address arrives as a Bundle under "select_address" holding an AddressBean
                // under the same key; if either level is missing, payOrder is not called.
                Bundle bundle = data.getBundleExtra("select_address");
                if (bundle != null) {
                    AddressBean addressBean = (AddressBean) bundle.get("select_address");
                    if (addressBean != null) {
                        String AddressId = addressBean.id;
                        presenter.payOrder(AddressId, groupNumber);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showErrorCode(int errorCode) {
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        hideLoading();
        // A message of exactly "402" opens the shared error dialog instead of a toast.
        if (msg.equals("402")) {
            showErrorDialog();
        } else {
            // The cast selects the inherited showToast(CharSequence) overload; without it the call
            // would resolve to this String method and recurse.
            showToast((CharSequence) msg);
        }
    }

    @Override
    public void showSubmitOrder(final SubmitOrderBean submitOrderBean, SubmitOrderBean.CustomerBean customer) {
        binding.setCustomer(customer);
        binding.setSubmitOrder(submitOrderBean);

        //show customer info
        if (customer.getIs_has() == 1) {
            // is_has equal to 1 shows the address block; any other value shows the no-address text
            // instead.
            binding.addressLl.setVisibility(View.VISIBLE);
            binding.orderNoAddressTv.setVisibility(View.GONE);
        } else {
            binding.addressLl.setVisibility(View.GONE);
            binding.orderNoAddressTv.setVisibility(View.VISIBLE);
        }

        //show id Card
        if (submitOrderBean.getSupply_channel() == 0) {
            // Supply channel 0 hides the ID card row; any other channel shows it, pre-filled with
            // the customer's stored number.
            binding.layoutIdCard.setVisibility(View.GONE);
        } else {
            binding.layoutIdCard.setVisibility(View.VISIBLE);
            final TextView idCardTv = (TextView) binding.layoutIdCard.findViewById(R.id.tv_id_card);
            idCardTv.setText(customer.getIdentity_number());

            // An empty stored number leaves idCardNumber as it was, so the initial "" or an
            // earlier dialog entry survives.
            if (StringUtil.isNotEmpty(customer.getIdentity_number())) {
                idCardNumber = customer.getIdentity_number();
            }
            BaseTextView editTv = (BaseTextView) binding.layoutIdCard.findViewById(R.id.tv_edit);
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built once and reused; its confirm listener keeps the idCardTv
                    // found on the call that created it.
                    if (idCardDialog == null) {

                        idCardDialog = DialogUtils.createTwoButtonDialog(SubmitOrderActivity.this, getString(R.string.card_tips),
                                getResources().getString(R.string.input_id_card), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        idCardDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String inputValue = idCardDialog.getInputText();
                                        // Empty input keeps the dialog open and shows a toast;
                                        // non-empty input updates both the text view and
                                        // idCardNumber.
                                        if (StringUtil.isNotEmpty(inputValue)) {
                                            idCardTv.setText(inputValue);
                                            idCardNumber = inputValue;
                                            idCardDialog.dismiss();
                                        } else {
                                            showToast((CharSequence) getString(R.string.card_not_null));
                                        }
                                    }
                                });
                    }
                    // Pre-fills the dialog with the number currently shown, so an edit starts from
                    // it.
                    if (StringUtil.isNotEmpty(idCardTv.getText().toString())) {
                        idCardDialog.setInputText(idCardTv.getText().toString());
                    }
                    idCardDialog.show();
                }
            });
        }
    }

    @Override
    public void showSubmitLoading() {
        // Reloads the order for the same group number, which refreshes the bound data through
        // showSubmitOrder.
        presenter.loadOrder(groupNumber);
    }

    @Override
    public void showSubmitResult(String id, String msg) {
        // Stores 3 under "pay_result" and removes the selected cart items before opening payment
        // for the returned order id.
        PreferenceUtil.getInstance(this).putInt("pay_result", 3);
        ShopCartManager.getInstance().deleteSelected();
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order_id", id);
        intent.putExtra("pay_group", "group");
        startActivity(intent);
        overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
        // Closing this screen means Back from payment does not return to the already submitted
        // order.
        finish();
    }

    @Override
    public void hideSubmitLoading() {

        // One message dialog about the missing address is built on first use and shown on each
        // call; its button only dismisses it.
        if (noAddressDialog == null) {
            noAddressDialog = DialogUtils.createMessageDialog(this, getString(R.string.order_no_address), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noAddressDialog.dismiss();
                }
            });
        }
        noAddressDialog.show();

    }
}
