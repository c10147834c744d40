/*
 * Drives the search screen, the product list and the search-result screen as a logged-in user
 * would, using the ShopTestBase helpers to type, tap and wait for the server's answers. Each test
 * starts its screen with buildActivity(...).setup() and reads its views through the data binding
 * that the screen inflated. A screen the app opens does not start by itself here: nextScreen()
 * hands back its intent, and the test builds that activity from it. A toast and the cart manager
 * confirm each add-to-cart.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.databinding.ActivityProductListBinding;
import com.garrarex.app.databinding.ActivitySearchBinding;
import com.garrarex.app.databinding.ActivitySearchResultBinding;
import com.garrarex.app.databinding.ItemBrandProductRvBinding;
import com.garrarex.app.ui.activity.ProductListActivity;
import com.garrarex.app.ui.activity.SearchActivity;
import com.garrarex.app.ui.activity.SearchResultActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J7: search with history and hot keywords, the product list with sort, filter and paging, SearchResult. */
public class SearchTest extends ShopTestBase {

    /** The binding the screen set its content with. */
    static <T extends android.databinding.ViewDataBinding> T binding(Activity screen) {
        // Takes the first child of the content frame, which is the root given to setContentView.
        // DataBindingUtil.bind returns the binding already attached to that view, so the caller
        // gets the screen's own binding fields. T is inferred from the caller's assignment.
        return DataBindingUtil.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static ActivitySearchBinding searchScreen() {
        // Each call starts a fresh SearchActivity, so the history it lists is whatever earlier
        // searches stored.
        return binding(Robolectric.buildActivity(SearchActivity.class).setup().get());
    }

    /**
     * Reads the label of each child in order. Every child is cast to TextView, so a child of
     * another kind in the tag layout throws ClassCastException.
     */
    private static List<String> texts(ViewGroup tags) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static ActivityProductListBinding listScreen(Intent intent) {
        return binding(Robolectric.buildActivity(ProductListActivity.class, intent).setup().get());
    }

    /** The product names the list shows, in order. */
    private static List<String> names(RecyclerView list) {
        // Walks only the rows the RecyclerView has laid out (getChildCount), not every adapter
        // item, so a list taller than the screen yields just the rows on screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemBrandProductRvBinding row = DataBindingUtil.bind(list.getChildAt(i));
            out.add(row.nameTv.getText().toString());
        }
        return out;
    }

    /** Lets the screen run its frames for a while, as a display would: a drawer slides open or shut. */
    private static void frames(Activity screen) {
        // A 1080x1920 bitmap gives draw() a real surface. Thirty passes of 20 ms move the main
        // looper's clock on by 600 ms in all, during which animations can run.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            screen.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void searchKeepsHistoryListsMatchesAndAddsToCart() {
        logIn();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding search = binding(screen);
        // The hot keywords arrive through a request, so the tags are read only after some appear.
        waitUntil(() -> search.hotLayout.getChildCount() > 0);
        assertTrue(texts(search.hotLayout).contains("面膜"));

        type(screen, R.id.keyword_input, "坚果");
        // Tapping search only starts an intent. The test reads it back and builds the list screen
        // from it.
        tap(screen, "搜索");
        Intent next = nextScreen();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());

        ActivityProductListBinding list = listScreen(next);
        waitUntil(() -> list.productList.getAdapter().getItemCount() > 0);
        assertEquals(List.of("自然谷坚果礼盒"), names(list.productList));
        // Clicking a row's image is the add-to-cart action here; the toast and the cart manager
        // both confirm SKU 5013 went in.
        DataBindingUtil.<ItemBrandProductRvBinding>bind(list.productList.getChildAt(0)).productImg.performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopCartManager.getInstance().containsSku("5013"));

        // The keyword stays in the history, kept in SQLite, until the user clears it.
        ActivitySearchBinding again = searchScreen();
        assertEquals(List.of("坚果"), texts(again.historyLayout));
        // The clear icon is reached by position: the first child of the first child of the history
        // layout's parent. A change in the layout around the history header breaks this lookup.
        View clearIcon = ((ViewGroup) ((ViewGroup) again.historyLayout.getParent()).getChildAt(0)).getChildAt(0);
        clearIcon.performClick();
        assertEquals(0, again.historyLayout.getChildCount());
        // A new screen reads the history again and shows none, so the clear reached storage and
        // not only the views.
        assertEquals(0, searchScreen().historyLayout.getChildCount());
    }

    @Test
    public void emptyKeywordIsRefusedAndTheListSortsFiltersAndPages() {
        logIn();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With the keyword field left empty, search shows the hint string as a toast and starts no
        // screen.
        tap(screen, "搜索");
        assertEquals(screen.getString(R.string.hint_input_product_name), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextScreen());

        // The list screen is fed the bundle directly under product_type_bundle, with a type and a
        // keyword, instead of going through search.
        Bundle bundle = new Bundle();
        bundle.putString("product_type", "1");
        bundle.putString("keyword", "婴儿");
        ProductListActivity activity = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("product_type_bundle", bundle)).setup().get();
        ActivityProductListBinding list = binding(activity);
        waitUntil(() -> list.productList.getAdapter().getItemCount() == 2);
        assertEquals(List.of("海外 安心婴儿配方奶粉", "贝乐婴儿湿巾"), names(list.productList));

        // Each tap on the price header flips the order. The first tap puts the wipes on top; the
        // second puts the formula back in front.
        tap(activity, "价格");
        waitUntil(() -> names(list.productList).get(0).equals("贝乐婴儿湿巾"));
        tap(activity, "价格");
        waitUntil(() -> names(list.productList).get(0).equals("海外 安心婴儿配方奶粉"));

        // Paging: the one page holds every match, so pulling up for more says there is no more.
        pullToLoadMore(list.refreshLayout);
        // Waits for the no-more toast, then checks that the count stayed at 2, so loading more
        // added nothing.
        waitUntil(() -> activity.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.productList.getAdapter().getItemCount());

        // The drawer: pick a brand, confirm, and only its product stays; a price floor above it empties the list.
        tap(activity, "筛选");
        // The drawer opens with an animation; frames() lets it run before the brand entries are
        // looked for.
        frames(activity);
        waitUntil(() -> withText(list.drawerContent, "贝乐") != null);
        withText(list.drawerContent, "贝乐").performClick();
        // Confirming closes the drawer, and the list reloads with only the picked brand's product.
        tap(activity, activity.getString(R.string.sure));
        frames(activity);
        waitUntil(() -> names(list.productList).equals(List.of("贝乐婴儿湿巾")));

        tap(activity, "筛选");
        frames(activity);
        type(activity, R.id.et_minprice, "50");
        tap(activity, activity.getString(R.string.sure));
        // The check is on noDataTv being visible, because names() of an empty list would also just
        // be empty.
        waitUntil(() -> list.noDataTv.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchResultScreenListsTheKeywordsProductsAndAddsThePickedSku() {
        logIn();
        // This screen takes its keyword from the keyWord extra, not from the bundle the list
        // screen uses.
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("keyWord", "柔薄")).setup().get();
        ActivitySearchResultBinding result = binding(screen);
        waitUntil(() -> result.searchResultList.getAdapter().getItemCount() > 0);
        assertEquals(List.of("贝乐柔薄纸尿裤"), names(result.searchResultList));

        // rowView scrolls row 0 into view before it is bound. Clicking its image opens the SKU
        // dialog, whose window is searched from here on.
        DataBindingUtil.<ItemBrandProductRvBinding>bind(rowView(result.searchResultList, 0)).productImg.performClick();
        View sku = shownDialog().getWindow().getDecorView();
        tapIn(sku, "L");
        // Picking size L changes the shown price. The wait makes sure the dialog shows the picked
        // SKU before the quantity is raised.
        waitUntil(() -> withText(sku, "¥ 99.00") != null);
        // One tap on the plus sign, and the cart line for SKU 5011 then holds 2.
        tapIn(sku, "＋");
        tapIn(sku, screen.getString(R.string.sure));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartLine("5011").num);
    }
}
