/*
 * Binds the receive screen, where three strings and two click listeners are set through setters.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * takes the bits under the lock, turns any null string into an empty one, and pushes each value to
 * its view only when that value's bit or the full-rebind bit 32 is set. As written, titleText goes
 * to statusTv, dateText to titleTv and amountText to amountTv, while the confirm and cancel
 * listeners go to typeIcon and dateTv.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.refresh.PullToRefreshLayout;
import com.garrarex.app.ui.widget.refresh.RefreshRecyclerView;

public class ActivityReceiveBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RefreshRecyclerView balanceList;
    @NonNull
    private final LinearLayout typeLayout;
    @NonNull
    private final ImageView typeIcon;
    @NonNull
    private final TextView titleTv;
    @NonNull
    private final TextView amountTv;
    @NonNull
    private final TextView dateTv;
    @NonNull
    private final TextView statusTv;
    @NonNull
    public final PullToRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout typeContainer;
    @NonNull
    public final RecyclerView typeList;
    @Nullable
    private View.OnClickListener cancelClickHandler;
    @Nullable
    private View.OnClickListener confirmClickHandler;
    @Nullable
    private String titleText;
    @Nullable
    private String amountText;
    @Nullable
    private String dateText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only these three views are found by id. Slots 0 to 6 are tagged views, with the root at
        // slot 0, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.type_ll, 7);
        sViewsWithIds.put(R.id.type_rl, 8);
        sViewsWithIds.put(R.id.balance_rv, 9);
    }

    public ActivityReceiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 10 slots, indexes 0 to 9.
        Object[] views = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.balanceList = (RefreshRecyclerView) views[9];
        this.typeLayout = (LinearLayout) views[0];
        this.typeLayout.setTag(null);
        this.typeIcon = (ImageView) views[1];
        this.typeIcon.setTag(null);
        this.titleTv = (TextView) views[2];
        this.titleTv.setTag(null);
        this.amountTv = (TextView) views[3];
        this.amountTv.setTag(null);
        this.dateTv = (TextView) views[4];
        this.dateTv.setTag(null);
        this.statusTv = (TextView) views[5];
        this.statusTv.setTag(null);
        this.refreshLayout = (PullToRefreshLayout) views[6];
        this.refreshLayout.setTag(null);
        this.typeContainer = (LinearLayout) views[7];
        this.typeList = (RecyclerView) views[8];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is the full-rebind bit, one above the five setter bits 1, 2, 4, 8 and 16.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 1, which executeBindings tests with mask 33 (bit 1 or the full-rebind bit).
     */
    public void setCancelClickListener(@Nullable View.OnClickListener cancelClickHandler) {
        this.cancelClickHandler = cancelClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(110);
        super.requestRebind();
    }

    /**
     * Bit 2, tested with mask 34.
     */
    public void setConfirmClickListener(@Nullable View.OnClickListener confirmClickHandler) {
        this.confirmClickHandler = confirmClickHandler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Bit 4, tested with mask 36. A null title is shown as empty text, not as null.
     */
    public void setTitleText(@Nullable String titleText) {
        this.titleText = titleText;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    /**
     * Bit 8, tested with mask 40.
     */
    public void setAmountText(@Nullable String amountText) {
        this.amountText = amountText;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Bit 16, tested with mask 48.
     */
    public void setDateText(@Nullable String dateText) {
        this.dateText = dateText;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Swapping the flags out under the lock means a setter called during this pass keeps its
        // bit for the next pass rather than being cleared unseen.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener cancelClickHandler = this.cancelClickHandler;
        View.OnClickListener confirmClickHandler = this.confirmClickHandler;
        String titleText = this.titleText;
        String amountText = this.amountText;
        String dateText = this.dateText;
        // These start as true. Each is read only under the same mask that assigns it, so the
        // default never decides anything.
        boolean titleTextNull = true;
        boolean amountTextNull = true;
        boolean dateTextNull = true;
        String statusTvvalueString;
        String dateTvvalueString;
        String amountTvvalueAmountText;
        // 36 is bit 4 (titleText changed) or bit 32 (full rebind). For example, j = 8 gives 8 & 36
        // = 0, so titleText is not examined in this pass.
        if ((j & 36) != 0) {
            titleTextNull = titleText == null;
            if ((j & 36) != 0) {
                if (titleTextNull) {
                    j |= 128;
                } else {
                    j |= 64;
                }
            }
        }
        // 40 is bit 8 or bit 32.
        if ((j & 40) != 0) {
            amountTextNull = amountText == null;
            if ((j & 40) != 0) {
                if (amountTextNull) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
        }
        // 48 is bit 16 or bit 32.
        if ((j & 48) != 0) {
            dateTextNull = dateText == null;
            if ((j & 48) != 0) {
                if (dateTextNull) {
                    j |= 512;
                } else {
                    j |= 256;
                }
            }
        }
        if ((j & 36) != 0) {
            if (titleTextNull) {
                titleText = "";
            }
            statusTvvalueString = titleText;
        } else {
            statusTvvalueString = null;
        }
        if ((j & 48) != 0) {
            if (dateTextNull) {
                dateText = "";
            }
            dateTvvalueString = dateText;
        } else {
            dateTvvalueString = null;
        }
        if ((j & 40) != 0) {
            if (amountTextNull) {
                amountText = "";
            }
            amountTvvalueAmountText = amountText;
        } else {
            amountTvvalueAmountText = null;
        }
        // 34 is the confirm bit 2 or the full-rebind bit 32.
        if ((j & 34) != 0) {
            this.typeIcon.setOnClickListener(confirmClickHandler);
        }
        if ((j & 48) != 0) {
            // dateText, already turned from null into "" if needed, is written into titleTv.
            TextViewBindingAdapter.setText(this.titleTv, dateTvvalueString);
        }
        if ((j & 40) != 0) {
            TextViewBindingAdapter.setText(this.amountTv, amountTvvalueAmountText);
        }
        // 33 is the cancel bit 1 or bit 32. For example, after construction j is 32, so both
        // listeners are applied even while they are null.
        if ((j & 33) != 0) {
            this.dateTv.setOnClickListener(cancelClickHandler);
        }
        if ((j & 36) != 0) {
            TextViewBindingAdapter.setText(this.statusTv, statusTvvalueString);
        }
    }

    @NonNull
    public static ActivityReceiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check ensures the slots cast in the constructor come from this layout; any other
        // root fails with a RuntimeException.
        if ("layout/activity_receive_0".equals(view.getTag())) {
            return new ActivityReceiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
