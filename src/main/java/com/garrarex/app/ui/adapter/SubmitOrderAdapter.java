/*
 * Builds the order-confirmation list: each row is one supplier's order, showing its icon, a remark
 * field and a product row built in code for each product. Text typed into any remark field is
 * stored in the remarks map under a key made from the row position (and product index), and is
 * also written onto the matching bean. Each bind reads those keys back into the beans, so remarks
 * survive view recycling. Rebinding replaces the order remark watcher kept in the holder and
 * rebuilds all product rows from scratch.
 */
package com.garrarex.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.bean.SubmitOrderBean;
import com.garrarex.app.databinding.ItemSubmitListBinding;
import com.garrarex.app.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Shows one supplier order per row, with the products of that order listed inside the row.
 */
public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderAdapter.SubmitOrderHolder> {
    private List<SubmitOrderBean.OrderListBean> orders;
    private Activity activity;
    /**
     * Remark text by key: order remarks use position + "Remark" (row 2 is "2Remark"), product
     * remarks use position + "_" + index + "Product_remark" (row 2, first product is
     * "2_0Product_remark").
     */
    private HashMap<String, String> remarks;

    /**
     * 构造方法
     *
     * @param activity 上下文
     */
    public SubmitOrderAdapter(Activity activity) {
        this.activity = activity;
        remarks = new HashMap<>();
    }

    @Override
    public SubmitOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSubmitListBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_submit_list, parent, false);
        return new SubmitOrderHolder(binding);
    }

    @Override
    public void onBindViewHolder(SubmitOrderHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SubmitOrderBean.OrderListBean order = orders.get(position);
        holder.binding.setOrderList(order);
        Glide.with(activity).load(order.getSupplier_icon()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(holder.binding.orderIv);
        // Copies any remark typed earlier for this position back onto the bean; it is null if
        // nothing was typed.
        order.setRemark(remarks.get(position + "Remark"));
        // The recycled holder still carries the watcher from its last bind, which would write
        // under the old position's key; keeping it in remarkWatcher is what allows removing it.
        holder.binding.remarkEt.removeTextChangedListener(holder.remarkWatcher);
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is built from the position captured at bind time, which is why the lint
                // warning about a final position is suppressed.
                remarks.put(position + "Remark", holder.binding.remarkEt.getText().toString());
                order.setRemark(holder.binding.remarkEt.getText().toString());
            }
        };
        holder.binding.remarkEt.addTextChangedListener(holder.remarkWatcher);

        // Product rows are rebuilt on every bind, so old rows must go first or a recycled holder
        // would pile up rows from earlier orders.
        holder.binding.productListLl.removeAllViews();
        for (int j = 0; j < orders.get(position).getProduct_list().size(); j++) {
            final SubmitOrderBean.OrderListBean.ProductListBean productList = orders.get(position).getProduct_list().get(j);
            View mView = LayoutInflater.from(activity).inflate(R.layout.item_order_product_list, holder.binding.productListLl, false);
            ImageView productIv = mView.findViewById(R.id.product_iv);
            Glide.with(activity).load(productList.getImage_url()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(productIv);
            TextView activity_title_tv = mView.findViewById(R.id.activity_title_tv);
            TextView unit_price_tv = mView.findViewById(R.id.unit_price_tv);

            // An empty activity title hides the title and clears the list price; otherwise the
            // title shows and unit_price is drawn struck through as the price before the offer.
            if (productList.getActivity_title().equals("")) {
                activity_title_tv.setVisibility(View.GONE);
                unit_price_tv.setText("");
            } else {
                activity_title_tv.setText(productList.getActivity_title());
                activity_title_tv.setVisibility(View.VISIBLE);
                //价格
                String value = this.activity.getResources().getString(R.string.RMB) + " " + productList.getUnit_price();
                unit_price_tv.setText(value);
                unit_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            TextView nameTv = mView.findViewById(R.id.name_tv);
            nameTv.setText(productList.getProduct_name());
            // Supply channel 0 shows the plain name; any other value puts the "overseas" string
            // and a space before the name, then covers that string's characters with the
            // ic_overseas image, leaving the space and name as text.
            if (productList.getSupply_channel() == 0) {
                nameTv.setText(productList.getProduct_name());
            } else {
                //海外商品
                String preStr = this.activity.getResources().getString(R.string.overseas) + " ";
                SpannableString span = new SpannableString(preStr + productList.getProduct_name());
                ImageSpan imgSpan = new ImageSpan(this.activity, R.mipmap.ic_overseas);
                //替换掉用于拼接的overseasStr
                span.setSpan(imgSpan, 0, this.activity.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                nameTv.setText(span);
            }
            TextView stand_tv = mView.findViewById(R.id.stand_tv);
            stand_tv.setText(productList.getStandard_string());
            TextView product_price_tv = mView.findViewById(R.id.product_price_tv);
            // The price shown per product is rank_price, after the currency symbol and a space.
            String str = this.activity.getResources().getString(R.string.RMB) + " " + productList.getRank_price();
            product_price_tv.setText(str);
            TextView product_num_tv = mView.findViewById(R.id.product_num_tv);
            product_num_tv.setText("x " + productList.getNum());
            final EditText productRemarkEt = mView.findViewById(R.id.remark_et);
            productRemarkEt.setVisibility(View.VISIBLE);
            // The text is restored before the watcher is attached, so restoring does not write
            // back; the row was just inflated, so it has no earlier watchers.
            productRemarkEt.setText(remarks.get(position + "_" + j + "Product_remark"));
            productList.setProduct_remark(remarks.get(position + "_" + j + "Product_remark"));
            // Copies the loop index into a final local the watcher can capture for its key.
            final int k = j;
            productRemarkEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the map and the bean in step on every edit under this product's
                    // position-and-index key.
                    remarks.put(position + "_" + k + "Product_remark", productRemarkEt.getText().toString());
                    productList.setProduct_remark(productRemarkEt.getText().toString());
                }
            });
            holder.binding.productListLl.addView(mView);
        }
    }

    /**
     * 设置数据方法
     *
     * @param orders 列表
     */
    public void setOrders(List<SubmitOrderBean.OrderListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * 返回数据数目
     *
     * @return 数目
     */
    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(orders);
    }

    //ViewHolder
    class SubmitOrderHolder extends RecyclerView.ViewHolder {
        private ItemSubmitListBinding binding;
        private TextWatcher remarkWatcher;

        /* Holder构造方法 */
        SubmitOrderHolder(ItemSubmitListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
