/*
 * Shows performance groups as rows that expand and collapse, with at most one group open at a
 * time, tracked by expandedPosition. Each bind writes the group into the row binding and then
 * rebuilds its order views by hand. One view is inflated per order, and inside it one view per
 * product and one button per action. Taps on a title call toggleExpanded, which refreshes the
 * affected rows. Taps on a product list or an action button go to the OrderActionListener given to
 * the constructor. Rows appear only after setPerformances has supplied a list.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemAllorderDateBinding;
import com.garrarex.app.bean.IncomeBean;

import java.util.List;

/**
 * 功能:业绩adepter
 */

public class IncomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Groups to display. Each group holds its own list of orders. It stays null until
     * setPerformances is called, and getItemCount reports 0 while it is null.
     */
    private List<IncomeBean.PerformanceListsBean> performances;
    private OrderActionListener listener;
    /**
     * Callbacks for taps inside an order. onOrderClick gets the order id when its product list is
     * tapped. onActionClick gets the whole order bean together with the action whose button was
     * tapped.
     */
    public interface OrderActionListener {
        void onOrderClick(String orderId);

        void onActionClick(IncomeBean.PerformanceListsBean.ListBean bean, IncomeBean.PerformanceListsBean.ListBean.ActionListBean action);
    }
    /**
     * Adapter position of the open group, or -1 when every group is collapsed. It is compared
     * against each bound position, so only the matching row shows its up arrow and its orders.
     */
    int expandedPosition = -1;


    public IncomeAdapter(Context context, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Swaps in the new list reference and redraws every row. expandedPosition is kept, so the same
     * index stays open against the new data.
     */
    public void setPerformances(List<IncomeBean.PerformanceListsBean> performances) {
        this.performances = performances;
        notifyDataSetChanged();
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createDateViewHolder(parent, viewType);

    }

    public DateViewHolder createDateViewHolder(ViewGroup parent, int viewType) {

        ItemAllorderDateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_allorder_date, parent, false);

        return new DateViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns DateViewHolder, so this check always passes. The
        // arrow and the visibility of the order layout are set on both branches, so a recycled
        // holder never keeps the open or closed look of the group it showed before.
        if (holder instanceof DateViewHolder) {
            ((DateViewHolder) holder).binding.setPerformance(performances.get(position));
            ((DateViewHolder) holder).binding.arrowImg.setBackgroundResource(position == expandedPosition ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
            ((DateViewHolder) holder).binding.orderLayout.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
            ((DateViewHolder) holder).binding.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound, not the holder's current
                    // position.
                    toggleExpanded(position);
                }
            });

            ((DateViewHolder) holder).binding.orderLayout.removeAllViews();

            // Order views are rebuilt on every bind, even while the group is collapsed and the
            // layout is GONE. Clearing orderLayout just before this loop keeps a recycled holder
            // from stacking new orders on top of those from its previous group. The customer line
            // joins the ship name and the mobile number with no separator.
            for (int i = 0; i < performances.get(position).getList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_list, ((DateViewHolder) holder).binding.orderLayout, false);
                ((TextView) view.findViewById(R.id.order_customer_tv)).setText(performances.get(position).getList().get(i).getShip_name() + performances.get(position).getList().get(i).getShip_mobile());
                ((TextView) view.findViewById(R.id.order_address_tv)).setText(performances.get(position).getList().get(i).getShip_address());
                ((TextView) view.findViewById(R.id.order_state_tv)).setText(performances.get(position).getList().get(i).getStatus_desc());
                ((TextView) view.findViewById(R.id.product_amount_tv)).setText(context.getResources().getString(R.string.gong) + performances.get(position).getList().get(i).getNum() + context.getResources().getString(R.string.jianshangpin));
                ((TextView) view.findViewById(R.id.order_total_tv)).setText(context.getResources().getString(R.string.RMB) + performances.get(position).getList().get(i).getNeed_pay_price());
                ((TextView) view.findViewById(R.id.order_freight_tv)).setText(context.getResources().getString(R.string.yunfeistart) + performances.get(position).getList().get(i).getFreight() + context.getResources().getString(R.string.yunfeiend));

                LinearLayout productlist = (LinearLayout) view.findViewById(R.id.product_list_ll);
                // Clears any children the inflated layout may already hold in this container
                // before the product rows are added.
                productlist.removeAllViews();
                for (IncomeBean.PerformanceListsBean.ListBean.ProductListBean productListBean : performances.get(position).getList().get(i).getProduct_list()) {
                    View productView = LayoutInflater.from(context).inflate(R.layout.item_order_product_list, productlist, false);
                    ImageView product_iv = (ImageView) productView.findViewById(R.id.product_iv);
                    // The default picture shows while the image loads and again if loading fails.
                    Glide.with(context).load(productListBean.getImage_url()).error(R.mipmap.default_pic).placeholder(R.mipmap.default_pic).into(product_iv);
                    TextView activity_title_tv = (TextView) productView.findViewById(R.id.activity_title_tv);
                    // An empty activity title hides the label. Any other title is shown, and its
                    // visibility is set explicitly.
                    if (productListBean.getActivity_title().equals("")) {
                        activity_title_tv.setVisibility(View.GONE);
                    } else {
                        activity_title_tv.setText(productListBean.getActivity_title());
                        activity_title_tv.setVisibility(View.VISIBLE);
                    }
                    ((TextView) productView.findViewById(R.id.name_tv)).setText(productListBean.getProduct_name());
                    ((TextView) productView.findViewById(R.id.stand_tv)).setText(productListBean.getStandard_string());
                    ((TextView) productView.findViewById(R.id.product_price_tv)).setText(context.getResources().getString(R.string.RMB) + " " + productListBean.getRank_price());
                    ((TextView) productView.findViewById(R.id.product_num_tv)).setText("x " + productListBean.getNum());
                    productlist.addView(productView);
                }
                // Copies the loop index into a final local so the anonymous listener can capture
                // it.
                final int n = i;
                productlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the performances field when the tap happens, so the id comes from
                        // whatever list is held at that moment, at the captured group and order
                        // indices.
                        listener.onOrderClick(performances.get(position).getList().get(n).getId());
                    }
                });
                LinearLayout llOrderAction = (LinearLayout) view.findViewById(R.id.order_state_button_ll);
                llOrderAction.removeAllViews();
                for (final IncomeBean.PerformanceListsBean.ListBean.ActionListBean action : performances.get(position).getList().get(i).getAction_list()) {
                    View actionView = LayoutInflater.from(context).inflate(R.layout.item_order_action_button, llOrderAction, false);
                    Button btn = (Button) actionView.findViewById(R.id.btn_action);
                    btn.setText(action.getTitle());
                    // The actions to_pay, confirm_receipt and buy_again get the highlighted button
                    // background. Every other action gets the normal background and a grey text
                    // colour.
                    if (action.getAction().equals("to_pay") || action.getAction().equals("confirm_receipt") || action.getAction().equals("buy_again")) {
                        btn.setBackgroundResource(R.drawable.order_pay_btn);
                    } else {
                        btn.setTextColor(Color.parseColor("#565656"));
                        btn.setBackgroundResource(R.drawable.order_pay_btn_normal);
                    }
                    // Same capture as n, here needed by each action button's listener.
                    final int m = i;
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onActionClick(performances.get(position).getList().get(m), action);
                        }
                    });
                    llOrderAction.addView(actionView);
                }
                ((DateViewHolder) holder).binding.orderLayout.addView(view);
            }
        }
    }

    /**
     * Closes the open group when it is tapped again, and otherwise moves the open state to the
     * tapped group. For example, with group 1 open, a tap on 2 refreshes 1 so it collapses, stores
     * 2, then refreshes 2. A second tap on 2 sets -1 and refreshes only 2. When nothing is open,
     * the first notify is called with -1.
     */
    public void toggleExpanded(int position) {
        if (expandedPosition != position) {
            notifyItemChanged(expandedPosition);
            expandedPosition = position;
        } else {
            expandedPosition = -1;
        }
        notifyItemChanged(position);
    }

    @Override

    public int getItemCount() {

        return performances == null ? 0 : performances.size();

    }

    /**
     * Holds the data-binding object for one group row, so bind code reaches its views without
     * lookups.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        private ItemAllorderDateBinding binding;

        DateViewHolder(ItemAllorderDateBinding binding) {

            super(binding.getRoot());
            this.binding = binding;

        }

    }
}
