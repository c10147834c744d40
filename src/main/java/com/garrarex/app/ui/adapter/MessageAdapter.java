/*
 * Lists individual messages with an unread indicator and handles taps by the message's action
 * string. "orderDetail" opens OrderDetailActivity for the message's business id. "tip" shows the
 * message in a dialog. Any other action triggers neither. Separately, a tap on a message whose
 * is_read is 0 reports the row's current adapter position through PositionClickListener, so the
 * host can act on that message. The list comes from setMessages, which redraws everything.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemMessageBinding;
import com.garrarex.app.bean.MessageListBean;
import com.garrarex.app.ui.activity.OrderDetailActivity;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DialogUtils;

import java.util.List;

/**
 * 功能:消息列表
 */

public class MessageAdapter extends RecyclerView.Adapter {
	private Activity activity;
	private List<MessageListBean> messages;
	private PositionClickListener listener;

	public MessageAdapter(Activity context) {
		activity = context;
	}

	public void setMessages(List<MessageListBean> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMessageViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((MessageViewHolder) holder, position);
	}

	public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
		ItemMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.item_message,parent,false);
		return new MessageViewHolder(binding);
	}

	public void bindViewHolder(final MessageViewHolder holder, int position) {
		final MessageListBean message = messages.get(position);
		holder.binding.setMessage(message);
		// Only the value 1 hides the indicator. Every other value shows it.
		if (message.is_read == 1) {
			holder.binding.isReadView.setVisibility(View.GONE);
		} else {
			holder.binding.isReadView.setVisibility(View.VISIBLE);
		}
		holder.binding.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (message.action.equals("orderDetail")) {
					Intent intent = new Intent(activity, OrderDetailActivity.class);
					// The order id is sent under the "order_id" extra, taken from business_id.
					intent.putExtra("order_id", message.business_id);
					activity.startActivity(intent);
					// The custom enter and exit animations are applied right after the new screen
					// is started.
					activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
				} else if (message.action.equals("tip")) {
					DialogUtils.showMessageDialog(activity, message);
				}

				// Only an is_read of exactly 0 reports the tap. A value other than 0 or 1
				// therefore shows the indicator but never notifies the listener.
				if (message.is_read == 0) {
					// Reads the holder's adapter position when the tap happens, rather than the
					// position captured at bind time, so the report follows the row if items have
					// shifted since it was bound.
					listener.onPositionClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return CollectionUtil.sizeOf(messages);
	}

	class MessageViewHolder extends RecyclerView.ViewHolder {

		private ItemMessageBinding binding;

		MessageViewHolder(ItemMessageBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public void setOnPositionClickListener(PositionClickListener listener) {
		this.listener = listener;
	}

	public interface PositionClickListener {
		/**
		 * Receives the adapter position of an unread message that was just tapped.
		 */
		void onPositionClick(int position);
	}
}
