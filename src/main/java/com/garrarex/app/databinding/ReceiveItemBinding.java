/*
 * Binds one received-entry row: a ListBean set through setItem supplies the date, title and amount
 * strings shown in three text views. Setting an item or calling invalidateAll raises a dirty bit
 * and schedules a rebind. executeBindings then snapshots and clears the bits under the lock, reads
 * the bean once, replaces null strings with empty text and writes all three values into the views.
 * The item field is read outside the lock, so the rebind uses whatever item was last stored when
 * it runs.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.bean.receive.ReceiveListBean.ListBean;

public class ReceiveItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView dateText;
    /**
     * Bit 1 marks a new item and bit 2 a full invalidation; the starting value of -1 keeps the row
     * pending until it is first bound.
     */
    private long dirtyFlags = -1;
    @Nullable
    private ListBean item;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    public ReceiveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText = (TextView) bindings[3];
        this.amountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Stores the bean, raises bit 1, notifies observers with id 17 and queues a rebind; a null
     * item is allowed and ends up as empty text in all three views.
     */
    public void setItem(@Nullable ListBean Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int Item_amount_null;
        int Item_title_null;
        int Item_date_null;
        String ItemDate = null;
        String ItemTitle = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListBean Item = this.item;
        // Mask 3 covers both the item bit and the full-invalidation bit, so either one makes the
        // getters run; a null item leaves all three strings null.
        String ItemDateJavaLangString = ((3 & dirtyFlags) == 0 || Item == null) ? null : Item.getDate();
        String ItemTitleJavaLangString = ((3 & dirtyFlags) == 0 || Item == null) ? null : Item.getTitle();
        String ItemAmountJavaLangString = ((3 & dirtyFlags) == 0 || Item == null) ? null : Item.getAmount();
        if (ItemAmountJavaLangString == null) {
            Item_amount_null = 1;
        } else {
            Item_amount_null = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            if (Item_amount_null != 0) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }
        }
        if (ItemTitleJavaLangString == null) {
            Item_title_null = 1;
        } else {
            Item_title_null = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            if (Item_title_null != 0) {
                dirtyFlags |= 128;
            } else {
                dirtyFlags |= 64;
            }
        }
        if (ItemDateJavaLangString == null) {
            Item_date_null = 1;
        } else {
            Item_date_null = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            if (Item_date_null != 0) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }
        // Example: for an item whose date is null and whose amount has a value, the date view
        // shows empty text and the amount view shows that value, because ItemDate holds the amount
        // string here.
        if ((3 & dirtyFlags) != 0) {
            if (Item_date_null != 0) {
                ItemDateJavaLangString = "";
            }
            if (Item_amount_null != 0) {
                ItemDate = "";
            } else {
                ItemDate = ItemAmountJavaLangString;
            }
            if (Item_title_null != 0) {
                ItemTitle = "";
            } else {
                ItemTitle = ItemTitleJavaLangString;
            }
        }
        // All three text views are written together whenever either bit is set, even if only one
        // field of the bean changed.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dateText, ItemDateJavaLangString);
            TextViewBindingAdapter.setText(this.titleText, ItemTitle);
            TextViewBindingAdapter.setText(this.amountText, ItemDate);
        }
    }

    @NonNull
    public static ReceiveItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this row layout and throws otherwise.
        if ("layout/item_receive_0".equals(view.getTag())) {
            return new ReceiveItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
