/*
 * Renders a home feed from a list of HomeRvBean entries, each holding an integer type from 1 to 6
 * and a payload object read through getO(). setItems stores the list, reorders it in place so
 * types run in ascending order, keeps the shared horizontal buying adapter and redraws everything.
 * getItemViewType returns each entry's type, onCreateViewHolder inflates the matching binding
 * layout, and onBindViewHolder casts the payload for that type and fills the views. Taps in the
 * rows are forwarded to the OnHomeActionListener, so setListener has to be called before those
 * rows can be tapped. The first banner row and the first hot row created also add their layout
 * heights to headerHeight.
 */
package com.garrarex.app.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.HomeBannerBinding;
import com.garrarex.app.databinding.HomeBuyingHeaderBinding;
import com.garrarex.app.databinding.HomeHotBinding;
import com.garrarex.app.databinding.HomeRecommendHeaderBinding;
import com.garrarex.app.databinding.ItemHomeRecommendRvBinding;
import com.garrarex.app.databinding.ItemHomeVerticalBuyingBinding;
import com.garrarex.app.bean.HomeActivityBean;
import com.garrarex.app.bean.HomeBannerBean;
import com.garrarex.app.bean.HomeHotBean;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;
import com.garrarex.app.ui.widget.bannerview.HolderFactory;
import com.garrarex.app.ui.widget.bannerview.ImageHolder;
import com.garrarex.app.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from setItems. sortByType exchanges type and payload between the caller's
     * bean objects rather than moving entries, so the caller sees its beans changed.
     */
    private List<HomeRvBean> items;

    private Context context;

    /**
     * Supplied from outside through setItems and attached to the type 3 row's horizontal list.
     * Each bind of that row replaces its items with the row's activities and replaces its click
     * listener.
     */
    private HorizontalBuyingAdapter buyingHeaderAdapter;

    /**
     * Sum of the layout-param heights of the first banner holder and the first hot holder. These
     * are raw LayoutParams values, so a match_parent or wrap_content height adds that negative
     * constant instead of pixels.
     */
    private int headerHeight;

    private OnHomeActionListener listener;

    /**
     * Gate for headerHeight. The value 0 lets the banner be counted and 1 lets the hot row be
     * counted. If a hot holder is created before any banner, its height is never added, because
     * case 2 only adds when the count is exactly 1.
     */
    private int measuredCount = 0;

    public HomeAdapter2(Context context) {
        this.context = context;
    }

    /**
     * items must be non-null, because sortByType reads its size before anything else. Sorting
     * happens before notifyDataSetChanged so that the redraw sees types in ascending order.
     */
    public void setItems(List<HomeRvBean> items, HorizontalBuyingAdapter buyingHeaderAdapter) {
        this.items = items;
        sortByType();
        this.buyingHeaderAdapter = buyingHeaderAdapter;
        notifyDataSetChanged();
    }

    /**
     * The bean's type is the view type as-is. Only 1 to 6 get a holder from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Each type inflates its own data-binding layout. Any type outside 1 to 6 falls to default and
     * returns a null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        HomeBannerBinding homeBannerBinding;
        HomeHotBinding homeHotBinding;
        HomeBuyingHeaderBinding homeBuyingBinding;
        ItemHomeVerticalBuyingBinding homeVerticalBuyingBinding;
        HomeRecommendHeaderBinding homeRecommendBinding;
        ItemHomeRecommendRvBinding homeRecommendRvBinding;
        switch (viewType) {
            case 1:
                homeBannerBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_banner, parent, false);
                holder = new BannerViewHolder(homeBannerBinding);
                // Counted only while the gate is 0, so later banner holders made during scrolling
                // or rebinding add nothing. Example: banner then hot gives counts 0 to 1 to 2, and
                // both heights are summed once.
                if (measuredCount == 0) {
                    View headerView = holder.itemView;
                    headerHeight += headerView.getLayoutParams().height;
                    measuredCount += 1;
                }
                break;
            case 2:
                homeHotBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_hot, parent, false);
                holder = new HotViewHolder(homeHotBinding);
                if (measuredCount == 1) {
                    View hotView = holder.itemView;
                    headerHeight += hotView.getLayoutParams().height;
                    measuredCount += 1;
                }
                break;
            case 3:
                homeBuyingBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_buying_header, parent, false);
                holder = new BuyingHeaderViewHolder(homeBuyingBinding);
                break;
            case 4:
                homeVerticalBuyingBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_vertical_buying, parent, false);
                holder = new VerticalBuyingViewHolder(homeVerticalBuyingBinding);
                break;
            case 5:
                homeRecommendBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_recommend_header, parent, false);
                holder = new RecommendHeaderViewHolder(homeRecommendBinding);
                break;
            case 6:
                homeRecommendRvBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_home_recommend_rv, parent, false);
                holder = new RecommendRvViewHolder(homeRecommendRvBinding);
                // A non-recyclable holder is not handed back for reuse. A second slot hidden with
                // GONE for a one-product row therefore never carries over to a later two-product
                // row.
                holder.setIsRecyclable(false);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the same type as getItemViewType and casts holder and payload to the classes
     * that type was created with. A payload of the wrong class leaves the row as inflated wherever
     * a null check follows the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<HomeBannerBean> banners = null;
        BannerViewHolder bannerViewHolder;
        HomeHotBean hotBean = null;
        HotViewHolder hotViewHolder;
        GridLayoutManager gridLayoutManager;
        OftenBuyAdapter oftenBuyAdapter;
        BuyingHeaderViewHolder buyingHeaderViewHolder;
        LinearLayoutManager linearLayoutManager;
        ProductListBean product = null;
        VerticalBuyingViewHolder verticalBuyingViewHolder;
        ItemHomeVerticalBuyingBinding binding;
        Drawable drawable = null;
        RecommendRvViewHolder recommendRvViewHolder;
        ItemHomeRecommendRvBinding recommendRvBinding;
        switch (getItemViewType(position)) {
            case 1:
                try {
                    banners = (List<HomeBannerBean>) items.get(position).getO();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                banners = (List<HomeBannerBean>) items.get(position).getO();
                // Only a non-empty banner list hides the placeholder image and starts the
                // carousel. Each banner's url field becomes one page, in list order.
                if (CollectionUtil.isNotEmpty(banners)) {
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < banners.size(); i++) {
                        urls.add(banners.get(i).url);
                    }
                    bannerViewHolder = (BannerViewHolder) holder;
                    setupBanner(bannerViewHolder.binding.banner,
                            bannerViewHolder.binding.bannerImage, urls);
                }
                break;
            case 2:
                hotViewHolder = (HotViewHolder) holder;
                try {
                    hotBean = (HomeHotBean) items.get(position).getO();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // The payload must be a HomeHotBean with a non-empty lists field. Each bind
                // creates a new three-column vertical grid and a new OftenBuyAdapter. That adapter
                // shows at most three products, so the grid fills a single row.
                if (hotBean != null && CollectionUtil.isNotEmpty(hotBean.lists)) {
                    if (CollectionUtil.isNotEmpty(hotBean.lists)) {
                        gridLayoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                        hotViewHolder.binding.hotRv.setLayoutManager(gridLayoutManager);
                        oftenBuyAdapter = new OftenBuyAdapter(context, hotBean.lists);
                        hotViewHolder.binding.hotRv.setAdapter(oftenBuyAdapter);
                        hotViewHolder.binding.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onMoreClick();
                            }
                        });
                    }
                }
                break;
            case 3:
                buyingHeaderViewHolder = (BuyingHeaderViewHolder) holder;
                // Activities fill the shared horizontal adapter. Tapping one marks only the
                // activity whose key_number matches as selected, then passes the key to
                // onTabSelected. Example: keys A, B, C and a tap on B leave only B selected.
                final List<HomeActivityBean> activities = (List<HomeActivityBean>) items.get(position).getO();
                if (CollectionUtil.isNotEmpty(activities)) {
                    linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    buyingHeaderViewHolder.binding.buyingRecyclerView.setLayoutManager(linearLayoutManager);
                    buyingHeaderViewHolder.binding.buyingRecyclerView.setAdapter(buyingHeaderAdapter);
                    buyingHeaderAdapter.setItems(activities);
                    buyingHeaderAdapter.setOnKeyNumberClickListener(new HorizontalBuyingAdapter.OnKeyNumberClickListener() {
                        @Override
                        public void onKeyNumberClick(String keyNumber) {
                            for (HomeActivityBean item : activities) {
                                if (item.key_number.equals(keyNumber)) {
                                    item.setSelected(true);
                                } else {
                                    item.setSelected(false);
                                }
                            }
                            listener.onTabSelected(keyNumber);
                        }
                    });
                    // With data, the root layout takes hasDataView's layout height, the
                    // no-activity image is hidden and the data view is shown. An empty or null
                    // list leaves the row exactly as inflated.
                    LinearLayout linearLayout = buyingHeaderViewHolder.binding.rootLayout;
                    ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                    params.height = buyingHeaderViewHolder.binding.hasDataView.getLayoutParams().height;
                    linearLayout.setLayoutParams(params);
                    buyingHeaderViewHolder.binding.noActivityImage.setVisibility(View.GONE);
                    buyingHeaderViewHolder.binding.hasDataView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                try {
                    product = (ProductListBean) items.get(position).getO();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (product != null) {
                    verticalBuyingViewHolder = (VerticalBuyingViewHolder) holder;
                    binding = verticalBuyingViewHolder.binding;
                    binding.setProduct(product);
                    // A supply_channel of 0 shows the plain name. Any other value prefixes the
                    // overseas string and a space, then draws the ic_overseas icon over the
                    // characters of that string through an ImageSpan on [0, length). Example: a
                    // prefix of length 2 covers characters 0 and 1, and the space and name follow.
                    if (product.getSupply_channel() == 0) {
                        binding.tvName.setText(product.name);
                    } else {
                        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.overseas) + " " + product.name);
                        ImageSpan imageSpan = new ImageSpan(context, R.mipmap.ic_overseas);
                        spannableString.setSpan(imageSpan, 0, context.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        binding.tvName.setText(spannableString);
                    }
                    Glide.with(context).load(product.icon_url)
                            .error(R.mipmap.default_pic).into(binding.ivProduct);
                    // SKU attributes are concatenated with no separator. Example: "Red" and "L"
                    // become "RedL".
                    StringBuilder attrs = new StringBuilder();
                    for (String skuAttr : product.sku_attr) {
                        attrs.append(skuAttr);
                    }
                    binding.tvSpec.setText(attrs.toString());

                    // is_snap_up 1 with no_stock 0 shows a pink, enabled "buying" title.
                    // is_snap_up 1 with no_stock 1 shows a gray, disabled "reserve empty" title.
                    // is_snap_up 0 shows the sell-out background with a disabled "coming soon"
                    // title. Any other combination leaves the title text, state and background as
                    // the holder last had them.
                    switch (product.is_snap_up) {
                        case 1:
                            switch (product.no_stock) {
                                case 0:
                                    drawable = ContextCompat.getDrawable(context, R.drawable.shape_radius_pink_bg);
                                    binding.tvTitle.setText(context.getString(R.string.buying));
                                    binding.tvTitle.setEnabled(true);
                                    break;
                                case 1:
                                    drawable = ContextCompat.getDrawable(context, R.drawable.shape_gray_radius_bg);
                                    binding.tvTitle.setText(context.getString(R.string.reserve_empty));
                                    binding.tvTitle.setEnabled(false);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 0:
                            drawable = ContextCompat.getDrawable(context, R.drawable.shape_home_sell_out_bg);
                            binding.tvTitle.setText(context.getString(R.string.reserve_coming_soon));
                            binding.tvTitle.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                    if (drawable != null) {
                        // The bounds are set to the drawable's minimum size before it becomes the
                        // title background. drawable starts as null on each bind, so an unmatched
                        // state changes no background.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        binding.tvTitle.setBackground(drawable);
                    }
                    // The low-stock label shows only when stock_txt exactly equals the
                    // reserve_a_little string resource.
                    binding.tvStock.setVisibility(
                            product.stock_txt.equals(context.getString(R.string.reserve_a_little))
                                    ? View.VISIBLE
                                    : View.GONE);
                    binding.reserveProgress.setVisibility(product.is_snap_up == 1 ? View.VISIBLE : View.GONE);
                    // stock_percent is read as a fraction, scaled to 0 to 100 and truncated.
                    // Example: 0.456 becomes 45. The bar animates up from 0 on every bind, even
                    // when it is hidden for non-snap-up items.
                    verticalBuyingViewHolder.animateProgress(binding.reserveProgress, (int) (product.stock_percent * 100.0));
                    // The final copy lets the anonymous listeners below capture this bind's
                    // product. Root taps go to onProductClick, title taps to onCartClick and buy
                    // taps to onAlertClick.
                    final ProductListBean clickedProduct = product;
                    binding.setRootClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductClick(clickedProduct);
                        }
                    });
                    binding.setTitleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCartClick(clickedProduct);
                        }
                    });
                    binding.setBuyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAlertClick(clickedProduct);
                        }
                    });
                }
                break;
            case 5:
                break;
            case 6:
                // A recommend row shows up to two products. The first fills the main slot and the
                // second fills the slot2 views, and any further products are not shown. The main
                // slot's buy tap goes to onAlertClick, its product tap to onNotifyClick, and a tap
                // on its item view to onProductClick.
                final List<ProductListBean> products = (List<ProductListBean>) items.get(position).getO();
                if (CollectionUtil.isNotEmpty(products)) {
                    recommendRvViewHolder = (RecommendRvViewHolder) holder;
                    recommendRvBinding = recommendRvViewHolder.binding;
                    recommendRvBinding.setSecondProduct(products.get(0));
                    recommendRvBinding.setBuyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAlertClick(products.get(0));
                        }
                    });
                    recommendRvBinding.setProductClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onNotifyClick(products.get(0));
                        }
                    });
                    Glide.with(context).load(products.get(0).icon_url)
                            .error(R.mipmap.default_pic).into(recommendRvBinding.ivProduct);
                    // is_market 1 shows the buying-time label. Other values use INVISIBLE rather
                    // than GONE, so the label keeps its space and the layout does not shift.
                    recommendRvBinding.tvBuyingTime.setVisibility(products.get(0).is_market == 1 ? View.VISIBLE : View.INVISIBLE);
                    if (products.get(0).getSupply_channel() == 0) {
                        recommendRvBinding.tvName.setText(products.get(0).name);
                    } else {
                        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.overseas) + " " + products.get(0).name);
                        ImageSpan imageSpan = new ImageSpan(context, R.mipmap.ic_overseas);
                        spannableString.setSpan(imageSpan, 0, context.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        recommendRvBinding.tvName.setText(spannableString);
                    }
                    recommendRvBinding.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductClick(products.get(0));
                        }
                    });
                    // The second slot mirrors the first with its own views. Its cart tap goes to
                    // onAlertClick and its add tap to onNotifyClick. With exactly one product the
                    // whole second item view is removed with GONE.
                    if (products.size() > 1) {
                        recommendRvBinding.setProduct(products.get(1));
                        recommendRvBinding.setCartClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAlertClick(products.get(1));
                            }
                        });
                        recommendRvBinding.setAddClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onNotifyClick(products.get(1));
                            }
                        });
                        Glide.with(context).load(products.get(1).icon_url)
                                .error(R.mipmap.default_pic).into(recommendRvBinding.ivProduct2);
                        recommendRvBinding.tvBuyingTime2.setVisibility(products.get(1).is_market == 1 ? View.VISIBLE : View.INVISIBLE);
                        if (products.get(1).getSupply_channel() == 0) {
                            recommendRvBinding.tvName2.setText(products.get(1).name);
                        } else {
                            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.overseas) + " " + products.get(1).name);
                            ImageSpan imageSpan = new ImageSpan(context, R.mipmap.ic_overseas);
                            spannableString.setSpan(imageSpan, 0, context.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            recommendRvBinding.tvName2.setText(spannableString);
                        }
                        recommendRvBinding.itemView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onProductClick(products.get(1));
                            }
                        });
                    } else {
                        recommendRvBinding.itemView2.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    /**
     * Hides the static banner image, then builds one ImageHolder page per url. It uses normal and
     * focused dot icons as a centred indicator and the default page transform. It auto-advances
     * every 3000 ms and is restarted on each bind of the banner row.
     */
    private void setupBanner(ConvenientBanner banner, ImageView bannerImage, List<String> urls) {
        bannerImage.setVisibility(View.GONE);
        banner.setPages(new HolderFactory() {
            @Override
            public ImageHolder createImageHolder() {
                return new ImageHolder();
            }
        }, urls, null)
                .setPageIndicator(new int[]{
                        R.mipmap.ic_dot_normal, R.mipmap.ic_dot_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageTransformer(ConvenientBanner.PageTransformType.DefaultTransformer);
        banner.startTurning(3000L);
    }


    /**
     * Bubble sort by type, making size minus 1 full passes over adjacent pairs. It exchanges type
     * and payload between beans instead of moving list entries, using a new bean as the temporary
     * copy. The strict comparison keeps equal types in their original order. Example: types [3, 1,
     * 2] become [1, 3, 2] and then [1, 2, 3] in the first pass. A list of zero or one entries
     * makes no pass.
     */
    private void sortByType() {
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 0; j < items.size() - 1; j++) {
                if (items.get(j).getType() > items.get(j + 1).getType()) {
                    HomeRvBean temp = new HomeRvBean(items.get(j).getType(), items.get(j).getO());
                    items.get(j).setType(items.get(j + 1).getType());
                    items.get(j).setO(items.get(j + 1).getO());
                    items.get(j + 1).setType(temp.getType());
                    items.get(j + 1).setO(temp.getO());
                }
            }
        }
    }

    /**
     * Each holder keeps its generated binding so that onBindViewHolder can reach the row's views
     * and binding variables without looking them up.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private HomeBannerBinding binding;

        BannerViewHolder(HomeBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class HotViewHolder extends RecyclerView.ViewHolder {
        private HomeHotBinding binding;

        HotViewHolder(HomeHotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class BuyingHeaderViewHolder extends RecyclerView.ViewHolder {
        private HomeBuyingHeaderBinding binding;

        BuyingHeaderViewHolder(HomeBuyingHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class VerticalBuyingViewHolder extends RecyclerView.ViewHolder {
        private ItemHomeVerticalBuyingBinding binding;

        VerticalBuyingViewHolder(ItemHomeVerticalBuyingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Animates from 0 to the target value over 1500 ms and sets the bar's progress on every
         * frame. Example: a target of 45 climbs through the intermediate integers to 45.
         */
        private void animateProgress(final ProgressBar progressBar, int progress) {
            ValueAnimator progressValueAnimator =
                    ValueAnimator.ofInt(0, progress).setDuration(1500);
            progressValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
            });
            progressValueAnimator.start();
        }

    }

    class RecommendHeaderViewHolder extends RecyclerView.ViewHolder {
        private HomeRecommendHeaderBinding binding;

        RecommendHeaderViewHolder(HomeRecommendHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class RecommendRvViewHolder extends RecyclerView.ViewHolder {
        private ItemHomeRecommendRvBinding binding;

        RecommendRvViewHolder(ItemHomeRecommendRvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Every click handler in this adapter calls this listener directly, so it must be set before
     * rows can be tapped.
     */
    public void setListener(OnHomeActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives user actions from the rows. onMoreClick comes from the hot row, onTabSelected from
     * the activity strip, and the product callbacks from the vertical buying and recommend rows.
     */
    public interface OnHomeActionListener {
        void onMoreClick();

        void onTabSelected(String keyNumber);

        void onProductClick(ProductListBean product);

        void onCartClick(ProductListBean product);

        void onAlertClick(ProductListBean product);

        void onNotifyClick(ProductListBean product);
    }

}
