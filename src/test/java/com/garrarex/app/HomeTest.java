/*
 * Drives the Home tab of MainActivity through Robolectric against the test server from
 * ShopTestBase, reading the home list's rows by their adapter view type. rowsOfType and
 * activityProducts walk every adapter position. openHome builds the screen and blocks until the
 * asynchronous loads have filled both the activity section and the guess-you-like section, so each
 * test starts from a populated list. One test checks what each section holds, switching activities
 * and an empty load-more. The other taps through to the cart, product detail, hot list, search and
 * messages.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.ui.activity.HotProductActivity;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.MessageMainActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.SearchActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J4: the Home tab. */
public class HomeTest extends ShopTestBase {

    /** Home rows: 1 banner, 2 hot, 3 activity tabs, 4 activity product, 5 "guess you like" header, 6 two products. */
    private static int rowsOfType(RecyclerView list, int type) {
        // Counts by the adapter's view type at each position rather than by attached views, so
        // rows scrolled out of sight still count. With twelve guess-you-like products two to a
        // row, type 6 gives 6.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            n += list.getAdapter().getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    /** The names the activity product rows show. */
    private static Set<String> activityProducts(RecyclerView list) {
        // A TreeSet makes the comparison independent of row order and folds repeated names into
        // one, so the assertions compare which products show rather than how many rows show them.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 4) {
                names.add(((TextView) rowView(list, i).findViewById(R.id.name_tv)).getText().toString());
            }
        }
        return names;
    }

    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is looked up inside the wait because home_rv can be absent until the Home
        // fragment inflates. The wait ends once rows of type 4 and type 6 are found past position
        // 0, so both the activity products and the guess-you-like products have arrived.
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.home_rv);
            return list != null && list.getAdapter().getItemCount() > 0 && firstRowOfType(list, 6) > 0 && firstRowOfType(list, 4) > 0;
        });
        return main;
    }

    @Test
    public void homeShowsBannersHotActivitiesAndGuessYouLike() {
        // MainTest shows that an ordinary member gets the not-VIP dialog and no tab at all, so the
        // customer is made VIP before Home is opened.
        server.makeVip(logIn());
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.home_rv);

        // The banner pager should have three pages, the hot list three items and the activity tab
        // strip two tabs. tabs is kept because its second tab is clicked below.
        assertEquals(3, find(rowView(list, firstRowOfType(list, 1)), ViewPager.class).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) rowView(list, firstRowOfType(list, 2)).findViewById(R.id.hot_rv)).getAdapter().getItemCount());
        RecyclerView tabs = rowView(list, firstRowOfType(list, 3)).findViewById(R.id.buyingHorRv);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(new TreeSet<>(Set.of("自然谷坚果礼盒", "自然谷芒果干", "海外 木森乳清蛋白粉")), activityProducts(list));
        assertEquals(1, rowsOfType(list, 5));
        assertEquals(6, rowsOfType(list, 6));
        View pair = rowView(list, firstRowOfType(list, 6));
        assertFalse(((TextView) pair.findViewById(R.id.name_tv)).getText().toString().isEmpty());
        assertFalse(((TextView) pair.findViewById(R.id.name_tv2)).getText().toString().isEmpty());

        // The next activity's tab replaces the activity products with its own.
        rowView(tabs, 1).performClick();
        waitUntil(() -> activityProducts(list).equals(new TreeSet<>(Set.of("木森维生素C咀嚼片", "贝乐婴儿湿巾"))));
        // Switching activity replaces only the type-4 rows, so the six guess-you-like rows stay as
        // they were.
        assertEquals(6, rowsOfType(list, 6));

        // All twelve products fit the first page: loading more finds no more.
        int rows = list.getAdapter().getItemCount();
        // The pull gesture is given to the list's parent view, not to the list. After the
        // no-more-data toast, the unchanged item count shows that no rows were appended.
        pullToLoadMore((View) list.getParent());
        waitUntil(() -> main.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void homeAddsToCartAndOpensProductHotListSearchAndMessages() {
        server.makeVip(logIn());
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.home_rv);
        // Discards one pending started screen, so the later nextScreen calls see the screens
        // started by the taps below.
        nextScreen();

        View product = rowView(list, firstRowOfType(list, 4));
        String name = ((TextView) product.findViewById(R.id.name_tv)).getText().toString();
        tapIn(product, main.getString(R.string.buying));
        assertEquals(main.getString(R.string.ADD_SHOP_CART_SUCCESS), ShadowToast.getTextOfLatestToast());
        // Scans every cart group and keeps the last item whose name matches. If none matches,
        // inCart stays null and the next line ends the test with a NullPointerException instead of
        // an assertion message.
        ShopCartItemBean inCart = null;
        for (ShopCartBean group : ShopCartManager.getCartList()) {
            for (ShopCartItemBean item : group.list) {
                inCart = item.name.equals(name) ? item : inCart;
            }
        }
        assertEquals(1, inCart.num);

        // The detail screen must receive the same SKU id as the cart item, which ties the tapped
        // row to the item just added.
        rowView(list, firstRowOfType(list, 4)).performClick();
        Intent detail = nextScreen();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(inCart.sku_id, detail.getStringExtra("product_id"));

        tapIn(rowView(list, firstRowOfType(list, 2)), "热销榜单");
        assertEquals(HotProductActivity.class.getName(), nextScreen().getComponent().getClassName());

        main.findViewById(R.id.right_tv).performClick();
        assertEquals(SearchActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The welcome message is unread: the dot shows beside the messages button.
        waitUntil(() -> main.findViewById(R.id.notRead_v).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.left_rl).performClick();
        assertEquals(MessageMainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
