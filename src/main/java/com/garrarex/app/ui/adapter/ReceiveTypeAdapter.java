/*
 * Shows type tabs, colouring the selected tab's text and stateView with the primary colour and the
 * others black with the dash_line colour. selectedPosition starts at 0, so the first tab is
 * highlighted before any tap. A tap reports the tab's type string to OnReceiveTypeListener, then
 * moves the selection and redraws all tabs.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ReceiveTypeItemBinding;
import com.garrarex.app.bean.receive.ReceiveBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class ReceiveTypeAdapter extends RecyclerView.Adapter<ReceiveTypeAdapter.ReceiveTypeViewHolder> {

  private Context context;
  private List<ReceiveBean.TypeListBean> types;
  private int selectedPosition;
  public OnReceiveTypeListener listener;

  public ReceiveTypeAdapter(Context context, OnReceiveTypeListener listener) {
    this.context = context;
    this.listener = listener;
  }

  @Override
  public ReceiveTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ReceiveTypeItemBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_receive_type, parent, false);
    return new ReceiveTypeViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ReceiveTypeViewHolder holder, int position) {
    final ReceiveBean.TypeListBean type = types.get(position);
    holder.binding.stateText.setText(type.getTitle());
    // Colours are reset in both branches, so a recycled holder never keeps a stale highlight.
    if (selectedPosition == position) {
      holder.binding.stateText.setTextColor(context.getResources().getColor(R.color.primary_color));
      holder.binding.stateView.setBackgroundColor(context.getResources().getColor(R.color.primary_color));
    } else {
      holder.binding.stateText.setTextColor(context.getResources().getColor(R.color.black));
      holder.binding.stateView.setBackgroundColor(context.getResources().getColor(R.color.dash_line));
    }

    holder.binding.stateText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener runs before the selection moves and before the redraw.
        listener.onTypeSelected(type.getType());
        selectedPosition = position;
        // A full redraw is needed because both the old and the new tab change colour.
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.sizeOf(types);
  }

  class ReceiveTypeViewHolder extends RecyclerView.ViewHolder {

    private ReceiveTypeItemBinding binding;

    ReceiveTypeViewHolder(ReceiveTypeItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public interface OnReceiveTypeListener {
    void onTypeSelected(String type);
  }
}
