/*
 * Binds the contact service screen: a FrameLayout root holding two text views, a QR code image and
 * an included title bar. One string and two click listeners are bound. Each setter sets its own
 * dirty bit, and invalidateAll() sets a full-refresh bit. executeBindings() snapshots the bits and
 * updates the first text view's listener and text and the second text view's listener where their
 * masks match. It then runs the title bar's bindings.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrarex.app.R;

public class ContactServiceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Five slots: root 0, the two text views at 1 and 2, the title bar include at 3 under the
        // root, and the QR image at 4 by id.
        includedLayouts = new IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"layout_title_bar"},
            new int[]{3}, new int[]{R.layout.layout_title_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.qrCode_iv, 4);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final LayoutTitleBarBinding titleBar;
    @NonNull
    private final TextView firstTextView;
    @NonNull
    private final TextView secondTextView;
    @NonNull
    public final ImageView qrCodeImage;

    @Nullable
    private View.OnClickListener secondClickListener;
    @Nullable
    private View.OnClickListener firstClickListener;
    @Nullable
    private String text;

    public ContactServiceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.titleBar = (LayoutTitleBarBinding) bindings[3];
        setContainedBinding(this.titleBar);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (TextView) bindings[1];
        this.firstTextView.setTag(null);
        this.secondTextView = (TextView) bindings[2];
        this.secondTextView.setTag(null);
        this.qrCodeImage = (ImageView) bindings[4];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    /**
     * Bits: 0x1 text, 0x2 first listener, 0x4 second listener, 0x8 full refresh; -1L is replaced
     * by 0x8 in the constructor.
     */
    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // Overwriting pending bits with 0x8 loses nothing, as each mask in executeBindings()
            // includes 0x8.
            dirtyFlags = 0x8L;
        }
        // The title bar is invalidated too, so its views are refreshed in the same pass.
        titleBar.invalidateAll();
        requestRebind();
    }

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

    public void setText(@Nullable String text) {
        // The field is written before the bit is set, so a pass that clears the bit reads this
        // value.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public void setFirstClickListener(@Nullable View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setSecondClickListener(@Nullable View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Snapshot and clear under the lock; a setter after this block sets its bit again for the
        // next pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        String textLocal = text;
        View.OnClickListener firstClickListenerLocal = firstClickListener;
        View.OnClickListener secondClickListenerLocal = secondClickListener;
        // The first text view gets both a listener (mask 0xa = 0x2 | 0x8) and the text (mask 0x9 =
        // 0x1 | 0x8). Example: setText alone leaves 0x1; 0x1 & 0x9 is non-zero and 0x1 & 0xa is 0,
        // so the text changes and the listener stays as it was.
        if ((dirtyFlagsLocal & 0xaL) != 0) {
            this.firstTextView.setOnClickListener(firstClickListenerLocal);
        }
        if ((dirtyFlagsLocal & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, textLocal);
        }
        // Mask 0xc = 0x4 | 0x8 covers the second text view's listener.
        if ((dirtyFlagsLocal & 0xcL) != 0) {
            this.secondTextView.setOnClickListener(secondClickListenerLocal);
        }

        // The title bar's bindings run after this binding's own views.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static ContactServiceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws before any field is cast.
        if (!"layout/activity_contact_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactServiceBinding(bindingComponent, view);
    }
}
