/*
 * Displays receive entries by handing each ListBean to the item layout's data binding, which does
 * all field display. setReceives swaps the list and redraws every row.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ReceiveItemBinding;
import com.garrarex.app.bean.receive.ReceiveListBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class ReceiveAdapter extends RecyclerView.Adapter<ReceiveAdapter.ReceiveViewHolder> {

  private Context context;
  private List<ReceiveListBean.ListBean> receives;

  public ReceiveAdapter(Context context) {
    this.context = context;
  }

  public void setReceives(List<ReceiveListBean.ListBean> receives) {
    this.receives = receives;
    notifyDataSetChanged();
  }

  @Override
  public ReceiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ReceiveItemBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_receive, parent, false);
    return new ReceiveViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ReceiveViewHolder holder, int position) {
    ReceiveListBean.ListBean bean = receives.get(position);
    // setItem stores the binding variable; the layout's expressions update on the binding's next
    // pass.
    holder.binding.setItem(bean);
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.sizeOf(receives);
  }

  class ReceiveViewHolder extends RecyclerView.ViewHolder {

    private ReceiveItemBinding binding;

    ReceiveViewHolder(ReceiveItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
