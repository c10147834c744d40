/*
 * Holds the views of the add-address form and applies three click listeners through a dirty-bit
 * pass. Each setter stores its listener, sets its own bit (0x1 area, 0x2 contact, 0x4 save) and
 * requests a rebind. executeBindings takes and clears the flags under the lock and applies each
 * listener whose bit, or the full-rebind bit 0x8, is set. The four text inputs are exposed as
 * fields for callers to read and fill, and no expression binds them.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binds activity_add_address: the name, phone, street and detail inputs, the area row that opens
 * the region picker, the contact button that fills name and phone, and the save button.
 */
public class AddAddressBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The input fields have an id but no expression; each value is the field's slot after
        // expression-bound slots 0 to 3.
        sViewsWithIds.put(R.id.name_et, 4);
        sViewsWithIds.put(R.id.phone_et, 5);
        sViewsWithIds.put(R.id.street_et, 6);
        sViewsWithIds.put(R.id.detail_et, 7);
    }

    @NonNull
    public final TextView areaTv;
    @NonNull
    public final EditText detailEt;
    @NonNull
    public final EditText nameEt;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final EditText streetEt;
    @NonNull
    private final ImageView contactIv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView saveTv;
    @Nullable
    private OnClickListener mAreaClickListener;
    @Nullable
    private OnClickListener mContactClickListener;
    @Nullable
    private OnClickListener mSaveClickListener;
    // Pending-change bits, one per variable; 0x8 stands for a full rebind
    private long mDirtyFlags = -1L;

    public AddAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root, the area row, the contact icon and the save button at 0 to 3,
        // then the four inputs at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.areaTv = (TextView) bindings[1];
        this.areaTv.setTag(null);
        this.contactIv = (ImageView) bindings[2];
        this.contactIv.setTag(null);
        this.saveTv = (TextView) bindings[3];
        this.saveTv.setTag(null);
        this.nameEt = (EditText) bindings[4];
        this.phoneEt = (EditText) bindings[5];
        this.streetEt = (EditText) bindings[6];
        this.detailEt = (EditText) bindings[7];
        setRootTag(root);
        // Starts a full rebind so the first pass sets all three listeners, null ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x8 is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void setAreaClickListener(@Nullable OnClickListener areaClickListener) {
        this.mAreaClickListener = areaClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setContactClickListener(@Nullable OnClickListener contactClickListener) {
        this.mContactClickListener = contactClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setSaveClickListener(@Nullable OnClickListener saveClickListener) {
        this.mSaveClickListener = saveClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing together under the lock means a setter called during the pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        // 0x9 is 0x1 plus 0x8; for example, if the contact and save listeners change before a
        // pass, the flags are 0x6, and 0x6 & 0x9 is 0, so the area row is skipped, while 0x6 & 0xa
        // is 2 and 0x6 & 0xc is 4, so the other two are set.
        if ((dirtyFlags & 0x9L) != 0) {
            this.areaTv.setOnClickListener(mAreaClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.contactIv.setOnClickListener(mContactClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.saveTv.setOnClickListener(mSaveClickListener);
        }
    }

    @NonNull
    public static AddAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag makes bind throw instead of building the binding.
        if (!"layout/activity_add_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddAddressBinding(bindingComponent, view);
    }
}
