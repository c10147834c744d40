/*
 * Binds the address selection screen layout, which has no variables of its own and two included
 * layouts, a title bar and an address item. The constructor maps the view tree into fields and
 * marks everything dirty. invalidateAll(), hasPendingBindings() and executeBindings() each forward
 * to both included bindings, so the rebind pass applies only what changed inside them. bind()
 * checks the root tag before constructing.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class AddressSelectBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Six slots; both includes sit under the root at slot 0, the title bar at slot 2 and the
        // address item at slot 3, and the layout array must line up index for index with the
        // names.
        includedLayouts = new IncludedLayouts(6);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar", "item_address_select"},
            new int[]{2, 3}, new int[]{R.layout.layout_title_bar, R.layout.item_address_select});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.line_view, 4);
        viewsWithIds.put(R.id.address_rv, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ItemAddressSelectBinding itemAddressSelect;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RefreshRecyclerView addressRecyclerView;
    @NonNull
    public final View lineView;
    @NonNull
    public final PullToRefreshLayout refreshLayout;

    public AddressSelectBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.addressRecyclerView = (RefreshRecyclerView) bindings[5];
        this.itemAddressSelect = (ItemAddressSelectBinding) bindings[3];
        setContainedBinding(this.itemAddressSelect);
        this.lineView = (View) bindings[4];
        this.titleBar = (LayoutTitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (PullToRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L is replaced by 0x2 in the constructor's invalidateAll().
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x2 is used here and executeBindings() never tests it; it just marks the
            // binding as pending until the next pass clears it.
            dirtyFlags = 0x2L;
        }
        // Both included bindings are invalidated, so a full refresh reaches their views as well.
        titleBar.invalidateAll();
        itemAddressSelect.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either include has work; the includes are checked in the same
        // order they are executed.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (itemAddressSelect.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings() report no work of this binding's
            // own once a pass has started.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // Runs the title bar's pending bindings first, then the address item's.
        executeBindingsOn(titleBar);
        executeBindingsOn(itemAddressSelect);
    }

    @NonNull
    public static AddressSelectBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws, so a view from another layout is never cast into these
        // fields.
        if (!"layout/activity_address_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddressSelectBinding(bindingComponent, view);
    }
}
