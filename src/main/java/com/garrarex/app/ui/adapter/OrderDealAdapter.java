/*
 * Renders each order of the trade list, rebuilding its product rows and action buttons by hand
 * every time a holder is bound. onBindViewHolder first applies the order through its data binding,
 * then inflates one row per product and one button per action into the holder's containers. Clicks
 * on the product area or on a button report the order id back through OrderDealAdapterListener.
 * The list comes in through setOrders.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.bean.OrderListBean;
import com.garrarex.app.databinding.ItemOrderListBinding;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * 交易订单列表的adapter
 */
public class OrderDealAdapter extends RecyclerView.Adapter<OrderDealAdapter.OrderDealViewHolder> {

  private Activity activity;
  private OrderDealAdapterListener listener;
  private List<OrderListBean> orders;

  public OrderDealAdapter(Activity activity, OrderDealAdapterListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void setOrders(List<OrderListBean> orders) {
    this.orders = orders;
    // The whole list is redrawn, since no finer change is reported.
    notifyDataSetChanged();
  }

  @Override
  public OrderDealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemOrderListBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_order_list, parent, false);
    return new OrderDealViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(OrderDealViewHolder holder, int position) {
    final OrderListBean order = orders.get(position);
    holder.binding.setOrder(order);
    // Running the pending bindings now puts the order's values on the views in this bind, before
    // the hand-made changes below.
    holder.binding.executePendingBindings();
    // Set on every bind, so a recycled holder never shows the id-card section.
    holder.binding.layoutIdCard.setVisibility(View.GONE);

    // Holders are reused, so the previous order's rows must go before this order's rows are added.
    holder.binding.productListLl.removeAllViews();
    for (OrderListBean.ProductListBean bean : order.getProduct_list()) {
      // Inflating against the container without attaching gives the row that container's layout
      // params; addView below attaches it.
      View itemView = LayoutInflater.from(activity)
          .inflate(R.layout.item_order_product_list, holder.binding.productListLl, false);
      ImageView productIv = itemView.findViewById(R.id.product_iv);
      Glide.with(activity)
          .load(bean.getImage_url())
          .error(R.mipmap.default_pic)
          .placeholder(R.mipmap.default_pic)
          .into(productIv);
      ((TextView) itemView.findViewById(R.id.name_tv)).setText(bean.getProduct_name());
      ((TextView) itemView.findViewById(R.id.stand_tv)).setText(bean.getStandard_string());
      ((TextView) itemView.findViewById(R.id.product_price_tv)).setText(
          activity.getResources().getString(R.string.RMB) + " " + bean.getRank_price());
      ((TextView) itemView.findViewById(R.id.product_num_tv)).setText("x " + bean.getNum());
      holder.binding.productListLl.addView(itemView);
    }

    //根据后台返回的数据展示不同的按钮
    holder.binding.orderStateButtonLl.removeAllViews();
    for (final OrderListBean.ActionListBean bean : order.getAction_list()) {
      View itemView = LayoutInflater.from(activity)
          .inflate(R.layout.item_order_action_button, holder.binding.orderStateButtonLl, false);
      Button button = itemView.findViewById(R.id.btn_action);
      button.setText(bean.getTitle());
      //支付、确认收货和再次购买使用高亮按钮样式
      if (bean.getAction().equals("to_pay") || bean.getAction().equals("confirm_receipt") || bean.getAction().equals("buy_again")) {
        button.setBackgroundResource(R.drawable.order_pay_btn);
      } else {
        button.setTextColor(Color.parseColor("#565656"));
        button.setBackgroundResource(R.drawable.order_pay_btn_normal);
      }
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener gets the action string as given by the server and this order's id, both
          // captured at bind time.
          listener.onItemAction(bean.getAction(), order.getId());
        }
      });
      holder.binding.orderStateButtonLl.addView(itemView);
    }

    // Only the product area opens the order; the action buttons sit in their own container with
    // their own listeners.
    holder.binding.productListLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClick(order.getId());
      }
    });
  }

  @Override
  public int getItemCount() {
    // Before the first setOrders, orders is still null, and the count is taken through
    // CollectionUtil.sizeOf.
    return CollectionUtil.sizeOf(orders);
  }

  class OrderDealViewHolder extends RecyclerView.ViewHolder {

    /**
     * The holder keeps the binding so onBindViewHolder can reach its views without findViewById.
     */
    private ItemOrderListBinding binding;

    OrderDealViewHolder(ItemOrderListBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * 订单的跳转和操作
   */
  public interface OrderDealAdapterListener {
    /**
     * Gets the id of the order whose product area was tapped.
     */
    void onItemClick(String orderId);

    /**
     * Receives the pressed button's action string in dealStatus, together with the order id.
     */
    void onItemAction(String dealStatus, String orderId);
  }
}
