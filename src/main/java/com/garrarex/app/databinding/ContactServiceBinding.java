package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrarex.app.R;

/**
 * Binding for activity_contact_service: a title bar, QR code image, and two text views with click
 * listeners and one text value.
 */
public class ContactServiceBinding extends android.databinding.k {

    @Nullable
    private static final android.databinding.k.b_2 includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = new android.databinding.k.b_2(5);
        includedLayouts.a(0, new String[]{"layout_title_bar"},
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

    public ContactServiceBinding(@NonNull android.databinding.d bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.titleBar = (LayoutTitleBarBinding) bindings[3];
        b(this.titleBar);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (TextView) bindings[1];
        this.firstTextView.setTag(null);
        this.secondTextView = (TextView) bindings[2];
        this.secondTextView.setTag(null);
        this.qrCodeImage = (ImageView) bindings[4];
        a(root);
        // rebind dirty flag
        markDirty();
    }

    private long dirtyFlags = -1L;

    public void markDirty() {
        synchronized (this) {
            // Bit 0x8 is the full-refresh bit. The setters use 0x1 for the text, 0x2 for the first
            // listener and 0x4 for the second.
            dirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here. The own lock is already released.
        if (titleBar.c()) {
            return true;
        }
        return false;
    }

    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        a(70);
        super.e();
    }

    public void setFirstClickListener(@Nullable View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        a(29);
        super.e();
    }

    public void setSecondClickListener(@Nullable View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        a(79);
        super.e();
    }

    @Override
    protected void b() {
        long dirtyFlagsLocal = 0;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // Each setter stores its field before setting its bit, so these reads are never older than
        // the bits just cleared.
        String textLocal = text;
        View.OnClickListener firstClickListenerLocal = firstClickListener;
        View.OnClickListener secondClickListenerLocal = secondClickListener;
        // 0xa = 0x2 | 0x8: the first text view takes the first listener when that listener changed
        // or on a full refresh.
        if ((dirtyFlagsLocal & 0xaL) != 0) {
            this.firstTextView.setOnClickListener(firstClickListenerLocal);
        }
        // 0x9 = 0x1 | 0x8: the text and the first listener share a view but rebind on their own
        // bits. For example, setText alone leaves the listener untouched.
        if ((dirtyFlagsLocal & 0x9L) != 0) {
            android.databinding.a.a_2.a(this.firstTextView, textLocal);
        }
        // 0xc = 0x4 | 0x8: the second text view's listener is rebound when that listener changed
        // or on a full refresh.
        if ((dirtyFlagsLocal & 0xcL) != 0) {
            this.secondTextView.setOnClickListener(secondClickListenerLocal);
        }

        a(titleBar);
    }

    @NonNull
    public static ContactServiceBinding bind(@NonNull View view, @Nullable android.databinding.d bindingComponent) {
        if (!"layout/activity_contact_service_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactServiceBinding(bindingComponent, view);
    }
}
