/*
 * Binding for a brand banner item that only exposes its views: a ConvenientBanner and an ImageView
 * found by id under a FrameLayout root. It has no variables, so executeBindings only takes and
 * clears dirtyFlags and writes nothing. Callers set up the banner and the image through the public
 * fields.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrarex.app.R;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;

/**
 * 品牌推广 banner
 */
public class ItemBrandBannerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * The two child views have no binding tags and are found by id into slots 1 and 2; the root
     * takes slot 0.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.banner_Cb, 1);
        viewIdMap.put(R.id.banner_Iv, 2);
    }

    @NonNull
    public final ConvenientBanner banner;

    @NonNull
    public final ImageView bannerImg;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * -1 until invalidateAll sets flag 0; with no bindings, the bits only affect what
     * hasPendingBindings reports.
     */
    private long dirtyFlags = -1;

    public ItemBrandBannerBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.banner = (ConvenientBanner) bindings[1];
        this.bannerImg = (ImageView) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is flag 0, the full-rebind bit and the only bit this class has.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is the whole pass, so hasPendingBindings reports false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemBrandBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag includes the layout name for cases where the layout is shared across multiple
        // configurations. Allows for a quick failure in case the wrong binding is used.
        if (!"layout/item_brand_banner_0".equals(view.getTag())) {
            // Any other tag, including a null one, fails the equals test and ends here before a
            // binding is built.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garrarex.app.databinding.ItemBrandBannerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
