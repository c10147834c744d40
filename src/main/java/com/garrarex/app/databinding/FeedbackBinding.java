/*
 * Binds the feedback screen: an edit text, a submit button and an included title bar under a
 * LinearLayout root. The only bound value is a click listener for the submit button.
 * setClickListener() stores it, sets bit 0x1 and requests a rebind. executeBindings() applies the
 * listener when that bit or the full-refresh bit 0x2 is set, then runs the title bar's bindings.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.BaseButton;
import com.garrarex.app.ui.widget.BaseEditText;

public class FeedbackBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Four slots: root 0, submit button 1, the title bar include at 2, and the edit text at 3,
        // found by id.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar"},
            new int[]{2}, new int[]{R.layout.layout_title_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.feedback_et, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    public final BaseEditText feedbackEditText;
    @NonNull
    private final BaseButton submitButton;

    // listeners
    @Nullable
    private View.OnClickListener clickListener;

    public FeedbackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.feedbackEditText = (BaseEditText) bindings[3];
        this.titleBar = (LayoutTitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton = (BaseButton) bindings[1];
        this.submitButton.setTag(null);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * -1L until the constructor's invalidateAll() replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit. It overwrites pending bits, which loses nothing
            // because the mask in executeBindings() includes it.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the bit is set, so the pass that clears the bit reads this
        // listener.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Only a rebind is requested; no property-change notification is sent from here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's bits are set or the title bar has work of its own.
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
        synchronized (this) {
            // Snapshot and clear under the lock; a later setter call sets its bit again and gets
            // its own pass.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        View.OnClickListener clickListenerLocal = clickListener;
        // Mask 0x3 = 0x1 | 0x2. Example: setClickListener alone gives 0x1, and 0x1 & 0x3 = 1, so
        // the button gets the stored listener, including null.
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            this.submitButton.setOnClickListener(clickListenerLocal);
        }

        // The title bar's bindings run after the button is updated.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or other tag throws, naming the tag it found.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackBinding(bindingComponent, view);
    }
}
