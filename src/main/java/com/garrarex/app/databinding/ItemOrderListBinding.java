/*
 * Binds an order card: receiver, address, status, count, total and freight TextViews come from
 * binding tags, while an id-card section and two LinearLayouts for the product list and state
 * buttons are found by id and only exposed. setOrder stores an OrderListBean, sets bit 1 and
 * requests a rebind, and invalidateAll sets bit 4. executeBindings reads the order's fields and
 * builds each label by joining string resources with the values, replacing a missing count, price
 * or freight with an empty string.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.OrderListBean;

public class ItemOrderListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public final View layoutIdCard;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private OrderListBean mOrder;
    /**
     * Bit 1 is a new order and bit 4 a full rebind; -1 keeps every bit set until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView shipAddressTv;
    @NonNull
    public final TextView receiverTv;
    @NonNull
    public final TextView freightTv;
    @NonNull
    public final LinearLayout orderStateButtonLl;
    @NonNull
    public final TextView statusTv;
    @NonNull
    public final TextView totalPriceTv;
    @NonNull
    public final TextView countTv;
    @NonNull
    public final LinearLayout productListLl;

    static {
        // Slots 7 to 9 are found by id, while the root and the six TextViews in slots 0 to 6 come
        // from binding tags.
        sViewsWithIds.put(R.id.layout_id_card, 7);
        sViewsWithIds.put(R.id.product_list_ll, 8);
        sViewsWithIds.put(R.id.order_state_button_ll, 9);
    }

    public ItemOrderListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.layoutIdCard = (View) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shipAddressTv = (TextView) bindings[2];
        this.shipAddressTv.setTag(null);
        this.receiverTv = (TextView) bindings[1];
        this.receiverTv.setTag(null);
        this.freightTv = (TextView) bindings[6];
        this.freightTv.setTag(null);
        // The three id-mapped views keep their tags, and executeBindings never writes to them.
        this.orderStateButtonLl = (LinearLayout) bindings[9];
        this.statusTv = (TextView) bindings[3];
        this.statusTv.setTag(null);
        this.totalPriceTv = (TextView) bindings[5];
        this.totalPriceTv.setTag(null);
        this.countTv = (TextView) bindings[4];
        this.countTv.setTag(null);
        this.productListLl = (LinearLayout) bindings[8];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside mask 5, so it refreshes every label.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    public void setOrder(@Nullable OrderListBean Order) {
        this.mOrder = Order;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Property callbacks are notified before the rebind is requested.
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String shipAddressOrder = null;
        String freightTvGetResourcesGetStringYunfeiendOrder = null;
        String shipMobileOrder = null;
        String numOrder = null;
        boolean numOrderNull = false;
        String totalPriceTvGetResourcesGetStringHejiRMBOrder = null;
        String countTvGetResourcesGetStringShangpin = null;
        String needPayPriceOrder = null;
        String statusDescOrder = null;
        String sShipNameShipMobileOrder = null;
        CharSequence num = null;
        OrderListBean order = null;
        String freightOrder = null;
        String shipNameOrder = null;
        boolean freightTxtOrderNull = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits in one locked step keeps an order that is set
            // afterwards from being wiped by this pass.
            this.mDirtyFlags = 0;
        }
        boolean needPayPriceOrderNull = false;
        order = this.mOrder;
        // Mask 5 matches a new order or a full rebind.
        if ((dirtyFlags & 5) != 0) {
            // With a null order every value stays null, so count, price and freight become empty
            // strings below, while address and status go to their views as null.
            if (order != null) {
                shipMobileOrder = order.getShip_mobile();
                numOrder = order.getNum();
                shipAddressOrder = order.getShip_address();
                statusDescOrder = order.getStatus_desc();
                shipNameOrder = order.getShip_name();
                needPayPriceOrder = order.getNeed_pay_price();
                freightOrder = order.getFreight();
            }
            numOrderNull = numOrder == null;
            // Name and mobile are joined with two spaces between them.
            sShipNameShipMobileOrder = shipNameOrder + "  " + shipMobileOrder;
            needPayPriceOrderNull = needPayPriceOrder == null;
            freightTxtOrderNull = freightOrder == null;
            if ((dirtyFlags & 5) != 0) {
                if (numOrderNull) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (needPayPriceOrderNull) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (freightTxtOrderNull) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        }
        // Each missing value becomes "", so the surrounding resource text still shows on its own.
        if ((dirtyFlags & 5) != 0) {
            if (numOrderNull) {
                num = "";
            } else {
                num = numOrder;
            }
            String freightTxt;
            if (freightTxtOrderNull) {
                freightTxt = "";
            } else {
                freightTxt = freightOrder;
            }
            String needPayPriceTxt;
            if (needPayPriceOrderNull) {
                needPayPriceTxt = "";
            } else {
                needPayPriceTxt = needPayPriceOrder;
            }
            // The total is the hejiRMB resource followed by the price; for a price of "99.00" it
            // is that resource text, then 99.00.
            totalPriceTvGetResourcesGetStringHejiRMBOrder = this.totalPriceTv.getResources().getString(R.string.hejiRMB) + needPayPriceTxt;
            // Freight is built in two steps, with yunfeistart and the value here and yunfeiend
            // appended below, so a freight of "10" gives yunfeistart, 10 and yunfeiend in that
            // order.
            freightTvGetResourcesGetStringYunfeiendOrder = this.freightTv.getResources().getString(R.string.yunfeistart) + freightTxt;
            // The count is wrapped the same way, with gong, the number, and then jianshangpin
            // appended two lines down, so a count of "3" gives gong, 3 and jianshangpin.
            countTvGetResourcesGetStringShangpin = this.countTv.getResources().getString(R.string.gong) + num;
            freightTvGetResourcesGetStringYunfeiendOrder += this.freightTv.getResources().getString(R.string.yunfeiend);
            countTvGetResourcesGetStringShangpin = countTvGetResourcesGetStringShangpin + this.countTv.getResources().getString(R.string.jianshangpin);
        }
        if ((dirtyFlags & 5) != 0) {
            // All six labels are written together when mask 5 matches, and nothing else in the
            // layout changes.
            TextViewBindingAdapter.setText(this.shipAddressTv, shipAddressOrder);
            TextViewBindingAdapter.setText(this.receiverTv, sShipNameShipMobileOrder);
            TextViewBindingAdapter.setText(this.freightTv, freightTvGetResourcesGetStringYunfeiendOrder);
            TextViewBindingAdapter.setText(this.statusTv, statusDescOrder);
            TextViewBindingAdapter.setText(this.totalPriceTv, totalPriceTvGetResourcesGetStringHejiRMBOrder);
            TextViewBindingAdapter.setText(this.countTv, countTvGetResourcesGetStringShangpin);
        }
    }

    @NonNull
    public static ItemOrderListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Any other tag, or no tag at all, ends in the exception that reports the tag.
        if ("layout/item_order_list_0".equals(tag)) {
            return new ItemOrderListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
}
