/*
 * Keeps detached page views in per-type SparseArray piles keyed by adapter position, so a page can
 * get back the exact view it had before or any other view of its type. setViewTypeCount must run
 * first because it creates the piles; with a single type, all work goes to singleTypeScrap, which
 * is pile 0. scrapActiveViews moves whatever activeViews and activeViewTypes hold into the piles,
 * and then trimScrapViews caps the size of each pile.
 */
package com.garrarex.app.ui.widget.bannerview.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private SparseArray<View>[] scrapViewsByType;

    private int viewTypeCount;

    private SparseArray<View> singleTypeScrap;

    private View[] activeViews = new View[0];
  private int[] activeViewTypes = new int[0];



  @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // A count below 1 would leave no pile 0 for singleTypeScrap to point at.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] scrapViewsByType = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViewsByType[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        singleTypeScrap = scrapViewsByType[0];
        this.scrapViewsByType = scrapViewsByType;
    }

    protected boolean isValidViewType(
      /* in */ int viewType) {
        return viewType >= 0;
    }

    View getScrapView(
      /* in */ int position
      /* in */, int type) {
        // With one type, the type argument is ignored; otherwise an out-of-range type returns null
        // instead of throwing.
        return viewTypeCount == 1 ? retrieveFromScrap(singleTypeScrap, position) :
          (type >= 0 && type < scrapViewsByType.length ?
            retrieveFromScrap(scrapViewsByType[type], position) : null);
    }

    void addScrapView(
      /* in */ View scrap
      /* in */, int position
      /* in */, int type) {

        // Putting a view at a position that is already stored replaces the earlier view.
        if (viewTypeCount == 1) {
            singleTypeScrap.put(position, scrap);
        } else {
            scrapViewsByType[type].put(position, scrap);
        }

  		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
  			// Clears the view's accessibility delegate so it does not follow the view into its
  			// next page.
  			scrap.setAccessibilityDelegate(null);
  		}
    }

    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
      final int[] activeViewTypes = this.activeViewTypes;
      final boolean multipleScraps = viewTypeCount > 1;

        SparseArray<View> scrapView = this.singleTypeScrap;
        final int count = activeViews.length;
        // Each moved entry is reset to null and -1, which leaves the active arrays empty for the
        // next round; a view whose type fails isValidViewType is dropped rather than scrapped.
        for (int i = count - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    continue;
                }

                if (multipleScraps) {
                    // When there is only one type, singleTypeScrap stays the target for every
                    // view.
                    scrapView = scrapViewsByType[whichScrap];
                }
                scrapView.put(i, victim);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrapViews();
    }

    private void trimScrapViews() {
        final int activeViewCount = activeViews.length;
        final int type = viewTypeCount;
        SparseArray<View>[] scrapView = this.scrapViewsByType;
        for (int i = 0; i < type; i++) {
            SparseArray<View> scrapPile = scrapView[i];
            int size = scrapPile.size();
            // Each pile keeps at most as many views as activeViews has slots, and with zero slots
            // every pile is emptied. For example, a pile of 5 with 2 slots gives extras 3 and
            // removes the entries at indices 4, 3 and 2, which hold the highest positions because
            // SparseArray keeps its keys sorted.
            final int extras = size - activeViewCount;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }

    static View retrieveFromScrap(SparseArray<View> scrapViews
        /* in */, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);
                // An exact position match is preferred, so a page that returns to the same
                // position gets its old view back.
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            // Otherwise the entry with the highest position is taken; for example, keys 1, 4 and 7
            // with position 3 return the view stored at 7.
            final int index = size - 1;
            final View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }

}
