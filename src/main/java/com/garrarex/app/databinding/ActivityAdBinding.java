/*
 * Binds the ad screen layout by picking each view out of the mapped view array by its slot, and
 * exposes the image and title views to callers. Its one bound value is a click listener for the
 * skip text. The setter stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings later takes the dirty flags under the lock, clears them, and applies the
 * listener only when that bit or the full-rebind bit is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;

public class ActivityAdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView bgIv;
    @NonNull
    public final ImageView logoIv;
    @Nullable
    private View.OnClickListener clickHandler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView skipTv;
    @NonNull
    public final TextView titleTv;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are indexes into the array from mapBindings. Slots 0 and 1
        // are not listed because they are found through the binding tags the layout gives them.
        sViewsWithIds.put(R.id.bg_iv, 2);
        sViewsWithIds.put(R.id.logo_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
    }

    public ActivityAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 5 is the size of the view array, one slot for each of indexes 0 to 4.
        Object[] views = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.bgIv = (ImageView) views[2];
        this.logoIv = (ImageView) views[3];
        this.rootLayout = (LinearLayout) views[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.skipTv = (TextView) views[1];
        this.skipTv.setTag(null);
        this.titleTv = (TextView) views[4];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit. It replaces any pending bits rather than adding to them,
            // which loses nothing because the mask 3 in executeBindings still matches.
            this.dirtyFlags = 2;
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

    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Bit 1 marks the click handler as changed.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        // Reading and zeroing the flags in one locked step means a setter that runs during the
        // pass leaves its bit for the next pass instead of having it wiped unseen.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = this.clickHandler;
        // 3 is bit 1 or bit 2. For example, right after construction j is 2, so the current
        // listener is set on skipTv even if it is still null.
        if ((j & 3) != 0) {
            this.skipTv.setOnClickListener(clickHandler);
        }
    }

    @NonNull
    public static ActivityAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag names the layout it was inflated from. Any other tag, including
        // null, makes construction fail with a RuntimeException.
        if ("layout/activity_ad_0".equals(view.getTag())) {
            return new ActivityAdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
