/*
 * Connects the business-card upload screen, where the only bound value is one click listener
 * placed on the upload text view. The card image is found by id and left for callers to set.
 * setClickListener() marks bit 1 and schedules a pass, and invalidateAll() sets bit 2 and resets
 * the title bar. executeBindings() clears both bits under the lock, then writes the listener and
 * runs the title bar's bindings.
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

/**
 * Binding for the business-card upload screen. The bits are click listener 1 and full refresh 2,
 * so executeBindings() uses mask 3.
 */
public class UploadBusinessCardActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView cardIv;
    private long mDirtyFlags;
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout titleLl;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final TextView uploadTv;

    static {
        // Four slots: the root 0, the upload text 1, the title bar binding 2, and the card image 3
        // found by id.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{2}, new int[]{R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_iv, 3);
    }

    public UploadBusinessCardActivityBinding(@NonNull android.databinding.DataBindingComponent d, @NonNull View view) {
        super(d, view, 0);
        // -1 marks everything pending until invalidateAll() below replaces it with 2.
        mDirtyFlags = -1L;
        Object aobj[] = mapBindings(d, view, 4, sIncludes, sViewsWithIds);
        cardIv = (ImageView) aobj[3];
        titleBar = (LayoutTitleBarBinding) aobj[2];
        setContainedBinding(titleBar);
        titleLl = (LinearLayout) aobj[0];
        titleLl.setTag(null);
        uploadTv = (TextView) aobj[1];
        uploadTv.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static UploadBusinessCardActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent d) {
        if (!"layout/activity_upload_business_card_0".equals(view.getTag())) {
            throw new RuntimeException((new StringBuilder()).append("view tag isn't correct on view:").append(view.getTag()).toString());
        } else {
            return new UploadBusinessCardActivityBinding(d, view);
        }
    }

    public void invalidateAll() {
        // Marks every binding as dirty
        synchronized (this) {
            // Assigning 2 rather than OR-ing drops a pending bit 1, which is harmless because mask
            // 3 still matches.
            mDirtyFlags = 2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding's flags are non-zero, otherwise it defers to
            // the title bar.
            if (mDirtyFlags != 0L)
                return true;
        }
        if (titleBar.hasPendingBindings())
            return true;
        else
            return false;
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            // Clearing under the lock keeps a listener set during this pass pending for the next
            // one.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener onclicklistener = clickListener;
        // Example: after setClickListener() alone, l is 1 and 1 & 3 is 1, so the listener is
        // attached. A null listener is passed on, which removes any earlier one.
        if ((l & 3L) != 0L)
            uploadTv.setOnClickListener(onclicklistener);
        executeBindingsOn(titleBar);
    }

    public void setClickListener(@Nullable View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
}
