/*
 * Loads one order by the order_id extra and renders it. OrderDetailPresenter fetches the order and
 * calls back showOrderDetail for the header, status icon, countdown and ID-card section,
 * showOrderInfo for the action buttons, and showOrderProduct for the product rows. Button actions,
 * the cancel confirmation and the ID-card dialog go back to the presenter, which answers through
 * the remaining callbacks by opening payment, reloading, finishing or opening other screens. A
 * pending-payment order runs a CountdownTimer that reloads the detail when it ends; the next
 * showOrderDetail call stops it, and onDestroy tries to stop it.
 */
package com.garrarex.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.bean.OrderDetailBean;
import com.garrarex.app.callback.OrderDetailView;
import com.garrarex.app.databinding.OrderDetailBinding;
import com.garrarex.app.presenter.OrderDetailPresenter;
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.dialog.MakeSureDialog;
import com.garrarex.app.ui.widget.dialog.MakeSureInputDialog;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.CountdownTimer;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static OrderDetailActivity instance = null;
    private OrderDetailBinding binding;
    private OrderDetailPresenter presenter;
    private String orderId;
    private MakeSureDialog confirmDialog;
    private MakeSureInputDialog idCardDialog;
    /**
     * Stays null until an order with status "1" and time left is shown.
     */
    CountdownTimer countDown = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_detail);
        initTitleBar();
        presenter = new OrderDetailPresenter(this, this);
        // The order id from the launching intent is kept for every reload and action below.
        orderId = getIntent().getStringExtra("order_id");
        presenter.loadOrderDetail(orderId);
    }

    /**
     * 初始化 title bar
     */
    void initTitleBar() {
        initTitleBar(true, getString(R.string.order_details), null, 0, null);
    }

    @Override
    public void showOrderDetail(OrderDetailBean data) {
        binding.setOrderInfo(data.getOrder_info());
        binding.supplierNameTv.setText(data.getProduct_info().getSupplier_name());
        // Builds the item count by joining the gong resource, the total number and the
        // jianshangpin resource.
        binding.productNumTv.setText(getString(R.string.gong) + String.valueOf(data.getProduct_info().getTotal_num()) + getString(R.string.jianshangpin));
        // Status codes arrive as strings. Status "4" uses the same icon as "6", and codes not
        // listed here leave the icon as it was.
        // A reload replaces the countdown, whatever the order's status is now.
        if (countDown != null) {
            countDown.stop();
        }
        switch (data.getOrder_info().getOrder_status()) {
            case "1"://待支付
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_order_unpaid), null, null, null);
                if (data.getOrder_info().getOrder_status().equals("1")) {
                    // count_time is parsed as a number of seconds and compared with the current
                    // time in seconds. For example, count_time 1000 with now at 940 starts a
                    // 60-second countdown, while count_time 930 with now at 940 shows the timeout
                    // text. A non-numeric value throws NumberFormatException.
                    long countTime = Long.valueOf(data.getOrder_info().getCount_time());
                    long systemTime = System.currentTimeMillis() / 1000;
                    if (countTime < systemTime) {
                        binding.timerTv.setText(getString(R.string.order_timeout));
                    } else {
                        countDown = new CountdownTimer(countTime - systemTime, binding.timerTv, "剩余：", new CountdownTimer.OnFinishListener() {
                            @Override
                            public void onFinish() {
                                // When the timer ends the detail reloads, which comes back into
                                // this method with the server's current status and stops this
                                // timer first.
                                presenter.loadOrderDetail(orderId);
                            }
                        });
                        countDown.start();
                    }
                }
                break;
            case "2"://待发货
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_pending_delivery), null, null, null);
                break;
            case "3"://待收货
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_uncollected_goods), null, null, null);
                // For status "3" the timer text shows the express name.
                binding.timerTv.setText(data.getOrder_info().getExpress_name());
                break;
            case "4":
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_order_cancle), null, null, null);
                break;
            case "5"://已完成
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_complete), null, null, null);
                break;
            case "6"://已取消
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_order_cancle), null, null, null);
                break;
            case "7"://未提审
                binding.statusTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_unaudited), null, null, null);
                break;
        }

        //境外商品 加载身份证信息 否则 隐藏
        if (data.getOrder_info().getSupply_channel() == 0) {
            binding.layoutIdCard.setVisibility(View.GONE);
        } else {
            binding.layoutIdCard.setVisibility(View.VISIBLE);
            final TextView idCardTv = (TextView) binding.layoutIdCard.findViewById(R.id.tv_id_card);
            idCardTv.setText(data.getOrder_info().getIdentity_number());
            BaseTextView editTv = (BaseTextView) binding.layoutIdCard.findViewById(R.id.tv_edit);
            //待支付 待提审 订单 才允许修改身份证
            if (data.getOrder_info().getOrder_status().equals("1")
                    || data.getOrder_info().getOrder_status().equals("7")) {
                editTv.setVisibility(View.VISIBLE);
            } else {
                editTv.setVisibility(View.GONE);
            }
            // The click listener is set again on each reload, while the dialog is created on the
            // first click and then reused.
            editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (idCardDialog == null) {
                        idCardDialog = DialogUtils.createTwoButtonDialog(OrderDetailActivity.this, getString(R.string.card_tips), getResources().getString(R.string.input_id_card), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                idCardDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input shows the card_not_null toast and leaves the dialog
                                // open; otherwise the number goes to confirmReceipt with the order
                                // id and the dialog closes.
                                final String content = idCardDialog.getInputText();
                                if (StringUtil.isNotEmpty(content)) {
                                    presenter.confirmReceipt(orderId, content);
                                    idCardDialog.dismiss();
                                } else {
                                    showToast((CharSequence) getString(R.string.card_not_null));
                                }
                            }
                        });
                    }
                    // Prefills the dialog with the number on screen. When the screen shows none,
                    // whatever was typed earlier stays in the dialog.
                    if (StringUtil.isNotEmpty(idCardTv.getText().toString())) {
                        idCardDialog.setInputText(idCardTv.getText().toString());
                    }
                    idCardDialog.show();
                }
            });
        }
    }

    /**
     * 展示 订单操作
     *
     * @param data 数据
     */
    @Override
    public void showOrderInfo(final OrderDetailBean.OrderInfoBean data, final List<OrderDetailBean.OrderInfoBean.ActionListBean> actionList) {
        binding.orderStateButtonLl.setVisibility(View.VISIBLE);
        // Old buttons are removed so a repeated call replaces them instead of stacking them; an
        // empty list leaves the row visible but empty.
        binding.orderStateButtonLl.removeAllViews();
        for (final OrderDetailBean.OrderInfoBean.ActionListBean action : actionList) {
            View orderView = LayoutInflater.from(this).inflate(R.layout.item_order_action_button, null);
            Button operateBtn = (Button) orderView.findViewById(R.id.btn_action);
            operateBtn.setText(action.getTitle());
            // to_pay, confirm_receipt and buy_again get the highlighted background; every other
            // action gets gray text and the plain background.
            if (action.getAction().equals("to_pay") || action.getAction().equals("confirm_receipt") || action.getAction().equals("buy_again")) {
                operateBtn.setBackgroundResource(R.drawable.order_pay_btn);
            } else {
                operateBtn.setTextColor(Color.parseColor("#565656"));
                operateBtn.setBackgroundResource(R.drawable.order_pay_btn_normal);
            }
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only cancel goes through a confirmation dialog, whose confirm listener
                    // dismisses it through the confirmDialog field that each cancel click
                    // reassigns.
                    if (action.getAction().equals("cancel")) {
                        confirmDialog = DialogUtils.createCancellableMessageDialog(OrderDetailActivity.this, getString(R.string.cancel_the_order), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.handleAction(data, action.getAction());
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        presenter.handleAction(data, action.getAction());
                    }
                }
            });
            binding.orderStateButtonLl.addView(orderView);
        }
    }

    /**
     * 订单详情 支付
     *
     * @param orderId 订单id
     */
    @Override
    public void showOrderDetailResult(String orderId, String total) {
        // Stores pay_result 1 before opening payment; unlike the income screen, this path passes
        // no total.
        PreferenceUtil.getInstance(this).putInt("pay_result", 1);
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_group", "single");
        startActivity(intent);
    }

    @Override
    public void showOrderActionResult(String action, String orderId) {
        // Forwards the action name and order id to cancelOrder, whatever the action is.
        presenter.cancelOrder(action, orderId);
    }

    @Override
    public void showOrderDetailLoading() {
        // Flags the order list for reload and then fetches this order again.
        PreferenceUtil.getInstance(this).putBoolean("load_order_list", true);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    public void hideOrderDetailLoading() {
        //通知更新订单列表
        PreferenceUtil.getInstance(this).putBoolean("load_order_list",true);
        // Sets the same flag as showOrderDetailLoading but closes this screen instead of
        // reloading.
        this.finish();
    }

    @Override
    public void showOrderDetailError(String url) {
        PreferenceUtil.getInstance(this).putString("pro_path", "");
        Intent intent = new Intent(this, VipActivity.class);
        intent.putExtra("vip_url", url);
        startActivity(intent);
    }

    @Override
    public void refreshOrderDetail() {
        // Opens the contact-service screen.
        openActivity(OrderDetailActivity.this, ContactServiceActivity.class);
    }

    @SuppressLint("ResourceType")
    @Override
    public void showOrderProduct(OrderDetailBean.ProductInfoBean data) {
        // The supplier icon comes from the first product only; an empty list leaves supplierIv
        // without a new image.
        if (CollectionUtil.isNotEmpty(data.getProduct_list())) {
            Glide.with(this).load(data.getProduct_list().get(0).getSupplier_icon()).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(binding.supplierIv);
        }
        // Rows are removed before rebuilding, so a repeated call replaces the list instead of
        // appending to it.
        binding.orderProductLl.removeAllViews();
        if (CollectionUtil.isNotEmpty(data.getProduct_list())) {
            for (int i = 0; i < data.getProduct_list().size(); i++) {
                // Inflating with the container as parent but attachToRoot false keeps the row's
                // layout params; addView at the end of the loop attaches it.
                View productView = LayoutInflater.from(this).inflate(R.layout.item_order_product_list, binding.orderProductLl, false);
                //商品图片
                ImageView productIv = (ImageView) productView.findViewById(R.id.product_iv);
                Glide.with(this).load(data.getProduct_list().get(i).getImage_url()).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(productIv);
                //活动标题
                TextView nameTitle = (TextView) productView.findViewById(R.id.activity_title_tv);
                //单价
                TextView unitPrice = (TextView) productView.findViewById(R.id.unit_price_tv);
                // An empty activity title hides the title and blanks the unit price. Otherwise the
                // unit price is struck through; each row view is newly inflated, so the flag never
                // carries over to another row.
                if (data.getProduct_list().get(i).getActivity_title().equals("")) {
                    nameTitle.setVisibility(View.GONE);
                    unitPrice.setText("");
                } else {
                    //活动标题
                    nameTitle.setText(data.getProduct_list().get(i).getActivity_title());
                    nameTitle.setVisibility(View.VISIBLE);
                    //单价 划线显示
                    unitPrice.setText(data.getProduct_list().get(i).getUnit_price());
                    unitPrice.setPaintFlags(unitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                //商品标题
                TextView productTitle = (TextView) productView.findViewById(R.id.name_tv);
                //判断是否是境外商品
                if (data.getProduct_list().get(i).getSupply_channel() == 0) {
                    productTitle.setText(data.getProduct_list().get(i).getProduct_name());
                } else {
                    SpannableString imgText = new SpannableString(getResources().getString(R.string.overseas) + " " + data.getProduct_list().get(i).getProduct_name());
                    // The ImageSpan covers exactly the overseas string's characters at the start.
                    // For example, a 2-character overseas string is drawn as the icon, followed by
                    // a space and the product name.
                    imgText.setSpan(new ImageSpan(this, R.mipmap.ic_overseas), 0, getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //商品标题
                    productTitle.setText(imgText);
                }
                //商品规格
                TextView standTv = (TextView) productView.findViewById(R.id.stand_tv);
                standTv.setText(data.getProduct_list().get(i).getProduct_attr());
                //商品价格
                TextView marketTv = (TextView) productView.findViewById(R.id.product_price_tv);
                marketTv.setText(getResources().getString(R.string.RMB) + " " + data.getProduct_list().get(i).getRank_price());
                //商品数量
                TextView numTv = (TextView) productView.findViewById(R.id.product_num_tv);
                numTv.setText("x " + data.getProduct_list().get(i).getNum());
                //商品备注
                EditText remarkEt = (EditText) productView.findViewById(R.id.remark_et);
                // The remark field is always shown, with null_remark as the text when the product
                // has no remark.
                remarkEt.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(data.getProduct_list().get(i).getRemark())) {
                    remarkEt.setText(data.getProduct_list().get(i).getRemark());
                } else {
                    remarkEt.setText(R.string.null_remark);
                }
                binding.orderProductLl.addView(productView);
            }
        }
    }

    @Override
    public void showErrorCode(int errorCode) {
        // The error code is not used; every code leads to showLoading2.
        showLoading2();
    }

    @Override
    public void showLoading() {
        hideLoading();
    }

    @Override
    public void showToast(String content) {
        hideLoading();
        // Content exactly equal to "402" opens the error dialog. The CharSequence cast selects the
        // other showToast overload, so this method does not call itself again.
        if (content.equals("402")) {
            showErrorDialog();
        } else {
            showToast((CharSequence) content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // countDown is null if no timer was ever started; the empty catch absorbs the exception
        // from calling stop on it.
        try{
            countDown.stop();
        }catch (Exception e){
        }
    }
}
