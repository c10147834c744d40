/*
 * Lists payment methods with an icon, a name and a tick on each row whose is_check flag is 1. The
 * method tagged ACCOUNT also gets a line showing the available balance. setPayments supplies both
 * the list and the balance text. A row tap hands the whole list and the tapped position to
 * OnPaymentSelectListener. The adapter changes no selection state itself, so ticks move only after
 * the flags in the list change and refresh or setPayments redraws.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.PaymentListItemBinding;
import com.garrarex.app.bean.PaymentBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

  private Activity activity;
  private List<PaymentBean.PaymentListBean> payments;
  /**
   * Balance text placed between the currently_available and yunfeiend strings on the ACCOUNT row.
   */
  private String availableAmount;
  public OnPaymentSelectListener listener;

  public PaymentAdapter(Activity activity, OnPaymentSelectListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void setPayments(List<PaymentBean.PaymentListBean> payments, String availableAmount) {
    this.payments = payments;
    this.availableAmount = availableAmount;
    notifyDataSetChanged();
  }

  /**
   * Redraws from the current list, for use after its is_check flags are changed in place.
   */
  public void refresh() {
    notifyDataSetChanged();
  }

  @Override
  public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    PaymentListItemBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_payment_list, parent, false);
    return new PaymentViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(PaymentViewHolder holder, int position) {
    PaymentBean.PaymentListBean bean = payments.get(position);
    Glide.with(activity)
        .load(bean.getUrl())
        .error(R.mipmap.default_pic)
        .placeholder(R.mipmap.default_pic)
        .into(holder.binding.paymentIcon);

    //余额支付特殊处理
    if (bean.getTag().equals("ACCOUNT")) {
      holder.binding.nameText.setText(bean.getName());
      holder.binding.balanceText.setVisibility(View.VISIBLE);
      holder.binding.balanceText.setText(activity.getResources().getString(R.string.currently_available) + availableAmount + activity.getResources().getString(R.string.yunfeiend));
    } else {
      holder.binding.balanceText.setVisibility(View.GONE);
      holder.binding.nameText.setText(bean.getName());
    }

    //选中状态
    if (bean.getIs_check() == 1) {
      holder.binding.selectIcon.setVisibility(View.VISIBLE);
    } else {
      holder.binding.selectIcon.setVisibility(View.GONE);
    }

    //监听
    holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sends the list itself along with the position, so the receiver can update flags across
        // all rows before calling refresh.
        listener.onPaymentSelected(payments, position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.sizeOf(payments);
  }

  class PaymentViewHolder extends RecyclerView.ViewHolder {

    private PaymentListItemBinding binding;

    PaymentViewHolder(PaymentListItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public interface OnPaymentSelectListener {
    void onPaymentSelected(List<PaymentBean.PaymentListBean> payments, int pos);
  }
}
