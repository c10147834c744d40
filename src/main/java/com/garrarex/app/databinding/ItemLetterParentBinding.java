/*
 * Connects a parent header row, whose root is a single TextView, to one nullable string. setText()
 * stores the string, sets bit 0x1, notifies a property id and requests a rebind. executeBindings()
 * then writes the string into the TextView when the text bit or the full-refresh bit is set.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemLetterParentBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id-only views; the root TextView in slot 0 is the only mapped view.
        sViewsWithIds = null;
    }
    @NonNull
    private final TextView tvText;
    @Nullable
    private String mText;
    /**
     * -1 until the constructor's invalidateAll() sets 0x2; any nonzero value means a pass is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ItemLetterParentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvText = (TextView) bindings[0];
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. The mask 0x3 in executeBindings() matches it as well as the text
                // bit 0x1.
                mDirtyFlags = 0x2L;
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

    /**
     * Setting the same string again still sets the bit and rebinds; null is allowed and reaches
     * the adapter unchanged.
     */
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setText() call during this pass sets 0x1
            // again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setText("A") gives 0x1, and 0x1 & 0x3 is nonzero, so the TextView receives
            // "A".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, text);
        }
    }
    @NonNull
    public static ItemLetterParentBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout tag string; any other tag, including
        // null, throws.
        if (!"layout/item_letter_parent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLetterParentBinding(bindingComponent, view);
    }
}
