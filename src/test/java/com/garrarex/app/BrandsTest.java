/*
 * Opens the Brands tab of the main screen for a logged-in VIP and checks each category page's
 * list. That list holds a grid of recommended brands (row type 2), a grid of child categories
 * (type 3), and product rows (type 5) of up to two products each. Tapping a brand, a child
 * category, or the brands chosen in the more-brands popup opens ProductListActivity, and the tests
 * read its product_type_bundle to see which filters were passed. page() is the readiness check
 * inside the waits and returns a list only once product rows are present. Popup text is searched
 * across every window, not just the activity's.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.ProductListActivity;
import com.garrarex.app.ui.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J5: the Brands tab, one page per category (BrandChildFragment). */
public class BrandsTest extends ShopTestBase {

    /** The brands tab of a VIP's main screen, its first category page loaded. */
    private static MainActivity openBrands() {
        // The tab is pressed only after the home list's view exists, so the main screen has been
        // built past its first page.
        server.makeVip(logIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.home_rv) != null);
        main.findViewById(R.id.brandsTab_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.view_pager) != null && page(main, 0) != null);
        return main;
    }

    /** The list of the category page at this tab, once its products (row type 5) are in; else null. */
    private static RecyclerView page(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The adapter and the fragment's view can each still be missing while the pager builds its
        // pages, and either case reads as not ready; otherwise the list counts only when a product
        // row is found above index zero.
        if (pager.getAdapter() == null || ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView() == null) {
            return null;
        }
        RecyclerView list = ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.brand_rv);
        return firstRowOfType(list, 5) > 0 ? list : null;
    }

    /** The names a grid row (recommended brands: type 2, a category's children: type 3) shows. */
    private static List<String> gridNames(RecyclerView list, int type) {
        View row = rowView(list, firstRowOfType(list, type));
        // Recommended brands sit in a nested RecyclerView with id brand_rv and children in
        // rv_child; any type other than 2 falls to rv_child.
        RecyclerView grid = row.findViewById(type == 2 ? R.id.brand_rv : R.id.rv_child);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(findText(rowView(grid, i)));
        }
        return names;
    }

    /** The text of a grid cell: an icon and its name. */
    private static String findText(View cell) {
        // Only direct children are searched: the first TextView's text is returned, and a cell
        // with no direct TextView gives an empty string.
        android.view.ViewGroup group = (android.view.ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    /** The product names of the type-5 rows, two per row. */
    private static List<String> productNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A type-5 row always adds its left product and adds the right one only when itemView2
            // is visible, so three products laid two to a row give one full row and one left-only
            // row.
            if (list.getAdapter().getItemViewType(i) == 5) {
                View row = rowView(list, i);
                names.add(((TextView) row.findViewById(R.id.name_tv)).getText().toString());
                if (row.findViewById(R.id.itemView2).getVisibility() == View.VISIBLE) {
                    names.add(((TextView) row.findViewById(R.id.name_tv2)).getText().toString());
                }
            }
        }
        return names;
    }

    /**
     * Every list opened in this file must be a ProductListActivity, and the filters it was given
     * live in the product_type_bundle extra.
     */
    private static Bundle openedList() {
        Intent next = nextScreen();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        return next.getBundleExtra("product_type_bundle");
    }

    @Test
    public void categoryPageShowsBrandsCategoriesProductsAndOpensTheirLists() {
        MainActivity main = openBrands();
        assertEquals("美妆个护", ((TextView) withText(main.findViewById(R.id.tab_layout), "美妆个护")).getText().toString());
        RecyclerView list = page(main, 0);
        // One entry is taken off the started-screen queue before any tap here, so each openedList
        // call below reads the screen its own tap opened.
        nextScreen();

        // The recommended grid ends with the more-brands cell, whose label comes from the
        // more_brand string resource.
        assertEquals(List.of("花语", "悠然", main.getString(R.string.more_brand)), gridNames(list, 2));
        assertEquals(List.of("面膜", "护肤"), gridNames(list, 3));
        assertEquals(4, productNames(list).size());

        tapIn(rowView(list, firstRowOfType(list, 2)), "花语");
        Bundle brand = openedList();
        // A brand passes product_type 2 with the category and brand ids; a child category passes 3
        // with the parent category plus the child under category-descendant.
        assertEquals("2", brand.getString("product_type"));
        assertEquals("21", brand.getString("category"));
        assertEquals("13", brand.getString("brand"));

        tapIn(rowView(list, firstRowOfType(list, 3)), "护肤");
        Bundle category = openedList();
        assertEquals("3", category.getString("product_type"));
        assertEquals("21", category.getString("category"));
        assertEquals("212", category.getString("category-descendant"));

        String product = productNames(list).get(0);
        // The first product name of the first product row opens the product page.
        tapIn(rowView(list, firstRowOfType(list, 5)), product);
        assertEquals(ProductDetailActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void brandsByLetterOtherCategoryAndLoadMore() {
        MainActivity main = openBrands();
        RecyclerView list = page(main, 0);
        nextScreen();

        // "More brands" lists the category's brands under their letters; two picked open one list.
        RecyclerView brands = rowView(list, firstRowOfType(list, 2)).findViewById(R.id.brand_rv);
        // The grid's last cell is the more-brands entry, and its iv_icon is the view clicked.
        rowView(brands, brands.getAdapter().getItemCount() - 1).findViewById(R.id.iv_icon).performClick();
        // The wait needs both brand names and the H and Y letter headers to be on screen before
        // anything is picked.
        waitUntil(() -> withTextOnScreen("悠然") && withTextOnScreen("H") && withTextOnScreen("Y"));
        tapOnScreen("悠然");
        tapOnScreen("花语");
        tapOnScreen(main.getString(R.string.sure));
        Bundle picked = openedList();
        assertEquals("2", picked.getString("product_type"));
        // Two picked brands arrive as one comma-joined brand value: 13 is 花语's id, as the
        // single-brand open in the other test shows.
        assertEquals("13,15", picked.getString("brand"));

        // Another category tab shows that category's brands, children and products.
        ((View) withText(main.findViewById(R.id.tab_layout), "母婴用品").getParent()).performClick();
        // The tab's label sits inside the view that takes the click, hence getParent() above; the
        // wait needs both the second page's products and the pager to have moved there.
        waitUntil(() -> page(main, 1) != null && ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        RecyclerView baby = page(main, 1);
        assertEquals(List.of("安心乳业", "贝乐", main.getString(R.string.more_brand)), gridNames(baby, 2));
        assertEquals(List.of("奶粉", "纸尿裤湿巾"), gridNames(baby, 3));
        assertEquals(3, productNames(baby).size());

        // All of them fit the first page: loading more finds no more and keeps the rows.
        int rows = baby.getAdapter().getItemCount();
        pullToLoadMore((View) baby.getParent());
        // Because every product fits the first page, loading more ends in the no_more_data toast
        // and the row count taken before stays the same.
        waitUntil(() -> main.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, baby.getAdapter().getItemCount());
    }

    /** Whether any window on screen (the popup included) shows this text. */
    private static boolean withTextOnScreen(String text) {
        // WindowManagerGlobal holds the root of every attached window, so popups outside the
        // activity's decor view are searched too.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (withText(windows.getRootView(name), text) != null) {
                return true;
            }
        }
        return false;
    }
}
