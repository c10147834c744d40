/*
 * Binds one address row: an AddressBean fills the name, telephone and address texts, and three
 * click listeners are attached to row views. Each setter stores its value, sets its own bit in
 * dirtyFlags (bits as in the flag mapping at the end) and asks for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose inputs changed. The
 * constructor maps the inflated views, then calls invalidateAll so the first pass writes
 * everything. Instances come from bind, which refuses a view whose tag is not this layout's.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.AddressBean;

/**
 * 地址管理
 */
public class ItemAddressBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Views found by id instead of by binding tag: the view with id idCardNumber_tv goes to slot 7
     * and line to slot 8 of the array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.idCardNumber_tv, 7);
        viewIdMap.put(R.id.line, 8);
    }

    @NonNull
    public final TextView addressTv;

    @NonNull
    public final TextView editTv;

    @NonNull
    public final TextView selectTv;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final View dividerView;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView customerNameTv;

    @NonNull
    public final TextView telephoneTv;

    @NonNull
    public final TextView defaultTv;

    /**
     * Last value passed to setAddress; it is read only in executeBindings.
     */
    private AddressBean address;

    /**
     * Bit set of inputs changed since the last pass; -1 marks everything dirty until the
     * constructor's invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1;

    private View.OnClickListener deleteListener;

    private View.OnClickListener defaultListener;

    private View.OnClickListener editListener;

    public ItemAddressBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects 9 views into slots 0 to 8: tagged views get their slots from their tags, and
        // the two untagged ones get theirs from viewIdMap.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.addressTv = (TextView) bindings[3];
        // The binding tag was only needed by mapBindings to find this view, so it is cleared once
        // the view is held in a field.
        this.addressTv.setTag(null);
        this.editTv = (TextView) bindings[5];
        this.editTv.setTag(null);
        this.selectTv = (TextView) bindings[6];
        this.selectTv.setTag(null);
        // deleteTv and dividerView were found through viewIdMap, not through tags, so they have no
        // binding tag to clear.
        this.deleteTv = (TextView) bindings[7];
        this.dividerView = (View) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.customerNameTv = (TextView) bindings[1];
        this.customerNameTv.setTag(null);
        this.telephoneTv = (TextView) bindings[2];
        this.telephoneTv.setTag(null);
        this.defaultTv = (TextView) bindings[4];
        this.defaultTv.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply every binding, because every mask tested there
        // includes bit 16.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is flag 4, the full-rebind bit; assigning it drops the other bits, but the masks
            // 24, 17, 20 and 18 all contain 16, so every group still runs.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setDeleteListener(@Nullable View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        synchronized (this) {
            // Bit 1 (flag 0) marks deleteListener; the same lock guards the read-and-clear in
            // executeBindings.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    public void setDefaultListener(@Nullable View.OnClickListener defaultListener) {
        this.defaultListener = defaultListener;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    public void setEditListener(@Nullable View.OnClickListener editListener) {
        this.editListener = editListener;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public void setAddress(@Nullable AddressBean address) {
        this.address = address;
        synchronized (this) {
            // Bit 8 (flag 3) marks address and pairs with 16 in the mask 24 that guards the text
            // updates.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock, so a setter that runs during this pass sets bits for
        // the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String addressCustomerAddress = null;
        String addressTelephone = null;
        android.view.View.OnClickListener deleteListener = this.deleteListener;
        android.view.View.OnClickListener defaultListener = this.defaultListener;
        AddressBean address = this.address;
        android.view.View.OnClickListener editListener = this.editListener;

        String addressCustomer_name = null;
        java.lang.String addressAddressStr = null;
        java.lang.String addressAddress = null;
        String concat = null;


        // 24 = 8 (address) | 16 (full rebind); the address texts are recomputed only when one of
        // these is set.
        if ((dirtyFlags & 24) != 0) {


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
            // With a null address both parts stay null, and string concatenation turns each into
            // the text "null", so the address line becomes "null null".
            addressCustomerAddress = addressAddressStr + " ";

            concat = addressCustomerAddress + addressAddress;


            if ((dirtyFlags & 24) != 0) {
                TextViewBindingAdapter.setText(this.addressTv, concat);
                TextViewBindingAdapter.setText(this.customerNameTv, addressCustomer_name);
                TextViewBindingAdapter.setText(this.telephoneTv, addressTelephone);
            }
        }
        // 17 = 1 (deleteListener) | 16 (full rebind).
        if ((dirtyFlags & 17) != 0) {
            this.editTv.setOnClickListener(deleteListener);
        }
        // 20 = 4 (editListener) | 16 (full rebind).
        if ((dirtyFlags & 20) != 0) {
            this.selectTv.setOnClickListener(editListener);
        }
        // 18 = 2 (defaultListener) | 16 (full rebind).
        if ((dirtyFlags & 18) != 0) {
            this.defaultTv.setOnClickListener(defaultListener);
        }
    }

    @NonNull
    public static ItemAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_address_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemAddressBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): deleteListener
        flag 1 (0x2L): defaultListener
        flag 2 (0x4L): editListener
        flag 3 (0x8L): address
        flag 4 (0x10L): null
    flag mapping end*/
}
