/*
 * Fills the personal center navigation rows from a list of MineActionBean. Each row shows the text
 * from the bean's name resource, with the bean's drawable placed above it. A tap picks its target
 * screen by the row's position alone, using a fixed table of indices 0 to 5, and starts it with
 * custom transition animations. setActions stores the list and a web URL together. Only the
 * promotion entry at index 4 forwards that URL.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemMineActionBinding;
import com.garrarex.app.bean.MineActionBean;
import com.garrarex.app.ui.activity.AddressManagerActivity;
import com.garrarex.app.ui.activity.BalanceActivity;
import com.garrarex.app.ui.activity.CollectionActivity;
import com.garrarex.app.ui.activity.ContactServiceActivity;
import com.garrarex.app.ui.activity.PromotionActivity;
import com.garrarex.app.ui.activity.UploadBusinessCardActivity;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * 功能:个人中心导航栏
 */

public class MineActionAdapter extends RecyclerView.Adapter {
	private Activity activity;
	private List<MineActionBean> actions;
	/**
	 * URL handed to PromotionActivity as the "web_url" extra. It is replaced on every call to
	 * setActions.
	 */
	private String webUrl;

	public MineActionAdapter(Activity context) {
		activity = context;
	}

	/**
	 * Replaces the actions and the URL in one step, then redraws all rows.
	 */
	public void setActions(List<MineActionBean> actions, String url) {
		this.actions = actions;
		webUrl = url;
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMineActionViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
		bindViewHolder((MineActionViewHolder) holder, position);
	}

	public MineActionViewHolder createMineActionViewHolder(ViewGroup parent, int viewType) {
		ItemMineActionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_mine_action, parent, false);
		return new MineActionViewHolder(binding);
	}

	public void bindViewHolder(final MineActionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
		MineActionBean bean = actions.get(position);
		// The bean stores resource ids rather than text, so the label is resolved here through the
		// activity.
		holder.binding.actionTv.setText(activity.getString(bean.getNameResId()));
		Drawable drawable = ContextCompat.getDrawable(activity,bean.getActionResId());
		if (drawable != null){
			// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
			// own minimum width and height. For example, an icon with a minimum size of 48 by 48
			// gets bounds from (0,0) to (48,48).
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// The second slot is the top position, so the icon sits above the label.
			holder.binding.actionTv.setCompoundDrawables(null, drawable, null, null);
		}

		holder.binding.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the position decides the target screen, and the bean is not consulted. The
				// order of the list passed to setActions must match this table: 0 balance, 1
				// addresses, 2 collection, 3 business card upload, 4 promotion, 5 contact service.
				switch (position) {
					case 0:
						intent.setClass(activity, BalanceActivity.class);
						break;
					case 1:
						intent.setClass(activity, AddressManagerActivity.class);
						break;
					case 2:
						intent.setClass(activity, CollectionActivity.class);
						break;
					case 3:
						intent.setClass(activity, UploadBusinessCardActivity.class);
						break;
					case 4:
						intent.setClass(activity, PromotionActivity.class);
						// Only this entry passes the stored URL along.
						intent.putExtra("web_url",webUrl);
						break;
					case 5:
						intent.setClass(activity, ContactServiceActivity.class);
						break;
				}
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
			}
		});
	}

	@Override
	public int getItemCount() {
		return CollectionUtil.sizeOf(actions);
	}

	class MineActionViewHolder extends RecyclerView.ViewHolder {

		private ItemMineActionBinding binding;

		MineActionViewHolder(ItemMineActionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
