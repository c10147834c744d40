/*
 * Data binding class for the product detail layout. The static tables map the 38 view slots, and
 * the constructor pulls each view from the mapped array, including an included title bar binding.
 * setProduct stores a ProductBean and marks it dirty. executeBindings then copies the product's
 * name, unit name, unit price and text description into five TextViews, replacing null values with
 * fallback text, and finally runs the title bar's own bindings. A single dirtyFlags field, read
 * and written under the instance lock, ties these calls together: 0x1 marks a title bar change,
 * 0x2 a new product, and 0x4 a full invalidation.
 */
package com.garrarex.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarex.app.R;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;
import com.youth.banner.Banner;

public class ProductDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * There are 38 slots in all; slot 0, the root, includes layout_title_bar into slot 7.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(38);
    /**
     * Maps resource ids to slots 6 and 8 to 37. Slot 0 is the root, and slots 1 to 5 are the
     * tagged TextViews that the product data writes into.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        INCLUDES.setIncludes(0, new String[]{"layout_title_bar"}, new int[]{7}, new int[]{R.layout.layout_title_bar});
        VIEWS_WITH_IDS.put(R.id.networkDisconnect_view, 6);
        VIEWS_WITH_IDS.put(R.id.content_layout, 8);
        VIEWS_WITH_IDS.put(R.id.banner, 9);
        VIEWS_WITH_IDS.put(R.id.auto_play_pic_container, 10);
        VIEWS_WITH_IDS.put(R.id.banner_Cb, 11);
        VIEWS_WITH_IDS.put(R.id.banner_Iv, 12);
        VIEWS_WITH_IDS.put(R.id.is_market_ll, 13);
        VIEWS_WITH_IDS.put(R.id.market_price_tv, 14);
        VIEWS_WITH_IDS.put(R.id.stop_time_tv, 15);
        VIEWS_WITH_IDS.put(R.id.name_ll_web, 16);
        VIEWS_WITH_IDS.put(R.id.name_ll, 17);
        VIEWS_WITH_IDS.put(R.id.name_tv, 18);
        VIEWS_WITH_IDS.put(R.id.price_text, 19);
        VIEWS_WITH_IDS.put(R.id.forward_tv, 20);
        VIEWS_WITH_IDS.put(R.id.ll_remark, 21);
        VIEWS_WITH_IDS.put(R.id.attribute_layout, 22);
        VIEWS_WITH_IDS.put(R.id.spec_tv, 23);
        VIEWS_WITH_IDS.put(R.id.attribute_tv, 24);
        VIEWS_WITH_IDS.put(R.id.attribute_iv, 25);
        VIEWS_WITH_IDS.put(R.id.tv_details_images, 26);
        VIEWS_WITH_IDS.put(R.id.details_layout, 27);
        VIEWS_WITH_IDS.put(R.id.wb_detail, 28);
        VIEWS_WITH_IDS.put(R.id.bottom_layout, 29);
        VIEWS_WITH_IDS.put(R.id.buynow_btn_web, 30);
        VIEWS_WITH_IDS.put(R.id.add_shopcart_ll, 31);
        VIEWS_WITH_IDS.put(R.id.cll_collection, 32);
        VIEWS_WITH_IDS.put(R.id.iv_collection, 33);
        VIEWS_WITH_IDS.put(R.id.tv_collection, 34);
        VIEWS_WITH_IDS.put(R.id.add_shopcart_btn, 35);
        VIEWS_WITH_IDS.put(R.id.iv_shopcart, 36);
        VIEWS_WITH_IDS.put(R.id.buynow_btn, 37);
    }

    /**
     * Starts with all bits set, and invalidateAll in the constructor replaces this with 0x4 before
     * any bind runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final TextView productNameTv;
    @NonNull
    private final TextView unitNameTv;
    @NonNull
    private final TextView unitPriceTv;
    @NonNull
    private final TextView priceUnitNameTv;
    @NonNull
    public final LinearLayout addShopcartBtn;
    @NonNull
    public final LinearLayout addShopcartLl;
    @NonNull
    public final ImageView attributeIv;
    @NonNull
    public final RelativeLayout attributeLayout;
    @NonNull
    public final TextView attributeTv;
    @NonNull
    public final FrameLayout autoPlayPicContainer;
    @NonNull
    public final Banner banner;
    @NonNull
    public final ConvenientBanner bannerCb;
    @NonNull
    public final ImageView bannerIv;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView buynowBtn;
    @NonNull
    public final TextView buynowBtnWeb;
    @NonNull
    public final LinearLayout cllCollection;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final TextView forwardTv;
    @NonNull
    public final LinearLayout isMarketLl;
    @NonNull
    public final ImageView ivCollection;
    @NonNull
    public final ImageView ivShopcart;
    @NonNull
    public final LinearLayout llRemark;
    @NonNull
    public final TextView marketPriceTv;
    @NonNull
    public final LinearLayout nameLl;
    @NonNull
    public final LinearLayout nameLlWeb;
    @NonNull
    public final TextView nameTv;
    /**
     * The only mapped view declared nullable apart from the included binding, so callers should
     * check it before use.
     */
    @Nullable
    public final View networkDisconnectView;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textDescriptionTv;
    @NonNull
    public final TextView specTv;
    @NonNull
    public final TextView stopTimeTv;
    @Nullable
    public final LayoutTitleBarBinding layoutTitleBar;
    @NonNull
    public final TextView tvCollection;
    @NonNull
    public final TextView tvDetailsImages;
    @NonNull
    public final WebView wbDetail;
    /**
     * Nullable; setting null leaves the five bound TextViews with fallback or null text.
     */
    @Nullable
    private ProductBean product;

    public ProductDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View _root) {
        // The 1 declares one observed local field, the included title bar, which onFieldChange
        // handles as local field 0.
        super(bindingComponent, _root, 1);
        // Walks the view tree once and fills a 38-entry array indexed by the slot numbers from the
        // static tables.
        final Object[] bindings = mapBindings(bindingComponent, _root, 38, INCLUDES, VIEWS_WITH_IDS);
        this.addShopcartBtn = (LinearLayout) bindings[35];
        this.addShopcartLl = (LinearLayout) bindings[31];
        this.attributeIv = (ImageView) bindings[25];
        this.attributeLayout = (RelativeLayout) bindings[22];
        this.attributeTv = (TextView) bindings[24];
        this.autoPlayPicContainer = (FrameLayout) bindings[10];
        this.banner = (Banner) bindings[9];
        this.bannerCb = (ConvenientBanner) bindings[11];
        this.bannerIv = (ImageView) bindings[12];
        this.bottomLayout = (LinearLayout) bindings[29];
        this.buynowBtn = (TextView) bindings[37];
        this.buynowBtnWeb = (TextView) bindings[30];
        this.cllCollection = (LinearLayout) bindings[32];
        this.contentLayout = (LinearLayout) bindings[8];
        this.detailsLayout = (LinearLayout) bindings[27];
        this.forwardTv = (TextView) bindings[20];
        this.isMarketLl = (LinearLayout) bindings[13];
        this.ivCollection = (ImageView) bindings[33];
        this.ivShopcart = (ImageView) bindings[36];
        this.llRemark = (LinearLayout) bindings[21];
        this.marketPriceTv = (TextView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is needed only to locate the view during mapping, so it is cleared once the view
        // is held in a field.
        this.rootLayout.setTag(null);
        this.productNameTv = (TextView) bindings[1];
        this.productNameTv.setTag(null);
        this.unitNameTv = (TextView) bindings[2];
        this.unitNameTv.setTag(null);
        this.unitPriceTv = (TextView) bindings[3];
        this.unitPriceTv.setTag(null);
        this.priceUnitNameTv = (TextView) bindings[4];
        this.priceUnitNameTv.setTag(null);
        this.nameLl = (LinearLayout) bindings[17];
        this.nameLlWeb = (LinearLayout) bindings[16];
        this.nameTv = (TextView) bindings[18];
        this.networkDisconnectView = (View) bindings[6];
        this.priceText = (TextView) bindings[19];
        this.textDescriptionTv = (TextView) bindings[5];
        this.textDescriptionTv.setTag(null);
        this.specTv = (TextView) bindings[23];
        this.stopTimeTv = (TextView) bindings[15];
        this.layoutTitleBar = (LayoutTitleBarBinding) bindings[7];
        // Registers the title bar as a child, so its changes reach onFieldChange and its bindings
        // run with this binding's.
        setContainedBinding(this.layoutTitleBar);
        this.tvCollection = (TextView) bindings[34];
        this.tvDetailsImages = (TextView) bindings[26];
        this.wbDetail = (WebView) bindings[28];
        // Lets the binding be looked up again from its root view.
        setRootTag(_root);
        // Schedules the first full bind, so the TextViews get product text, or their fallbacks,
        // even before setProduct is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR, so pending 0x1 and 0x2 bits are dropped; 0x4
            // lies inside the 6L mask, so the product TextViews are still rebound.
            dirtyFlags = 0x4L;
        }
        // Invalidation passes down to the included binding so that it rebinds fully as well.
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Its own flags are checked under the lock first; the child's state is checked afterwards,
        // outside the lock.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 71 is the binding id of the product variable
        if (71 == variableId) {
            // The cast throws ClassCastException if a non-ProductBean value arrives under this id.
            setProduct((ProductBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included title bar, the only observed field registered in the
        // constructor.
        switch (localFieldId) {
            case 0: {
                return onChangeLayoutTitleBar((LayoutTitleBarBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLayoutTitleBar(LayoutTitleBarBinding layoutTitleBar, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // executeBindings tests only the 6L mask, so this bit alone rewrites no product
            // TextView; the title bar still rebinds through executeBindingsOn.
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    public void setProduct(@Nullable ProductBean Product) {
        // The field is assigned before the dirty bit is set, so a bind that sees 0x2 also sees the
        // new product.
        this.product = Product;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 71, then asks for a rebind pass in which executeBindings
        // will run.
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and then zeroed under the lock, so a change made during this pass
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean productUnitPriceIsEmpty = false;
        boolean productUnitNameIsEmpty = false;
        java.lang.String __product_unit_price = null;
        ProductBean product = this.product;
        java.lang.String __product_name = null;
        java.lang.String __product_unit_name = null;
        java.lang.String __product_text_description = null;
        boolean productNameIsEmpty = false;
        // 6L is 0x2 plus 0x4: a new product or a full invalidation. A change that sets only 0x1
        // skips all product work.
        if ((6L & dirtyFlags) != 0) {
            // With a null product every string stays null, so each value takes its fallback below.
            if (product != null) {
                __product_unit_price = product.getUnit_price();
                __product_name = product.getName();
                __product_unit_name = product.getUnit_name();
                __product_text_description = product.getText_description();
            }
            productUnitPriceIsEmpty = __product_unit_price == null;
            productNameIsEmpty = __product_name == null;
            productUnitNameIsEmpty = __product_unit_name == null;
            if ((6L & dirtyFlags) != 0) {

                // The bits 0x8 to 0x100 go only into the local copy and record which side of each
                // null test applies.
                if (productUnitPriceIsEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((6L & dirtyFlags) != 0) {

                if (productNameIsEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((6L & dirtyFlags) != 0) {

                if (productUnitNameIsEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        java.lang.String productName = null;
        java.lang.String productPriceRMB = null;
        if ((6L & dirtyFlags) != 0) {
            // A null unit name becomes an empty string, and the same value is written to both unit
            // name views.
            if (productUnitNameIsEmpty) {
                __product_unit_name = "";
            }
            // A null name becomes a single space rather than an empty string.
            if (productNameIsEmpty) {
                productName = " ";
            } else {
                productName = __product_name;
            }
            java.lang.String unitPrice = null;
            if (productUnitPriceIsEmpty) {
                unitPrice = " ";
            } else {
                unitPrice = __product_unit_price;
            }
            // The unit price is always shown after the R.string.RMB text; for example, a
            // unit_price of "12.50" gives that text followed by 12.50, and a null unit_price gives
            // that text followed by one space.
            productPriceRMB = this.unitPriceTv.getResources().getString(R.string.RMB) + unitPrice;
        }
        if ((6L & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameTv, productName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitNameTv, __product_unit_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitPriceTv, productPriceRMB);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceUnitNameTv, __product_unit_name);
            // The description has no fallback, so a null value reaches the view as null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDescriptionTv, __product_text_description);
        }
        // This runs on every pass, even when no product bits are set, so title bar changes are
        // bound here.
        executeBindingsOn(layoutTitleBar);
    }

    @NonNull
    public
    static ProductDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for activity_product_detail; any other view, or one with no
        // tag, throws before any mapping happens.
        if (!"layout/activity_product_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductDetailBinding(bindingComponent, view);
    }
}
