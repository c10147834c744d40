/*
 * Reuses ViewPager page views in the way a ListView adapter does. instantiateItem asks the shared
 * ViewRecycler for a scrapped view of the page's type and passes it to the subclass's getView as
 * convertView. destroyItem hands each removed page back to the recycler, and every page view is
 * also its own key object.
 */
package com.garrarex.app.ui.widget.bannerview.adapter;

import static android.widget.Adapter.IGNORE_ITEM_VIEW_TYPE;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(
      /* in */ ViewRecycler viewRecycler) {
        recycler = viewRecycler;

        // The type count is read only here, so the recycler's piles are sized by what
        // getViewTypeCount returns during construction.
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler's tracked views are scrapped and the piles trimmed before the pager
        // re-queries its pages.
        recycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view = null;
        // Views of IGNORE_ITEM_VIEW_TYPE are never taken from or returned to the recycler, so
        // getView always gets null as convertView for them.
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            view = recycler.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return (view == object);
    }

    /**
     * @see android.widget.Adapter#getViewTypeCount()
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @see android.widget.Adapter#getItemViewType(int)
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 获取ViewPager的子视图，这个方法和{@link android.widget.Adapter#getView(int, View, ViewGroup)}类似
     */
    public abstract View getView(
      /* in */ int position
      /* in */, View convertView
      /* in */, ViewGroup container);
}
