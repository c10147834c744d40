/*
 * Renders each order as a card: binds the order to the item layout, shows an ID-card row for
 * orders whose supply channel is non-zero, then rebuilds one inflated row per product and one
 * button per action in the order's action list. Taps leave through OnOrderActionListener as
 * ID-card submissions, product-area taps or action-button taps. One input dialog is created on the
 * first edit tap and reused afterwards. That reuse is why editPosition exists: the edit tap writes
 * it, and the dialog's confirm button reads it.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemOrderListBinding;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.ui.widget.BaseTextView;
import com.garrarex.app.ui.widget.dialog.MakeSureInputDialog;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.StringUtil;
import com.garrarex.app.util.ToastUtil;

import java.util.List;

/**
 * 订单列表的adapter
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

  /**
   * Used for inflation, Glide loads, string lookups and the ID-card dialog, so every row holds on
   * to this activity.
   */
  private Activity activity;
  private OnOrderActionListener listener;
  private List<OrderListBean> orders;
  /**
   * Built on the first edit tap and then kept; its confirm handler is created once, so it cannot
   * use any one bind's position and reads editPosition instead.
   */
  private MakeSureInputDialog inputDialog;
  //当前正在修改身份证的订单位置
  private int editPosition;

  public OrderListAdapter(Activity activity, OnOrderActionListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  /**
   * Keeps the caller's list reference and redraws every row.
   */
  public void setOrders(List<OrderListBean> orders) {
    this.orders = orders;
    notifyDataSetChanged();
  }

  @Override
  public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemOrderListBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_order_list, parent, false);
    return new OrderViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(OrderViewHolder holder, int position) {
    // executePendingBindings applies the order's bound values at once, before the manual view
    // changes below run.
    holder.binding.setOrder(orders.get(position));
    holder.binding.executePendingBindings();
    //设置身份证
    if (orders.get(position).getSupply_channel() == 0) {
      holder.binding.layoutIdCard.setVisibility(View.GONE);
    } else {
      holder.binding.layoutIdCard.setVisibility(View.VISIBLE);
      TextView idCardTv = holder.binding.layoutIdCard.findViewById(R.id.tv_id_card);
      idCardTv.setText(orders.get(position).getIdentity_number());
      BaseTextView editTv = holder.binding.layoutIdCard.findViewById(R.id.tv_edit);
      //只有status值为1或者7的订单可以修改
      if (orders.get(position).getStatus_str().equals("1") || orders.get(position).getStatus_str()
          .equals("7")) {
        editTv.setVisibility(View.VISIBLE);
      } else {
        editTv.setVisibility(View.GONE);
      }
      editTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Stored in the field because the shared dialog's confirm handler reads it later to find
          // which order to submit.
          editPosition = position;
          //弹出身份证输入框
          if (inputDialog == null) {
            inputDialog = DialogUtils.createTwoButtonDialog(activity,
                activity.getString(R.string.card_tips),
                activity.getResources().getString(R.string.input_id_card),
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {  //取消按钮
                    inputDialog.dismiss();
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {  //确定按钮
                    String inputText = inputDialog.getInputText();
                    if (!StringUtil.isNotEmpty(inputText)) {  //为空时
                      ToastUtil.showToast(activity, activity.getString(R.string.card_not_null), 0);
                    } else {  //不为空时关闭弹窗并提交
                      inputDialog.dismiss();
                      // The order id comes from the row at editPosition, which is the row whose
                      // edit button was tapped last.
                      listener.onIdCardSubmit(orders.get(editPosition).getId(), inputText);
                    }

                  }
                });
          }
          //如果身份证号存在则直接显示
          if (StringUtil.isNotEmpty(idCardTv.getText().toString())) {
            inputDialog.setInputText(idCardTv.getText().toString());
          } else {
            // Clearing is needed because the dialog is reused and would otherwise still show the
            // previous order's number.
            inputDialog.setInputText("");
          }
          inputDialog.show();
        }
      });
    }
    // Holders are recycled, so the previous order's product rows must be removed first, or rows
    // would pile up on each bind.
    holder.binding.productListLl.removeAllViews();
    for (OrderListBean.ProductListBean bean : orders.get(position).getProduct_list()) {
      View itemView = LayoutInflater.from(activity)
          .inflate(R.layout.item_order_product_list, holder.binding.productListLl, false);

      ImageView productIv = itemView.findViewById(R.id.product_iv);
      // The default picture shows while loading and again if the load fails.
      Glide.with(activity)
          .load(bean.getImage_url())
          .error(R.mipmap.default_pic)
          .placeholder(R.mipmap.default_pic)
          .into(productIv);
      TextView activityTitleTv = itemView.findViewById(R.id.activity_title_tv);
      // An empty activity title hides the label, and a recycled row shows it again when a title is
      // present.
      if (bean.getActivity_title().equals("")) {
        activityTitleTv.setVisibility(View.GONE);
      } else {
        activityTitleTv.setText(bean.getActivity_title());
        activityTitleTv.setVisibility(View.VISIBLE);
      }
      //设置跨境
      TextView nameTv = itemView.findViewById(R.id.name_tv);
      if (bean.getSupply_channel() == 0) {
        nameTv.setText(bean.getProduct_name());
      } else {
        // The text is the overseas string, a space, then the name; the ImageSpan draws the
        // overseas icon over exactly the prefix characters. For example, a 2-character prefix
        // gives a span over 0..2, and the space stays as a gap before the name.
        SpannableString string = new SpannableString(
            activity.getResources().getString(R.string.overseas) + " " + bean.getProduct_name());
        string.setSpan(new ImageSpan(activity, R.mipmap.ic_overseas), 0,
            activity.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTv.setText(string);
      }
      TextView standTv = itemView.findViewById(R.id.stand_tv);
      standTv.setText(bean.getStandard_string());
      TextView productPriceTv = itemView.findViewById(R.id.product_price_tv);
      productPriceTv.setText(
          activity.getResources().getString(R.string.RMB) + " " + bean.getRank_price());
      TextView productNumTv = itemView.findViewById(R.id.product_num_tv);
      // Shown as, for example, "x 3" for a quantity of 3.
      productNumTv.setText("x "+ bean.getNum());
      holder.binding.productListLl.addView(itemView);
    }
    //根据后台返回的数据展示不同的按钮

    holder.binding.orderStateButtonLl.removeAllViews();
    // Buttons are rebuilt on every bind from the order's action list, so which buttons appear and
    // their titles come only from that data.
    for (OrderListBean.ActionListBean bean : orders.get(position).getAction_list()) {
      // Inflated without a parent, so the LinearLayout applies its default layout params on
      // addView.
      View itemView = LayoutInflater.from(activity).inflate(R.layout.item_order_action_button, null);
      Button button = itemView.findViewById(R.id.btn_action);
      button.setText(bean.getTitle());
      //支付、确认收货和再次购买使用高亮按钮样式
      if (bean.getAction().equals("to_pay")|| bean.getAction().equals("confirm_receipt") || bean.getAction().equals("buy_again")) {
        button.setBackgroundResource(R.drawable.order_pay_btn);
      } else {
        // Other actions get grey text on the normal background; the three highlighted actions keep
        // the layout's text colour.
        button.setTextColor(Color.parseColor("#565656"));
        button.setBackgroundResource(R.drawable.order_pay_btn_normal);
      }
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Passes the whole order and the tapped action, so the listener can branch on the action
          // code.
          listener.onActionClick(orders.get(position), bean);
        }
      });
      holder.binding.orderStateButtonLl.addView(itemView);
    }

    // Only the product area opens the order by id; taps elsewhere on the card have no handler
    // here.
    holder.binding.productListLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onOrderClick(orders.get(position).getId());
      }
    });
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.sizeOf(orders);
  }

  /**
   * Keeps the generated binding, so onBindViewHolder can reach the card's views directly.
   */
  class OrderViewHolder extends RecyclerView.ViewHolder {

    private ItemOrderListBinding binding;

    OrderViewHolder(ItemOrderListBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * 订单的操作和跳转
   */
  public interface OnOrderActionListener {
    /**
     * Receives the order id and the non-empty text typed into the ID-card dialog.
     */
    void onIdCardSubmit(String order_id, String identity_number);
    /**
     * Receives the order id when the product area is tapped.
     */
    void onOrderClick(String order_id);
    void onActionClick(OrderListBean orderListBean,
        OrderListBean.ActionListBean actionListBean);
  }
}
