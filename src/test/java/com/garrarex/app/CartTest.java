/*
 * Fills the cart through ShopCartManager with ShopCartItemBean lines, as the app's add-to-cart
 * does, then drives the cart tab of MainActivity. The tab covers select all, quantity change,
 * settling through the server into SubmitOrderActivity, deletion in edit mode, and moving lines to
 * favourites. The screen reads the same store the helpers write to, so tests check both the screen
 * and loadCart() afterwards. Settling stops at a toast when nothing is selected. When the server's
 * price differs, settling shows a CartMsgDialog and the new price instead of moving on.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.SubmitOrderActivity;
import com.garrarex.app.ui.widget.dialog.CartMsgDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J10: the cart tab over the greenDAO store; selecting, quantities, delete, favourites, settle. */
public class CartTest extends ShopTestBase {

    @Test
    public void selectedItemsSettleThroughTheServerToSubmitOrder() {
        logIn();
        addToCart("1001", "花语补水面膜", "5001", "59.00", 100);
        addToCart("1003", "悠然保湿乳液", "5004", "89.00", 60);
        MainActivity main = openCart();
        assertNotNull(withText(main.getWindow().getDecorView(), "花语补水面膜"));
        assertNotNull(withText(main.getWindow().getDecorView(), "悠然保湿乳液"));
        // No shown text may contain "null", as building a row's text from an unset field would
        // show.
        assertFalse(showsPart(main, "null"));

        tap(main, "全选");
        // Select all totals both lines at one piece each: 59.00 + 89.00 = 148.00.
        assertEquals("¥148.00", text(main, R.id.totalPrice_tv));
        // The third child of the first quantity row raises the mask line to two: 2 × 59.00 + 89.00
        // = 207.00.
        View firstRow = main.findViewById(R.id.numEdit_ll);
        ((ViewGroup) firstRow).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥207.00", text(main, R.id.totalPrice_tv));

        // The settle label counts pieces, not lines: 2 masks + 1 lotion = 3.
        tap(main, "结算(3)");
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda captures
        // only effectively final locals.
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(SubmitOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("group_number").startsWith("G"));
        // The raised quantity is written to the store as well as shown on screen.
        assertEquals(2, ShopCartManager.getInstance().loadCart().get(0).list.get(0).num);
    }

    @Test
    public void settleRefusesNoSelectionAndShowsWhatTheServerChanged() {
        logIn();
        addToCart("1005", "贝乐柔薄纸尿裤", "5010", "189.00", 30);
        MainActivity main = openCart();
        // With nothing selected the label reads 0 and settling stops at a toast.
        tap(main, "结算(0)");
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());

        // The server's price is changed only for this settle and put back in finally, even when
        // the wait fails.
        server.setPrice("5010", "179.00");
        try {
            tap(main, "全选");
            tap(main, "结算(1)");
            waitUntil(() -> shownDialog(CartMsgDialog.class) != null);
        } finally {
            server.setPrice("5010", "189.00");
        }
        assertNotNull(withText(shownDialog(CartMsgDialog.class).getWindow().getDecorView(), "部分商品信息已变化，请确认后重新结算"));
        // The cart row now shows the server's 179.00, and no screen is started.
        assertNotNull(withText(main.getWindow().getDecorView(), "¥179.00"));
        assertEquals(null, nextScreen());
    }

    @Test
    public void editModeDeletesSelectedAndMovesSelectedToFavourites() {
        logIn();
        addToCart("1001", "花语补水面膜", "5001", "59.00", 100);
        addToCart("1003", "悠然保湿乳液", "5004", "89.00", 60);
        MainActivity main = openCart();
        tap(main, "编辑");
        // Edit mode turns the third child of the bottom bar into the delete button.
        assertEquals("删除", text(main, R.id.bottom_ll, 2));

        selectItem(main, "花语补水面膜");
        tap(main, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, withText(main.getWindow().getDecorView(), "花语补水面膜"));
        // Deleting removes the line from the store too, leaving one line in the first group.
        assertEquals(1, ShopCartManager.getInstance().loadCart().get(0).list.size());

        selectItem(main, "悠然保湿乳液");
        tap(main, "移入收藏");
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Moving the last line out empties the store, and the cart shows its no-data view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noData_fl).getVisibility());
        assertTrue(ShopCartManager.getInstance().loadCart().isEmpty());
    }

    /** A second add of a SKU merges into its line, not the product's other SKU's; a merge above stock is refused. */
    @Test
    public void sameSkuMergesIntoItsOwnLineAndAMergeAboveStockIsRefused() {
        logIn();
        addToCart("1001", "花语补水面膜", "5001", "59.00", 100);
        addToCart("1001", "花语补水面膜", "5002", "99.00", 3);
        addToCart("1001", "花语补水面膜", "5002", "99.00", 3);
        // Lines are kept per SKU: 5001 and 5002 of product 1001 stay two lines, and the second
        // 5002 add raises that line to 2.
        assertEquals(2, ShopCartManager.getInstance().loadCart().get(0).list.size());
        assertEquals(2, cartLine("5002").num);

        ShopCartItemBean two = new ShopCartItemBean("1001", "花语补水面膜", "", "", "5002", "99.00", 2, "", "",
                "1", "自营仓", "", false, "", 0, 3, 0);
        // Two more on a line of 2 would make 4 against a stock of 3, so addItem answers 4 and the
        // line stays at 2.
        assertEquals(4, ShopCartManager.getInstance().addItem(two));
        assertEquals(2, cartLine("5002").num);
    }

    // ---- helpers ----

    /** Puts a product into the cart the way the app's add-to-cart calls do (HomePresenter.addToCart). */
    private static void addToCart(String productId, String name, String skuId, String price, int stock) {
        // The seventh constructor argument is the quantity and the sixteenth the stock; every add
        // here is one piece.
        ShopCartItemBean item = new ShopCartItemBean(productId, name, "", "", skuId, price, 1, "", "",
                "1", "自营仓", "", false, "", 0, stock, 0);
        // Each add must be accepted with a result of 1.
        assertEquals(1, ShopCartManager.getInstance().addItem(item));
    }

    private static MainActivity openCart() {
        MainActivity main = settle(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.shopCartTab_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the select mark at the start of the cart row that shows this product name. */
    private static void selectItem(MainActivity main, String name) {
        // The select mark is the first child of the name view's grandparent, so this relies on the
        // row layout's nesting.
        View nameView = withText(main.getWindow().getDecorView(), name);
        ((ViewGroup) nameView.getParent().getParent()).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity main, int id, int child) {
        return ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(child)).getText().toString();
    }
}
