/*
 * Connects the order-submission screen to two beans and two listeners. The order bean fills the
 * price and item-count views, and the customer bean builds the receiver and address lines. The
 * listeners go to the bottom row and the submit button. Each setter sets its bit and schedules a
 * pass. executeBindings() takes and clears the flags, turns null strings into empty ones before
 * joining them with resource text, and writes only the groups whose masks match. Views found only
 * by id, such as the order list and the address row, are exposed for callers to fill themselves.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.SubmitOrderBean;

/**
 * Binding for the order-submission screen. The bits are click listener 1, order 2, customer 4,
 * address listener 8 and full refresh 16. Each mask in executeBindings() is one bit plus 16; for example, 20 = 4
 * | 16.
 */
public class SubmitOrderActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout addressLl;
    @NonNull
    public final LinearLayout bottomLayout;
    @Nullable
    public final View layoutIdCard;
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener addressClickListener;
    @Nullable
    private SubmitOrderBean.CustomerBean customer;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private SubmitOrderBean submitOrder;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout customerLl;
    @NonNull
    private final LinearLayout bottomLl;
    @NonNull
    private final TextView receiverTv;
    @NonNull
    private final TextView addressTv;
    @NonNull
    private final TextView rmbTv;
    @NonNull
    private final RelativeLayout orderRl;
    @NonNull
    public final RecyclerView orderListRv;
    @NonNull
    public final TextView orderNoAddressTv;
    @NonNull
    public final TextView submitBtnTv;
    @NonNull
    public final TextView totalNumTv;
    @NonNull
    public final TextView productAmountTv;

    static {
        // Slot 1, the customer row, includes the title bar, whose binding goes to slot 9; slot 0
        // is the root.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"layout_title_bar"}, new int[]{9}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Slots 8 and 10 to 14 are views with ids but no binding expressions, so their tags are
        // left untouched in the constructor.
        sViewsWithIds.put(R.id.layout_id_card, 8);
        sViewsWithIds.put(R.id.address_ll, 10);
        sViewsWithIds.put(R.id.order_no_address_tv, 11);
        sViewsWithIds.put(R.id.order_list_rv, 12);
        sViewsWithIds.put(R.id.bottom_layout, 13);
        sViewsWithIds.put(R.id.product_amount_tv, 14);
    }

    public SubmitOrderActivityBinding(@NonNull android.databinding.DataBindingComponent d, @NonNull View view) {
        super(d, view, 0);
        // -1 marks every bit pending until invalidateAll() below replaces it with 16.
        mDirtyFlags = -1L;
        Object aobj[] = mapBindings(d, view, 15, sIncludes, sViewsWithIds);
        addressLl = (LinearLayout) aobj[10];
        bottomLayout = (LinearLayout) aobj[13];
        layoutIdCard = (View) aobj[8];
        orderRl = (RelativeLayout) aobj[0];
        orderRl.setTag(null);
        customerLl = (LinearLayout) aobj[1];
        customerLl.setTag(null);
        titleBar = (LayoutTitleBarBinding) aobj[9];
        setContainedBinding(titleBar);
        bottomLl = (LinearLayout) aobj[2];
        bottomLl.setTag(null);
        receiverTv = (TextView) aobj[3];
        receiverTv.setTag(null);
        addressTv = (TextView) aobj[4];
        addressTv.setTag(null);
        rmbTv = (TextView) aobj[6];
        rmbTv.setTag(null);
        orderListRv = (RecyclerView) aobj[12];
        orderNoAddressTv = (TextView) aobj[11];
        totalNumTv = (TextView) aobj[5];
        totalNumTv.setTag(null);
        productAmountTv = (TextView) aobj[14];
        submitBtnTv = (TextView) aobj[7];
        submitBtnTv.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static SubmitOrderActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent d) {
        if (!"layout/activity_submit_order_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new SubmitOrderActivityBinding(d, view);
        }
    }

    /**
     * Full refresh sets only bit 16, which every mask in executeBindings() contains. It also resets the title
     * bar.
     */
    public void invalidateAll() {
        // Marks every binding as dirty
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if any bit is set here, otherwise it asks the title bar.
            if (mDirtyFlags != 0L)
                return true;
        }
        if (titleBar.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock means a setter that runs during this pass leaves its bit set
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String totalPrice = null;
        View.OnClickListener onclicklistener = clickListener;
        SubmitOrderBean submitorderbean = submitOrder;
        SubmitOrderBean.CustomerBean customerbean = customer;
        View.OnClickListener addressListener = addressClickListener;
        String totalNumText;
        boolean totalPriceMissing;
        // Mask 18 = 2 | 16. With a null order bean the price stays null and the count falls back
        // to 0, so totalNumTv shows "0".
        if ((dirtyFlags & 18L) != 0L) {
            int totalNum;
            if (submitorderbean != null) {
                totalPrice = submitorderbean.getTotal_price();
                totalNum = submitorderbean.getTotal_num();
            } else {
                totalNum = 0;
            }
            totalPriceMissing = totalPrice == null;
            totalNumText = String.valueOf(totalNum);
            if ((dirtyFlags & 18L) != 0L) {
                if (totalPriceMissing) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            totalNumText = null;
            totalPriceMissing = false;
        }
        String customerName;
        String telephone;
        String address;
        boolean nameMissing;
        boolean telephoneMissing;
        boolean addressMissing;
        // Mask 20 = 4 | 16. A null customer leaves all three fields null, and they become empty
        // strings further down.
        if ((dirtyFlags & 20L) != 0L) {
            if (customerbean != null) {
                customerName = customerbean.getCustomer_name();
                telephone = customerbean.getTelephone();
                address = customerbean.getAddress();
            } else {
                address = null;
                customerName = null;
                telephone = null;
            }
            nameMissing = customerName == null;
            telephoneMissing = telephone == null;
            addressMissing = address == null;
            if ((dirtyFlags & 20L) != 0L) {
                if (nameMissing) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 20L) != 0L) {
                if (telephoneMissing) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 20L) != 0L) {
                if (addressMissing) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            address = null;
            telephone = null;
            addressMissing = false;
            nameMissing = false;
            telephoneMissing = false;
            customerName = null;
        }
        String addressText;
        String receiverText;
        if ((dirtyFlags & 20L) != 0L) {
            // Each null field becomes "" so that string concatenation does not print the word
            // "null".
            String addressValue = addressMissing ? "" : address;
            String nameValue = nameMissing ? "" : customerName;
            String telephoneValue = telephoneMissing ? "" : telephone;
            addressText = addressTv.getResources().getString(R.string.order_address) + " " + addressValue;
            // The separating spaces are always added. Example: name "A" with a null telephone
            // gives the receiver_ text, a space, "A" and a space, so the line ends in a space.
            receiverText = receiverTv.getResources().getString(R.string.receiver_) + " " + nameValue + " " + telephoneValue;
        } else {
            receiverText = null;
            addressText = null;
        }
        String priceText;
        if ((dirtyFlags & 18L) != 0L) {
            String priceValue = totalPriceMissing ? "" : totalPrice;
            // Unlike the customer lines, no space separates the currency text from the price. A
            // null price leaves only the currency text.
            priceText = rmbTv.getResources().getString(R.string.RMB) + priceValue;
        } else {
            priceText = null;
        }
        // Mask 24 = 8 | 16; the address listener is attached to bottomLl.
        if ((dirtyFlags & 24L) != 0L)
            bottomLl.setOnClickListener(addressListener);
        if ((dirtyFlags & 20L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(receiverTv, receiverText);
            android.databinding.adapters.TextViewBindingAdapter.setText(addressTv, addressText);
        }
        if ((dirtyFlags & 18L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(rmbTv, priceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(totalNumTv, totalNumText);
        }
        // Mask 17 = 1 | 16; only the submit button uses the click listener.
        if ((dirtyFlags & 17L) != 0L)
            submitBtnTv.setOnClickListener(onclicklistener);
        executeBindingsOn(titleBar);
    }

    /**
     * Bit 8, read only for bottomLl.
     */
    public void setAddressClickListener(@Nullable View.OnClickListener onclicklistener) {
        addressClickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    /**
     * Bit 4. The customer's fields are read only in the next pass, so later edits to the same bean
     * object need another call or invalidateAll().
     */
    public void setCustomer(@Nullable SubmitOrderBean.CustomerBean customerbean) {
        customer = customerbean;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Bit 2, which drives rmbTv and totalNumTv; the bean is read only in the next pass.
     */
    public void setSubmitOrder(@Nullable SubmitOrderBean submitorderbean) {
        submitOrder = submitorderbean;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(99);
        super.requestRebind();
    }
}
