/*
 * Shows the list of message categories, one row per MessageMainBean. Each row gets its icon loaded
 * through Glide and its fields bound through data binding. An unread marker appears when the
 * category's nums count is above zero. A tap reports that row's type value to the
 * OnTypeClickListener set through setOnTypeClickListener. Rows appear once setMessages supplies a
 * list, which also redraws the whole view.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemMessageMainBinding;
import com.garrarex.app.bean.MessageMainBean;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * 功能:消息列表
 */

public class MainMessageAdapter extends RecyclerView.Adapter {
	private Context context;
	private List<MessageMainBean> messages;
	private OnTypeClickListener listener;

	public MainMessageAdapter(Context context) {
		this.context = context;
	}

	public void setMessages(List<MessageMainBean> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMessageMainViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
		// The cast holds because onCreateViewHolder only ever creates MessageMainViewHolder.
		bindViewHolder((MessageMainViewHolder) holder, position);
	}

	public MessageMainViewHolder createMessageMainViewHolder(ViewGroup parent, int viewType) {
		ItemMessageMainBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.item_message_main,parent,false);
		return new MessageMainViewHolder(binding);
	}

	public void bindViewHolder(final MessageMainViewHolder holder, @SuppressLint("RecyclerView") int position) {
		final MessageMainBean message = messages.get(position);
		// The icon URL is passed to Glide as is, with no placeholder or error image.
		Glide.with(context).load(message.icon).into(holder.binding.iconIv);
		holder.binding.setMessage(message);
		// A count of zero or less hides the marker. The marker is set on both branches, so a
		// recycled row never keeps the previous category's state.
		holder.binding.notReadView.setVisibility(message.nums > 0 ? View.VISIBLE : View.GONE);
		holder.binding.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the message's type field, not the row index, even though the callback
				// parameter is named position.
				listener.onTypeClick(message.type);
			}
		});
	}

	@Override
	public int getItemCount() {
		return CollectionUtil.sizeOf(messages);
	}

	class MessageMainViewHolder extends RecyclerView.ViewHolder {

		private ItemMessageMainBinding binding;

		MessageMainViewHolder(ItemMessageMainBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public void setOnTypeClickListener(OnTypeClickListener listener) {
		this.listener = listener;
	}

	public interface OnTypeClickListener {
		/**
		 * Receives the type of the tapped category, as passed in bindViewHolder.
		 */
		void onTypeClick(int position);
	}
}
