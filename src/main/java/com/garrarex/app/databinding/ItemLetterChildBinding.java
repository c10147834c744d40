/*
 * Connects a selectable child row to its data: a label text, a label colour chosen from a nullable
 * Boolean, and a click listener on the inner content layout. The dirty bits are 0x1 listener, 0x2
 * selection, 0x4 label and 0x8 full refresh. Each setter sets its bit, notifies a property id and
 * requests a rebind. executeBindings() snapshots and clears the bits under the lock and resolves
 * the colour only when the selection or full bit is set. It then updates the listener, text and
 * colour independently of each other.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class ItemLetterChildBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the selection ImageView is found by id, in slot 3; executeBindings() never changes
        // it.
        sViewsWithIds.put(R.id.isSelect_iv, 3);
    }
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final TextView tvLabel;
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Three states: null is treated like false when the colour is chosen.
     */
    @Nullable
    private Boolean mIsSelected;
    @Nullable
    private String mLabelText;
    private long mDirtyFlags = -1L;

    public ItemLetterChildBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root 0, content layout 1 and label 2 have their tags cleared, while ivSelect in
        // slot 3 keeps its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivSelect = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.tvLabel = (TextView) bindings[2];
        this.tvLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings(), so the next pass sets the listener, text and
                // colour.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    /**
     * A selection change touches only the colour: bit 0x2 matches the 0xa mask but not the text
     * mask 0xc or the listener mask 0x9.
     */
    public void setIsSelected(@Nullable Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    public void setLabelText(@Nullable String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = mClickListener;
        final java.lang.Boolean isSelected = mIsSelected;
        java.lang.String labelText = mLabelText;
        int tvLabelAndroidColorHOME_SELECT_TXTTvLabelAndroidColorHOME_NORMAL_TXT = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;

        // Mask 0xa is the selection bit 0x2 or the full bit 0x8. Example: setIsSelected(true)
        // gives 0x2, so the colour is read from primary_color and set. The text (0xc) and listener
        // (0x9) blocks are skipped.
        if ((dirtyFlags & 0xaL) != 0) {

            // unbox isSelected, null counts as false
            androidxDatabindingViewDataBindingSafeUnboxIsSelected = android.databinding.DynamicUtil.safeUnbox(isSelected);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read @color/primary_color : @color/home_normal_txt
                tvLabelAndroidColorHOME_SELECT_TXTTvLabelAndroidColorHOME_NORMAL_TXT = androidxDatabindingViewDataBindingSafeUnboxIsSelected ? getColorFromResource(tvLabel, R.color.primary_color) : getColorFromResource(tvLabel, R.color.home_normal_txt);
        }
        // The listener goes on contentLayout, slot 1, not on the root layout.
        if ((dirtyFlags & 0x9L) != 0) {
            this.contentLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null label is passed to the adapter as is; no text is concatenated here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, labelText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs under the same mask as the colour lookup, so the int set here is always the
            // colour just resolved and never the initial 0.
            this.tvLabel.setTextColor(tvLabelAndroidColorHOME_SELECT_TXTTvLabelAndroidColorHOME_NORMAL_TXT);
        }
    }
    @NonNull
    public static ItemLetterChildBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string; any other tag, including
        // null, throws.
        if (!"layout/item_letter_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLetterChildBinding(bindingComponent, view);
    }
}
