/*
 * Binds the bank card screen layout, which has no variables. The constructor maps a title-bar
 * include and two card panels into fields and marks the binding dirty. Each rebind only clears
 * this binding's flag and runs the title bar's bindings. No rebind touches the two public panel
 * fields, so their state is left to outside callers.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrarex.app.R;

public class BankCardBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Four slots: root at 0, the title bar include at 1 under the root, then the two panels
        // found by id at 2 and 3.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar"},
            new int[]{1}, new int[]{R.layout.layout_title_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.noCard_rl, 2);
        viewsWithIds.put(R.id.hasCard_rl, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RelativeLayout hasCardLayout;
    @NonNull
    public final RelativeLayout noCardLayout;

    public BankCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below read the slots fixed in the static block, so both must change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.hasCardLayout = (RelativeLayout) bindings[3];
        this.titleBar = (LayoutTitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noCardLayout = (RelativeLayout) bindings[2];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L is replaced by 0x2 in the constructor's invalidateAll(); 0x2 is the only bit this
     * binding uses.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, so a full refresh reaches its views.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flag is set or the title bar has work; the lock is released
        // before the title bar is asked.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Snapshot and clear under the lock, so a later invalidateAll() sets the flag again for
        // another pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // All view work in a pass comes from the included title bar.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static BankCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or other tag throws, so only a root from this layout is accepted.
        if (!"layout/activity_bank_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BankCardBinding(bindingComponent, view);
    }
}
