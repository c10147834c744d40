/*
 * Binds the balance screen layout: a back icon, an amount text, a withdraw text and a
 * pull-to-refresh list. Three setters store a listener or the amount text, each setting its own
 * dirty bit, and invalidateAll() sets a fourth, full-refresh bit. executeBindings() snapshots the
 * bits and updates only the views whose mask matches. Each setter therefore touches one view and a
 * full refresh touches all three. No layouts are included.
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
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class BalanceBinding extends android.databinding.ViewDataBinding {

    /**
     * No includes, so view mapping uses only the id table below.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Only the recycler is found by id, at slot 5; slots 1 to 4 are the tagged views read in
        // the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.balance_rv, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RefreshRecyclerView balanceRecyclerView;
    @NonNull
    private final ImageView backIcon;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView withdrawText;
    @NonNull
    public final PullToRefreshLayout refreshLayout;

    @Nullable
    private View.OnClickListener secondClickListener;
    @Nullable
    private View.OnClickListener firstClickListener;
    @Nullable
    private String text;

    public BalanceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.balanceRecyclerView = (RefreshRecyclerView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.backIcon = (ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        this.withdrawText = (TextView) bindings[3];
        this.withdrawText.setTag(null);
        this.refreshLayout = (PullToRefreshLayout) bindings[4];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Bits: 0x1 first listener, 0x2 second listener, 0x4 text, 0x8 full refresh. The -1L start
     * value is replaced by 0x8 in the constructor.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Overwriting with 0x8 drops earlier bits, but every mask in executeBindings()
            // includes 0x8, so all three views are still updated.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No includes, so this binding's own bits are the whole answer.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setFirstClickListener(@Nullable View.OnClickListener firstClickListener) {
        // The field is written before the bit is set, so a pass that sees the bit also sees this
        // value.
        this.firstClickListener = firstClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // Each field is read once into a local, so every view in this pass uses a single read of
        // its value.
        View.OnClickListener firstClickListenerLocal = firstClickListener;
        View.OnClickListener secondClickListenerLocal = secondClickListener;
        String textLocal = text;
        // Mask 0xa is 0x2 | 0x8, and the second listener goes on the back icon. Example: after
        // only setFirstClickListener the snapshot is 0x1; 0x1 & 0xa and 0x1 & 0xc are 0, and only
        // 0x1 & 0x9 is non-zero, so only the withdraw text is updated.
        if ((dirtyFlagsLocal & 0xaL) != 0) {
            this.backIcon.setOnClickListener(secondClickListenerLocal);
        }
        if ((dirtyFlagsLocal & 0xcL) != 0) {
            // Mask 0xc is 0x4 | 0x8; the text goes through the data binding TextView adapter,
            // which receives a null amount as given.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, textLocal);
        }
        if ((dirtyFlagsLocal & 0x9L) != 0) {
            this.withdrawText.setOnClickListener(firstClickListenerLocal);
        }
    }

    @NonNull
    public static BalanceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws before any cast, naming the tag it found.
        if (!"layout/activity_balance_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BalanceBinding(bindingComponent, view);
    }
}
