/*
 * Builds the home feed from HomeRvBean entries whose type picks the section and whose getO()
 * payload carries its data. The types are: 1 a banner of picture URLs, 2 a recommended-brand grid,
 * 3 a brand category with child categories, 4 a header, and 5 a pair of products. setItems sorts
 * the list by type in place before redrawing, so sections appear in type order whatever order the
 * caller used. Sections 2 and 3 each build a nested four-column grid with BrandRecommendAdapter or
 * BrandChildAdapter and relay its taps. Every section reports user actions through one
 * OnItemActionListener.
 */
package com.garrarex.app.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.databinding.ItemBrandBannerBinding;
import com.garrarex.app.databinding.ItemBrandItemBinding;
import com.garrarex.app.databinding.ItemBrandRecommendBinding;
import com.garrarex.app.databinding.ItemBrandRecommendHeaderBinding;
import com.garrarex.app.databinding.ItemHomeRecommendRvBinding;
import com.garrarex.app.bean.HomeRvBean;
import com.garrarex.app.bean.ProductListBean;
import com.garrarex.app.bean.brand.BrandBannerBean;
import com.garrarex.app.bean.brand.BrandItemBean;
import com.garrarex.app.bean.brand.BrandRecommendBean;
import com.garrarex.app.callback.ProgressView;
import com.garrarex.app.ui.widget.bannerview.ConvenientBanner;
import com.garrarex.app.ui.widget.bannerview.HolderFactory;
import com.garrarex.app.ui.widget.bannerview.ImageHolder;
import com.garrarex.app.util.CollectionUtil;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller: setItems keeps this reference, and sortByType rewrites the contents
     * of the entries inside it.
     */
    private List<HomeRvBean> items;
    private OnItemActionListener listener;

    /**
     * Each half of a product pair fires onProductActionClick from one control and
     * onProductBuyClick from another, as wired in case 5 of onBindViewHolder.
     */
    public interface OnItemActionListener {
        void onMoreBrandClick();

        void onBrandClick(String brandId);

        void onCategoryClick(String categoryId);

        void onProductClick(ProductListBean item);

        void onProductActionClick(ProductListBean item);

        void onProductBuyClick(ProductListBean item);
    }

    public HomeAdapter(Context ctx) {
        this.context = ctx;
    }

    /**
     * items must not be null, since sortByType reads its size before the refresh.
     */
    public void setItems(List<HomeRvBean> items) {
        this.items = items;
        sortByType();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type is the view type, so every type must be one of the cases
        // onCreateViewHolder handles.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each type gets its own layout and holder; type 4 only inflates a header and has no case
        // in onBindViewHolder.
        switch (viewType) {
            case 1:
                ItemBrandBannerBinding bannerBinding = DataBindingUtil.inflate(inflater, R.layout.item_brand_banner, parent, false);
                vh = new BannerHolder(bannerBinding);
                break;
            case 2:
                ItemBrandRecommendBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_brand_recommend, parent, false);
                vh = new BrandRecommendHolder(binding);
                break;
            case 3:
                ItemBrandItemBinding itemBrandItemBinding = DataBindingUtil.inflate(inflater, R.layout.item_brand_item, parent, false);
                vh = new BrandItemHolder(itemBrandItemBinding);
                break;
            case 4:
                ItemBrandRecommendHeaderBinding bindingHeader = DataBindingUtil.inflate(inflater, R.layout.item_brand_recommend_header, parent, false);
                vh = new BrandRecommendHeaderHolder(bindingHeader);
                break;
            case 5:
                ItemHomeRecommendRvBinding homeRecommendBinding = DataBindingUtil.inflate(inflater, R.layout.item_home_recommend_rv, parent, false);
                vh = new HomeRecommendHolder(homeRecommendBinding);
                // Product-pair holders are marked not recyclable, so RecyclerView does not put
                // them in its pool for reuse by another row.
                vh.setIsRecyclable(false);
        }
        return vh;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HomeRvBean item = items.get(position);

        switch (getItemViewType(position)) {
            case 1:
                BannerHolder bannerHolder = (BannerHolder) holder;
                // A payload of the wrong class is caught and treated as missing, which hides the
                // banner instead of failing the bind.
                BrandBannerBean bannerBean = null;
                try {
                    bannerBean = (BrandBannerBean) item.getO();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                // The banner section collapses entirely unless the payload holds at least one
                // picture.
                if (bannerBean != null && CollectionUtil.isNotEmpty(bannerBean.ad_picture)) {
                    bannerHolder.binding.rootLayout.setVisibility(View.VISIBLE);
                    //Banner图
                    setupBanner(bannerHolder.binding.banner, bannerHolder.binding.bannerImg, bannerBean.ad_picture);
                } else {
                    bannerHolder.binding.rootLayout.setVisibility(View.GONE);
                }
                break;

            case 2:
                BrandRecommendHolder recommendHolder = (BrandRecommendHolder) holder;
                List<BrandRecommendBean> brands = null;

                try {
                    brands = (List<BrandRecommendBean>) item.getO();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

                if (CollectionUtil.isNotEmpty(brands)) {
                    recommendHolder.binding.brandRv.setVisibility(View.VISIBLE);
                    //品牌推荐列表
                    recommendHolder.binding.brandRv.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
                    // A new nested adapter and grid manager are created on every bind, so a
                    // rebound row always shows the current brand list.
                    BrandRecommendAdapter adapter = new BrandRecommendAdapter(context);
                    recommendHolder.binding.brandRv.setAdapter(adapter);
                    // Nested clicks are forwarded unchanged, so the "more" tile and the brand
                    // tiles reach the same owner as the rest of the feed.
                    adapter.setOnBrandClickListener(new BrandRecommendAdapter.OnBrandClickListener() {
                        @Override
                        public void onMoreBrandClick() {
                            listener.onMoreBrandClick();
                        }

                        @Override
                        public void onBrandClick(String brandId) {
                            listener.onBrandClick(brandId);
                        }
                    });
                    adapter.setItems(brands);
                } else {
                    recommendHolder.binding.brandRv.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Unlike cases 1 and 2, this cast is not guarded, so a type-3 entry must carry a
                // BrandItemBean or null; null skips binding.
                final BrandItemBean bean = (BrandItemBean) items.get(position).getO();
                if (bean != null) {
                    BrandItemHolder vh = (BrandItemHolder) holder;
                    final ItemBrandItemBinding binding = vh.binding;
                    binding.rvChild.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
                    final BrandChildAdapter childAdapter = new BrandChildAdapter(context);
                    binding.rvChild.setAdapter(childAdapter);
                    binding.setCategoryName(bean.category_name);
                    childAdapter.setItems(bean.childList);
                    childAdapter.setOnItemClickListener(new ProgressView() {
                        @Override
                        public void setProgress(int i) {
                            // The child adapter reports only a position, which is mapped back into
                            // bean.childList to get the category id. Both adapters read the same
                            // list, so the index matches.
                            listener.onCategoryClick(bean.childList.get(i).category_id);
                        }
                    });
                }
                break;

            case 5:
                // Case 5 expects a list of one or two products: index 0 fills the first half, and
                // index 1 fills the second half if present.
                final List<ProductListBean> products = (List<ProductListBean>) items.get(position).getO();
                if (CollectionUtil.isNotEmpty(products)) {
                    final HomeRecommendHolder vh = (HomeRecommendHolder) holder;

                    vh.binding.setSecondProduct(products.get(0));
                    // In the first half the buy control reports onProductActionClick and the
                    // product control reports onProductBuyClick, while a tap on the whole item
                    // reports onProductClick.
                    vh.binding.setBuyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductActionClick(products.get(0));
                        }
                    });
                    vh.binding.setProductClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductBuyClick(products.get(0));
                        }
                    });
                    Glide.with(context).load(products.get(0).icon_url).error(R.mipmap.default_pic).into(vh.binding.ivProduct);
                    vh.binding.tvBuyingTime.setVisibility(products.get(0).is_market == 1 ? View.VISIBLE : View.INVISIBLE);

                    vh.binding.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductClick(products.get(0));
                        }
                    });
                    //国内为0, 否则为海淘
                    if (products.get(0).getSupply_channel() == 0) {
                        vh.binding.tvName.setText(products.get(0).name);
                    } else {
                        // The overseas badge works as in the favorites list: an ic_overseas image
                        // span covers the label's own characters, followed by a space and the
                        // name.
                        SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.overseas) + " " + products.get(0).name);
                        ImageSpan span = new ImageSpan(context, R.mipmap.ic_overseas);
                        spannableString.setSpan(span, 0, context.getString(R.string.overseas).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        vh.binding.tvName.setText(spannableString);
                    }

                    // With a single product the second half is hidden; entries past index 1 are
                    // not shown.
                    if (products.size() > 1) {
                        vh.binding.setProduct(products.get(1));
                        vh.binding.setCartClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onProductActionClick(products.get(1));
                            }
                        });
                        vh.binding.setAddClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onProductBuyClick(products.get(1));
                            }
                        });
                        Glide.with(context).load(products.get(1).icon_url).error(R.mipmap.default_pic).into(vh.binding.ivProduct2);
                        vh.binding.tvBuyingTime2.setVisibility(products.get(1).is_market == 1 ? View.VISIBLE : View.INVISIBLE);
                        //国内为0, 否则为海淘
                        if (products.get(1).getSupply_channel() == 0) {
                            vh.binding.tvName2.setText(products.get(1).name);
                        } else {
                            SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.overseas) + " " + products.get(1).name);
                            ImageSpan span = new ImageSpan(context, R.mipmap.ic_overseas);
                            spannableString.setSpan(span, 0, context.getString(R.string.overseas).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            vh.binding.tvName2.setText(spannableString);
                        }

                        vh.binding.itemView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onProductClick(products.get(1));
                            }
                        });
                    } else {
                        vh.binding.itemView2.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.sizeOf(items);
    }

    /**
     * Called on every banner bind. It hides the default background image and loads the URLs into
     * the banner, with two-state dot indicators centered horizontally.
     */
    private void setupBanner(ConvenientBanner banner, ImageView mImgDefaultBg, final List<String> bannerData) {
        mImgDefaultBg.setVisibility(View.GONE);
        banner.setPages(new HolderFactory() {
            @Override
            public ImageHolder createImageHolder() {
                return new ImageHolder();
            }
        }, bannerData, null).setPageIndicator(new int[]{R.mipmap.ic_dot_normal, R.mipmap.ic_dot_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPageTransformer(ConvenientBanner.PageTransformType.DefaultTransformer);

        // A single picture stays still; with two or more, the banner turns every 3000 ms.
        if (bannerData.size() > 1) {
            banner.startTurning(3000L);
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder  {
        private ItemBrandBannerBinding binding;

        BannerHolder(ItemBrandBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
}

    class BrandRecommendHeaderHolder extends RecyclerView.ViewHolder {

        private ItemBrandRecommendHeaderBinding binding;

        BrandRecommendHeaderHolder(ItemBrandRecommendHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

    class BrandItemHolder extends RecyclerView.ViewHolder {

        private ItemBrandItemBinding binding;

        BrandItemHolder(ItemBrandItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class BrandRecommendHolder extends RecyclerView.ViewHolder {

        private ItemBrandRecommendBinding binding;

        BrandRecommendHolder(ItemBrandRecommendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }


    class HomeRecommendHolder extends RecyclerView.ViewHolder  {
        private ItemHomeRecommendRvBinding binding;

        HomeRecommendHolder(ItemHomeRecommendRvBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
}

    /**
     * Bubble sort by type that moves contents rather than entries. When a pair is out of order,
     * entry j's type and payload are copied into a temporary HomeRvBean, entry j takes j+1's
     * values, and j+1 takes the saved ones. Only a strictly greater type swaps, so entries with
     * equal types keep their order. For types [5, 1, 3], the first pass gives [1, 5, 3] then [1,
     * 3, 5], and the second pass changes nothing.
     */
    private void sortByType(){
        HomeRvBean bean = null;
        // n minus one passes over all adjacent pairs are enough to sort n entries; with zero or
        // one entries neither loop runs.
        for (int i = 0; i < items.size() - 1; i++) { //外循环是循环的轮数

            for (int j = 0; j < items.size() - 1; j++) { //内循环是 外循环一次比较的次数

                if (items.get(j).getType() > items.get(j+1).getType()) {

                     bean = new HomeRvBean(items.get(j).getType(),items.get(j).getO());
                    items.get(j).setType(items.get(j+1).getType());
                    items.get(j).setO(items.get(j+1).getO());

                    items.get(j+1).setType(bean.getType());
                    items.get(j+1).setO(bean.getO());
                }

            }

        }
    }

    /**
     * Must be set before any tap can occur, because every click handler, including those relayed
     * from the nested adapters, calls it without a null check.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

}
