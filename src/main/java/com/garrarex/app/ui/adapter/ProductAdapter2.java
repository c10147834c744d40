/*
 * Binds each product to the brand product item layout and adds the overseas icon before the names
 * of non-zero supply-channel products. It also loads the product picture and shows a badge when
 * is_market is 1. Tapping the row opens ProductDetailActivity with the product id. Two data-bound
 * click handlers forward the position to OnProductActionListener, which is given separately
 * through setListener.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemBrandProductRvBinding;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> {

  private Activity activity;
  private List<ProductListBean> products;
  private OnProductActionListener listener;

  public ProductAdapter2(Activity activity) {
    this.activity = activity;
  }

  public void setProducts(List<ProductListBean> products) {
    this.products = products;
    notifyDataSetChanged();
  }

  @Override
  public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemBrandProductRvBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_brand_product_rv, parent, false);
    return new ProductViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
    final ProductListBean product = products.get(position);
    holder.binding.setProduct(product);
    // Supply channel 0 shows the plain name; otherwise the overseas string's characters are
    // replaced by the icon, followed by a space and the name.
    if (product.getSupply_channel() == 0) {
      holder.binding.nameTv.setText(product.name);
    } else {
      SpannableString string = new SpannableString(activity.getResources().getString(R.string.overseas) + " " + product.name);
      string.setSpan(new ImageSpan(activity, R.mipmap.ic_overseas), 0, activity.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      holder.binding.nameTv.setText(string);
    }
    Glide.with(activity)
        .load(product.icon_url)
        .error(R.mipmap.default_pic)
        .into(holder.binding.productPic);
    // INVISIBLE rather than GONE keeps the badge's space, so the row layout is the same whatever
    // is_market is.
    holder.binding.buyingTimeTv.setVisibility(product.is_market == 1 ? View.VISIBLE : View.INVISIBLE);

    holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // The id travels to the detail screen under the extra key product_id.
        intent.putExtra("product_id", product.id);
        activity.startActivity(intent);
        // Called right after startActivity so the custom enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
      }
    });
    // The binding's productClickListener variable forwards to onCartClick and nameClickListener to
    // onBuyClick; the layout decides which views they attach to.
    holder.binding.setProductClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCartClick(position);
      }
    });
    holder.binding.setNameClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onBuyClick(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    return CollectionUtil.sizeOf(products);
  }

  class ProductViewHolder extends RecyclerView.ViewHolder {

    private ItemBrandProductRvBinding binding;

    ProductViewHolder(ItemBrandProductRvBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * Needed before either bound handler is tapped, since both call the listener directly.
   */
  public void setListener(OnProductActionListener listener) {
    this.listener = listener;
  }

  public interface OnProductActionListener {
    void onCartClick(int position);
    void onBuyClick(int position);
  }
}
