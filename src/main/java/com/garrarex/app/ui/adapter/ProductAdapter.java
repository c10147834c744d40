/*
 * Shows product cards, each with its name, an image loaded through Glide, and the other fields
 * bound through the row's data binding. Products whose supply_channel is not 0 get their name
 * prefixed with an inline image badge. A tap anywhere on a card opens ProductDetailActivity for
 * that product's id, using custom transition animations. The card list comes from setProducts,
 * which redraws every row.
 */
package com.garrarex.app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemOftenBuyProductRvBinding;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
	private List<ProductListBean> products;
	private Activity activity;

	public ProductAdapter(Activity activity) {
		this.activity = activity;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createProductViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ProductViewHolder) holder, position);
	}

	/**
	 * Replaces the list reference and redraws all rows.
	 */
	public void setProducts(List<ProductListBean> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
		ItemOftenBuyProductRvBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.item_often_buy_product_rv,parent,false);
		return new ProductViewHolder(binding);
	}

	public void bindViewHolder(ProductViewHolder holder, int position) {
		final ProductListBean product = products.get(position);
		holder.binding.setProduct(product);
		// A channel of 0 shows the plain name. Any other value builds the badged name below.
		if (product.getSupply_channel() == 0){
			holder.binding.nameTv.setText(product.name);
		}else {
			// The text is the overseas label string, one space, then the name. The ImageSpan
			// covers exactly the label's characters, so those characters are drawn as the
			// ic_overseas image. For example, with a 2-character label and the name "Tea", the
			// text has 6 characters, the image replaces indices 0 to 2, and "Tea" starts at index
			// 3 after the space.
			SpannableString s=new SpannableString(activity.getString(R.string.overseas)+" "+product.name);
			s.setSpan(new ImageSpan(activity,R.mipmap.ic_overseas),0, activity.getString(R.string.overseas).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.binding.nameTv.setText(s);
		}
		// The default picture shows while loading and again if the image fails to load.
		Glide.with(activity).load(product.icon_url).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(holder.binding.productIv);
		holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ProductDetailActivity.class);
				// The product id travels under the "product_id" extra, read from the product
				// captured at bind time.
				intent.putExtra("product_id", product.id);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
			}
		});
	}

	@Override
	public int getItemCount() {
		return CollectionUtil.sizeOf(products);
	}

	class ProductViewHolder extends RecyclerView.ViewHolder {

		private ItemOftenBuyProductRvBinding binding;

		ProductViewHolder(ItemOftenBuyProductRvBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
