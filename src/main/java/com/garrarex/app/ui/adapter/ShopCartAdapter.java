/*
 * Shows a cart grouped by shop: each RecyclerView row is a shop header, and one inflated product
 * view per item is appended to its layout. setAddresses replaces the data and redraws every row.
 * Each product view sets its icons, colours and quantity controls from soldStatus, stockStatus and
 * num. Clicks and quantity edits are reported through OnCartActionListener with the shop position
 * and product index, so setListener must be called before the user can interact.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.databinding.ShopCartItemBinding;
import com.garrarex.app.databinding.ShopCartParentItemBinding;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.StringUtil;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopCartViewHolder> {
    private Activity activity;
    private List<ShopCartBean> items;
    private OnCartActionListener listener;

    public ShopCartAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; later changes to that list show only
     * after another notify.
     */
    public void setAddresses(List<ShopCartBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ShopCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShopCartParentItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.item_shop_cart_parent,
                parent,
                false);
        return new ShopCartViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ShopCartViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final int p1 = position;
        ShopCartBean item = items.get(position);

        holder.binding.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 2 is a shop-level click; -1 marks that no product is involved.
                listener.onItemValueAction(2, p1, -1);
            }
        });

        holder.binding.setShopCart(item);

        if (item.isSelect) {
            holder.binding.actionIcon.setImageResource(R.mipmap.ic_shop_cart_select);
        } else {
            holder.binding.actionIcon.setImageResource(R.mipmap.ic_shop_cart_not_select);
        }

        // A recycled holder still carries the previous shop's product views. Everything after
        // child 0 is removed before adding this shop's products, even when it has none.
        holder.binding.parentLayout.removeViews(1, holder.binding.parentLayout.getChildCount() - 1);
        if (CollectionUtil.isNotEmpty(item.list)) {
            for (int curPosition = 0; curPosition < item.list.size(); curPosition++) {
                final int childPosition = curPosition;
                ShopCartItemBean bean = item.list.get(curPosition);
                holder.binding.parentLayout.addView(createItemView(holder.binding.parentLayout, bean, position, childPosition));
            }
        }
    }

    /**
     * A fresh binding is inflated for every product, so fields not set below keep the layout's
     * defaults rather than values from an earlier product. attachToRoot is false because
     * onBindViewHolder adds the view itself.
     */
    private View createItemView(ViewGroup parent, final ShopCartItemBean item, final int position, final int childPosition) {

        ShopCartItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.item_shop_cart, parent, false);
        binding.setItem(item);
        Glide.with(activity)
                .load(item.icon_url)
                .error(R.mipmap.default_pic)
                .into(binding.productImage);

        // getSupplyChannel is checked for null before == 1 so the Integer is not unboxed from
        // null. The overseas label is put in front of the name and its characters are replaced by
        // an icon; e.g. a 2-character label gets an ImageSpan over 0..2.
        if (item.getSupplyChannel() != null && item.getSupplyChannel() == 1) {
            SpannableString str = new SpannableString(activity.getResources().getString(R.string.overseas) + " " + item.name);
            str.setSpan(new ImageSpan(activity, R.mipmap.ic_overseas), 0, activity.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.nameText.setText(str);
        } else {
            binding.nameText.setText(item.getName());
        }


        if (item.soldStatus == 0) {
            binding.failureIcon.setVisibility(View.VISIBLE);
            binding.failureIcon.setBackgroundColor(ContextCompat.getColor(activity, R.color.alpha));
            if (item.stockStatus == 0) {
                binding.failureIcon.setImageResource(R.mipmap.ic_shop_cart_sell_null);
            } else {
                binding.failureIcon.setImageResource(R.mipmap.ic_shop_cart_sell_failure);
            }
        } else {
            binding.failureIcon.setVisibility(View.GONE);
            binding.failureIcon.setBackground(null);
        }
        //若商品已下架  设置增减按钮为变灰并禁用
        if (item.soldStatus == 0 || item.stockStatus == 0) {
            binding.deleteIcon.setImageResource(R.mipmap.ic_shop_cart_add_disable);
            binding.deleteIcon.setEnabled(false);
            binding.addIcon.setImageResource(R.mipmap.ic_shop_cart_remove_disable);
            binding.addIcon.setEnabled(false);
            binding.numEdit.setTextColor(ContextCompat.getColor(activity, R.color.home_coming_soon));
            binding.numEdit.setEnabled(false);
        } else {
            // With 999 items, deleteIcon (which shows the add image) is disabled and addIcon stays
            // enabled. With 1 item this is reversed. numEdit is set only in the last branch, so in
            // these two it keeps the layout default.
            if (item.num == 999) {
                binding.deleteIcon.setImageResource(R.mipmap.ic_shop_cart_add_disable);
                binding.deleteIcon.setEnabled(false);
                binding.addIcon.setImageResource(R.mipmap.ic_shop_cart_remove);
                binding.addIcon.setEnabled(true);
            } else if (item.num == 1) {
                // 若购物车数量 == 1
                binding.deleteIcon.setImageResource(R.mipmap.ic_shop_cart_add);
                binding.deleteIcon.setEnabled(true);
                binding.addIcon.setImageResource(R.mipmap.ic_shop_cart_remove_disable);
                binding.addIcon.setEnabled(false);
            } else {
                binding.deleteIcon.setImageResource(R.mipmap.ic_shop_cart_add);
                binding.deleteIcon.setEnabled(true);
                binding.addIcon.setImageResource(R.mipmap.ic_shop_cart_remove);
                binding.addIcon.setEnabled(true);
                binding.numEdit.setTextColor(ContextCompat.getColor(activity, R.color.primary_color));
                binding.numEdit.setEnabled(true);
            }
        }

        // Sets the failure icon's final state: soldStatus 0 shows the failure image and sets
        // isMarket to 0 on the bean, which hides the buying-time text below. Otherwise stock 0
        // shows the sold-out image, and anything else hides the icon.
        if (item.soldStatus == 0) {
            item.isMarket = 0;
            binding.failureIcon.setVisibility(View.VISIBLE);
            binding.failureIcon.setBackgroundColor(ContextCompat.getColor(activity, R.color.alpha));
            binding.failureIcon.setImageResource(R.mipmap.ic_shop_cart_sell_failure);
        } else {
            binding.failureIcon.setVisibility(View.VISIBLE);
            binding.failureIcon.setBackgroundColor(ContextCompat.getColor(activity, R.color.alpha));
            if (item.stockStatus == 0) {
                binding.failureIcon.setImageResource(R.mipmap.ic_shop_cart_sell_null);
            } else {
                binding.failureIcon.setVisibility(View.GONE);
                binding.failureIcon.setBackground(null);
            }
        }

        // Name and price keep their normal colours only when both the sold and stock statuses are
        // non-zero; otherwise both turn grey.
        if (item.soldStatus != 0 && item.stockStatus != 0) {
            binding.nameText.setTextColor(ContextCompat.getColor(activity, R.color.home_normal_txt));
            binding.priceText.setTextColor(ContextCompat.getColor(activity, R.color.red));
        } else {
            binding.nameText.setTextColor(ContextCompat.getColor(activity, R.color.gray_txt));
            binding.priceText.setTextColor(ContextCompat.getColor(activity, R.color.gray_txt));
        }

        // INVISIBLE rather than GONE keeps the text's space, so rows line up.
        binding.buyingTimeText.setVisibility(item.isMarket == 1 ? View.VISIBLE : View.INVISIBLE);

        if (item.isSelect) {
            binding.productIcon.setImageResource(R.mipmap.ic_shop_cart_select);
        } else {
            binding.productIcon.setImageResource(R.mipmap.ic_shop_cart_not_select);
        }

        binding.setProductClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 3 is a product-level click and carries both the shop and the product
                // index.
                listener.onItemValueAction(3, position, childPosition);
            }
        });

        binding.numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Relies on the field holding only digits that fit in an int. Clearing the field
                // resets it to "1", which calls this method again and reports a quantity of 1.
                if (StringUtil.isNotEmpty(s)) {
                    String str = s.toString();
                    listener.onQuantityChanged(position, childPosition, Integer.parseInt(str));
                } else {
                    binding.numEdit.setText("1");
                }
            }
        });

        binding.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteIcon reports through onItemAction and addIcon through
                // onItemSecondaryAction, both with the same pair of indexes.
                listener.onItemAction(position, childPosition);
            }
        });

        binding.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemSecondaryAction(position, childPosition);
            }
        });

        return binding.getRoot();
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    public void setListener(OnCartActionListener listener) {
        this.listener = listener;
    }

    class ShopCartViewHolder extends RecyclerView.ViewHolder {

        private ShopCartParentItemBinding binding;

        ShopCartViewHolder(ShopCartParentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * position is the shop's index in items and childPosition the product's index within that
     * shop's list.
     */
    public interface OnCartActionListener {
        void onItemAction(int position, int childPosition);

        void onItemValueAction(int float_action, int position, int childPosition);

        void onItemSecondaryAction(int position, int childPosition);
        //商品数量改变事件
        void onQuantityChanged(int position, int childPosition, int quantity);
    }
}
