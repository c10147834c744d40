/*
 * Binds one row of an address picker: an AddressBean fills four texts, a fixed resource string
 * fills defaultTv, and one click listener goes on the whole row. Setters record their bit in
 * dirtyFlags and request a rebind. executeBindings takes and clears the bits and skips views whose
 * inputs did not change. Bit 4 means a full rebind and is the only bit that rewrites defaultTv, so
 * that text is set after construction and again only on invalidateAll.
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
import com.garrarex.app.bean.AddressBean;

/**
 * item-选择收货地址
 */
public class ItemAddressSelectBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Only idCardNumber_tv is found by id, and it fills slot 6 (labelTv); the six tagged views
     * fill slots 0 to 5.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.idCardNumber_tv, 6);
    }

    @NonNull
    public final TextView addressTv;

    @NonNull
    public final TextView addressStrTv;

    @NonNull
    public final TextView customerNameTv;

    @NonNull
    public final TextView telephoneTv;

    @NonNull
    public final TextView defaultTv;

    @NonNull
    public final TextView labelTv;

    @NonNull
    public final LinearLayout rootLayout;

    private AddressBean address;

    /**
     * -1 until the constructor's invalidateAll sets it to 4.
     */
    private long dirtyFlags = -1;

    private View.OnClickListener itemClickListener;

    public ItemAddressSelectBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.addressTv = (TextView) bindings[5];
        this.addressTv.setTag(null);
        this.addressStrTv = (TextView) bindings[4];
        this.addressStrTv.setTag(null);
        this.customerNameTv = (TextView) bindings[2];
        this.customerNameTv.setTag(null);
        this.telephoneTv = (TextView) bindings[3];
        this.telephoneTv.setTag(null);
        this.defaultTv = (TextView) bindings[1];
        this.defaultTv.setTag(null);
        // labelTv is only exposed as a field; executeBindings never writes it, and as a view found
        // by id it has no binding tag to clear.
        this.labelTv = (TextView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is flag 2, the full-rebind bit; it is part of masks 6 and 5, and on its own it
            // selects the defaultTv text.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setItemClickListener(@Nullable View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        synchronized (this) {
            // Bit 1 marks itemClickListener; only mask 5 reacts to it.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    public void setAddress(@Nullable AddressBean address) {
        this.address = address;
        synchronized (this) {
            // Bit 2 marks address; only mask 6 reacts to it.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits set by a setter during this pass stay for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String addressCustomer_name = null;
        String addressAddress = null;
        String addressTelephone = null;
        android.view.View.OnClickListener itemClickListener = this.itemClickListener;
        AddressBean address = this.address;
        java.lang.String addressAddressStr = null;


        // 6 = 2 (address) | 4 (full rebind).
        if ((dirtyFlags & 6) != 0) {


            // A null address leaves all four strings null, and the setText calls below receive
            // null for each text.
            if (address != null) {
                // read address.customer_name
                addressCustomer_name = address.customer_name;
                // read address.address
                addressAddress = address.address;
                // read address.telephone
                addressTelephone = address.telephone;
                // read address.address_str
                addressAddressStr = address.address_str;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.addressTv, addressAddress);
            TextViewBindingAdapter.setText(this.addressStrTv, addressAddressStr);
            TextViewBindingAdapter.setText(this.customerNameTv, addressCustomer_name);
            TextViewBindingAdapter.setText(this.telephoneTv, addressTelephone);
        }
        if ((dirtyFlags & 4) != 0) {
            // The empty strings on each side only make the expression a String; the text shown is
            // the default_address resource unchanged.
            TextViewBindingAdapter.setText(this.defaultTv, "" + this.defaultTv.getResources().getString(R.string.default_address) + "");
        }
        // 5 = 1 (itemClickListener) | 4 (full rebind); the listener, null or not, is handed to
        // setOnClickListener unchanged.
        if ((dirtyFlags & 5) != 0) {
            this.rootLayout.setOnClickListener(itemClickListener);
        }
    }

    @NonNull
    public static ItemAddressSelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_address_select_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressSelectBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemClickListener
        flag 1 (0x2L): address
        flag 2 (0x4L): null
    flag mapping end*/
}
