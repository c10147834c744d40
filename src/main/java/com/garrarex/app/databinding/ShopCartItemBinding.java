/*
 * Binds one product row of a shopping cart: a ShopCartItemBean fills the price, unit, quantity and
 * change-notice texts, and three click listeners are attached to the product, delete and add
 * icons. Each setter raises its own dirty bit. executeBindings snapshots and clears the bits under
 * the lock, then updates only the views whose mask includes a raised bit or the invalidate-all bit
 * 16. The item texts are rebuilt from the bean only when the item bit or bit 16 is set.
 */
package com.garrarex.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.ui.widget.BaseEditText;

public class ShopCartItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views take slots 8 to 14 of the mapBindings result; slots 0 to 7 hold views
     * located by their binding tags, with slot 0 the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView addIcon;
    @Nullable
    private OnClickListener addClickListener;
    @NonNull
    public final TextView buyingTimeText;
    @NonNull
    public final ImageView deleteIcon;
    @Nullable
    private OnClickListener deleteClickListener;
    @NonNull
    public final ImageView failureIcon;
    /**
     * Bit layout: 1 product listener, 2 delete listener, 4 add listener, 8 item, 16 invalidate
     * all.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final RelativeLayout itemLayout;
    @Nullable
    private ShopCartItemBean item;
    @NonNull
    public final LinearLayout numEditLayout;
    @NonNull
    public final BaseEditText numEdit;
    @NonNull
    public final TextView nameText;
    @Nullable
    private OnClickListener productClickListener;
    @NonNull
    public final ImageView productIcon;
    @NonNull
    public final FrameLayout productFrame;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final TextView stockChangeText;
    @NonNull
    public final TextView unitText;

    static {
        sViewsWithIds.put(R.id.product_fl, 8);
        sViewsWithIds.put(R.id.product_iv, 9);
        sViewsWithIds.put(R.id.buyingTime_tv, 10);
        sViewsWithIds.put(R.id.productFailure_iv, 11);
        sViewsWithIds.put(R.id.name_tv, 12);
        sViewsWithIds.put(R.id.price_ll, 13);
        sViewsWithIds.put(R.id.numEdit_ll, 14);
    }

    public ShopCartItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots cover the root, seven tagged views and seven id-mapped views; the casts
        // below index into that order.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.deleteIcon = (ImageView) bindings[7];
        this.deleteIcon.setTag(null);
        this.buyingTimeText = (TextView) bindings[10];
        this.productIcon = (ImageView) bindings[1];
        this.productIcon.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.stockChangeText = (TextView) bindings[4];
        this.stockChangeText.setTag(null);
        this.nameText = (TextView) bindings[12];
        this.numEditLayout = (LinearLayout) bindings[14];
        this.numEdit = (BaseEditText) bindings[6];
        this.numEdit.setTag(null);
        this.priceLayout = (LinearLayout) bindings[13];
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.failureIcon = (ImageView) bindings[11];
        this.productFrame = (FrameLayout) bindings[8];
        this.productImage = (ImageView) bindings[9];
        this.addIcon = (ImageView) bindings[5];
        this.addIcon.setTag(null);
        this.unitText = (TextView) bindings[2];
        this.unitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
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
     * Raises bit 1 only, so the next pass reattaches the product icon listener without recomputing
     * the item texts; observers receive property id 82.
     */
    public void setProductClickListener(@Nullable OnClickListener ProductClickListener) {
        this.productClickListener = ProductClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    public void setDeleteClickListener(@Nullable OnClickListener DeleteClickListener) {
        this.deleteClickListener = DeleteClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setAddClickListener(@Nullable OnClickListener AddClickListener) {
        this.addClickListener = AddClickListener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    /**
     * Raises bit 8, which the mask 24 checks pick up to rebuild and rewrite all four item texts.
     */
    public void setItem(@Nullable ShopCartItemBean Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String ItemChangeText;
        String ItemPriceText;
        String ItemNumText;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String ItemSellPriceJavaLangString = null;
        String ItemPriceChangeStrJavaLangString = null;
        OnClickListener ProductClickListener = this.productClickListener;
        String ItemStockChangeStrJavaLangString = null;
        String ItemUnitName = null;
        int Item_num = 0;
        OnClickListener DeleteClickListener = this.deleteClickListener;
        OnClickListener AddClickListener = this.addClickListener;
        ShopCartItemBean Item = this.item;
        // Mask 24 is the item bit 8 plus bit 16. Example: after only setDeleteClickListener the
        // flags are 2, 24 & 2 is 0, so the bean is not read and the texts keep their current
        // values.
        if ((24 & dirtyFlags) != 0) {
            if (Item != null) {
                ItemSellPriceJavaLangString = Item.getSell_price();
            }
            if (Item != null) {
                ItemPriceChangeStrJavaLangString = Item.priceChangeStr;
            }
            if (Item != null) {
                ItemStockChangeStrJavaLangString = Item.stockChangeStr;
            }
            if (Item != null) {
                ItemUnitName = Item.getUnit_name();
            }
            if (Item != null) {
                Item_num = Item.getNum();
            }
            // The currency symbol from resources is placed before the sell price; with a null item
            // the price stays null, and Java string concatenation then appends the word null.
            ItemPriceText = this.priceText.getResources().getString(R.string.RMB) + ItemSellPriceJavaLangString;
            String ItemPriceChangeLine = ItemPriceChangeStrJavaLangString + "\n";
            // A null item leaves the count at 0, so the quantity box shows 0.
            ItemNumText = String.valueOf(Item_num);
            // The change text is the price-change notice, a line break, then the stock-change
            // notice; a null notice is concatenated as the word null.
            ItemChangeText = ItemPriceChangeLine + ItemStockChangeStrJavaLangString;
        } else {
            ItemChangeText = null;
            ItemPriceText = null;
            ItemNumText = null;
        }
        // Each listener mask is that listener's own bit plus 16: 18 for delete, 17 for product and
        // 20 for add, so a listener is reattached only when it changed or everything was
        // invalidated.
        if ((18 & dirtyFlags) != 0) {
            this.deleteIcon.setOnClickListener(DeleteClickListener);
        }
        if ((17 & dirtyFlags) != 0) {
            this.productIcon.setOnClickListener(ProductClickListener);
        }
        if ((24 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.stockChangeText, ItemChangeText);
            TextViewBindingAdapter.setText(this.numEdit, ItemNumText);
            TextViewBindingAdapter.setText(this.priceText, ItemPriceText);
            TextViewBindingAdapter.setText(this.unitText, ItemUnitName);
        }
        if ((20 & dirtyFlags) != 0) {
            this.addIcon.setOnClickListener(AddClickListener);
        }
    }

    @NonNull
    public static ShopCartItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this cart-item layout and throws otherwise.
        if ("layout/item_shop_cart_0".equals(view.getTag())) {
            return new ShopCartItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
