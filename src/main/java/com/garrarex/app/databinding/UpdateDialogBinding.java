/*
 * Binds an update dialog layout to a message string and a click listener. setMessage marks bit
 * 0x2, setClickListener marks 0x1, and invalidateAll sets 0x4. executeBindings puts the message in
 * the title view when 0x2 or 0x4 is set, and the listener on the confirm view when 0x1 or 0x4 is
 * set. The background image, progress bar, progress text and progress layout are found by id and
 * only exposed as fields.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class UpdateDialogBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.garrarex.app.R.id.bg_iv, 3);
        viewsWithIds.put(com.garrarex.app.R.id.progress_ll, 4);
        viewsWithIds.put(com.garrarex.app.R.id.update_pb, 5);
        viewsWithIds.put(com.garrarex.app.R.id.progress_tv, 6);
    }
    @NonNull
    public final com.garrarex.app.ui.widget.RoundImageView backgroundImage;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    public final android.widget.LinearLayout progressLayout;
    @NonNull
    public final android.widget.TextView progressTextView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    private final android.widget.TextView confirmView;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    /**
     * Null until setMessage is called, so a full refresh before then sets the title text to null.
     */
    @Nullable
    private String mMessage;

    public UpdateDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 to 2 are the root, title and confirm views located by tag, and 3 to 6
        // come by id through viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.backgroundImage = (com.garrarex.app.ui.widget.RoundImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressLayout = (android.widget.LinearLayout) bindings[4];
        this.progressTextView = (android.widget.TextView) bindings[6];
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.confirmView = (android.widget.TextView) bindings[2];
        this.confirmView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }
    /**
     * The -1 is overwritten by invalidateAll before the constructor returns.
     */
    private long dirtyFlags = -1;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The listener goes to the confirm view, not the title; bit 0x1 on its own passes only the
        // 0x5 check.
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setMessage(@Nullable String Message) {
        // Bit 0x2 on its own passes only the 0x6 check, so a new message does not reapply the
        // listener.
        this.mMessage = Message;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter racing the pass leaves its
        // bit for another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        java.lang.String message = this.mMessage;

        // Example: setMessage then invalidateAll gives 0x4, because invalidateAll overwrites the
        // flags instead of OR-ing them. 0x4 passes both the 0x6 and 0x5 checks, so both views are
        // rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, message);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.confirmView.setOnClickListener(clickListener);
        }
    }
    @NonNull
    public static UpdateDialogBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root not tagged as this dialog's layout throws.
        if (!"layout/dialog_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UpdateDialogBinding(bindingComponent, view);
    }
}
