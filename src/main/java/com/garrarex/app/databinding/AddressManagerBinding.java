/*
 * Binds the address management screen layout. The constructor maps the inflated view tree into
 * typed fields, including a nested title-bar binding, and then marks everything dirty. The only
 * bound value is a click listener that goes onto the status text view. The setter records a dirty
 * bit under the object's lock and requests a rebind. executeBindings() later snapshots and clears
 * those bits, applies the listener if its bit or the full-refresh bit is set, then runs the title
 * bar's own pending bindings.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class AddressManagerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Seven binding slots, indices 0 to 6, one per mapped view; the title-bar include hangs
        // under slot 0, the root, and takes slot 5.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar"},
            new int[]{5}, new int[]{R.layout.layout_title_bar});
        viewsWithIds = new SparseIntArray();
        // Views known only by id are placed at fixed slots, so the constructor can read the
        // disconnect view from index 4 and the recycler from index 6.
        viewsWithIds.put(R.id.networkDisconnect_view, 4);
        viewsWithIds.put(R.id.address_rv, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RefreshRecyclerView addressRecyclerView;
    @NonNull
    private final FrameLayout contentFrame;
    @NonNull
    private final TextView statusText;
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final PullToRefreshLayout refreshLayout;

    // listeners
    @Nullable
    private View.OnClickListener clickListener;

    public AddressManagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns an array indexed by slot, and the casts below depend on the slot
        // numbers fixed in the static block; changing one side without the other gives a
        // ClassCastException or the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds);
        this.addressRecyclerView = (RefreshRecyclerView) bindings[6];
        this.titleBar = (LayoutTitleBarBinding) bindings[5];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is only needed while mapping, so it is cleared once the view is held in a
        // field.
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.networkDisconnectView = (View) bindings[4];
        this.refreshLayout = (PullToRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Starts as -1L, with every bit set; Java runs this initializer before the constructor body,
     * whose invalidateAll() call then replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit. It replaces any pending bits, which loses nothing
            // because the mask in executeBindings() includes it.
            dirtyFlags = 0x2L;
        }
        // The included title bar is invalidated too, so a full refresh also reaches its views.
        titleBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the title bar has its own; the
     * lock is released before the title bar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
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

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 marks the listener as changed. The field is written first, so executeBindings() never
            // reads a value older than the bit it cleared.
            dirtyFlags |= 0x1L;
        }
        // Observers are notified and then a rebind is scheduled, so the listener reaches the view
        // on the next executeBindings() pass rather than at once.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Snapshot and clear under the lock: a setter that runs after this block sets its bit
        // again and gets its own pass, while one that ran before is covered by this snapshot.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        View.OnClickListener clickListenerLocal = clickListener;
        // Mask 0x3 joins the listener bit 0x1 and the full-refresh bit 0x2. Example: after only
        // setClickListener the snapshot is 0x1, and 0x1 & 0x3 = 1, so the listener is reassigned;
        // a null listener is passed on as null.
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            this.statusText.setOnClickListener(clickListenerLocal);
        }

        // The title bar's bindings run after this binding's own view, in the same pass.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static AddressManagerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null or other tag fails the equals check and
        // throws, naming the tag it found.
        if (!"layout/activity_address_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddressManagerBinding(bindingComponent, view);
    }
}
