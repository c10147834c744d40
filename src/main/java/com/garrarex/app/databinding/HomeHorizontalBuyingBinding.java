/*
 * Binds one entry in a horizontal row of home activities from three inputs: a click listener, a
 * selected state and an activity bean, each with its own dirty bit. A selected entry gets
 * primary-coloured, larger status and start-time texts and a visible divider. An unselected entry
 * gets the normal colour, smaller texts and an invisible divider. executeBindings() takes and
 * clears the flags under the lock, then touches only the view groups whose inputs changed, so
 * toggling selection leaves the texts alone and changing the activity does not restyle them.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.HomeActivityBean;

public class HomeHorizontalBuyingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private boolean selected;
    @Nullable
    private HomeActivityBean activity;

    @NonNull
    public final TextView statusTv;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    public final TextView startTimeTv;
    // Bits: 0x1 click listener, 0x2 selected, 0x4 activity, 0x8 invalidate all
    private long dirtyFlags = -1L;

    public HomeHorizontalBuyingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots, all reached through binding tags, which is why viewsWithIds is null and each
        // view's tag is cleared. Slot 0 is the root, slot 1 the start time, slot 2 the status and
        // slot 3 the divider.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.statusTv = (TextView) bindings[2];
        this.statusTv.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.startTimeTv = (TextView) bindings[1];
        this.startTimeTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public static HomeHorizontalBuyingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // A root from another layout fails here with a RuntimeException naming its tag.
        if (!"layout/item_home_horizontal_buying_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeHorizontalBuyingBinding(component, view);
    }
    /**
     * Sets only bit 0x8, which every mask in executeBindings() includes, so the first pass applies
     * the listener, the style and the texts together.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    /**
     * Bit 0x2 restyles both texts and the divider on the next pass; the text contents change only
     * if bit 0x4 or 0x8 is also set.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    /**
     * Bit 0x4 refreshes only the status and start-time texts; with a null activity, both texts are
     * set from null values.
     */
    public void setActivity(@Nullable HomeActivityBean activity) {
        this.activity = activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean selected = this.selected;
        com.garrarex.app.bean.HomeActivityBean activity = this.activity;
        int statusTextColor = 0;
        float startTimeTextSize = 0;
        int dividerVisibility = 0;
        float statusTextSize = 0;
        int startTimeTextColor = 0;
        java.lang.String statusStr = null;
        java.lang.String startTime = null;
        // Mask 0xa is selected or invalidate-all. All five style values are chosen together from
        // the one boolean and otherwise stay at zero, but they are applied only under the same
        // mask below, so the zeros never reach the views.
        if ((dirtyFlags & 0xaL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (selected) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }

            // Example: with selected true, the status text uses the primary colour and the
            // text_size_12 dimension; with false, it uses the normal home text colour and
            // text_size_11. getDimension() returns pixels, and the binding adapter applies the
            // size in pixels.
            statusTextColor = selected ? getColorFromResource(statusTv, R.color.primary_color) : getColorFromResource(statusTv, R.color.home_normal_txt);
            startTimeTextSize = selected ? startTimeTv.getResources().getDimension(R
                    .dimen.text_size_12) : startTimeTv.getResources().getDimension(R.dimen.text_size_11);
            // INVISIBLE rather than GONE keeps the divider's space, so selecting an entry does not
            // shift the layout.
            dividerVisibility = selected ? View.VISIBLE : View.INVISIBLE;
            statusTextSize = selected ? statusTv.getResources().getDimension(R.dimen
                    .text_size_12) : statusTv.getResources().getDimension(R.dimen.text_size_11);
            startTimeTextColor = selected ? getColorFromResource(startTimeTv, R.color.primary_color) : getColorFromResource(startTimeTv, R.color.home_normal_txt);
        }

        // Mask 0xc is activity or invalidate-all; with flags 0x2 alone, both text blocks are
        // skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            if (activity != null) {
                statusStr = activity.statusStr;
                startTime = activity.start_time;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, statusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeTv, startTime);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.statusTv.setTextColor(statusTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.statusTv, statusTextSize);
            this.divider.setVisibility(dividerVisibility);
            this.startTimeTv.setTextColor(startTimeTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.startTimeTv, startTimeTextSize);
        }
        // Mask 0x9 is the listener or invalidate-all; the listener goes on the root layout, so a
        // tap anywhere on the entry reaches it.
        if ((dirtyFlags & 0x9L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
    }
    static {
        includes = null;
        viewsWithIds = null;
    }
}
