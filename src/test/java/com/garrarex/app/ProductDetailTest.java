/*
 * Tests the product detail screen against the test server: picking a SKU and a quantity in its
 * dialog, adding to the cart, buying now, favouriting, sharing, and the refusals for low stock and
 * for a guest. open builds the screen for a product_id and waits for the name to load, because the
 * data arrives after setup; collectionIcon reports which drawable resource the favourite icon was
 * made from. Results are checked through toasts, the server's cart lines and the Intent of the
 * next screen.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.ProductDetailsActivity;
import com.garrarex.app.ui.activity.ShareActivity;
import com.garrarex.app.ui.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9: the product page: SKU and quantity, cart, buy now, favourite, share. */
public class ProductDetailTest extends ShopTestBase {

    private static ProductDetailActivity open(String productId) {
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("product_id", productId)).setup().get();
        // The name text stays empty until the product has loaded, so a non-empty name marks the
        // screen as ready.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.name_tv)).getText().length() > 0);
        return screen;
    }

    private static int collectionIcon(Activity screen) {
        // Robolectric's shadow remembers the resource id a drawable was created from, which tells
        // the selected favourite icon apart from the normal one.
        return shadowOf(screen.findViewById(R.id.iv_collection).getBackground()).getCreatedFromResId();
    }

    @Test
    public void picksSkuAndQuantityAddsToCartAndBuysNow() {
        logIn();
        ProductDetailActivity screen = open("5009");
        assertEquals("贝乐柔薄纸尿裤", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
        // The SKU "M 单包" is shown as already picked before the dialog opens.
        assertEquals("M 单包", ((TextView) screen.findViewById(R.id.attribute_tv)).getText().toString());

        tap(screen, "加入购物车");
        // The page reloads the SKU behind the dialog; a user picks once it has come.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof com.garrarex.app.ui.widget.LoadingDialog && d.isShowing()));
        View sku = shownDialog().getWindow().getDecorView();
        tapIn(sku, "L");
        // Picking "L" updates the attribute line on the page behind the dialog.
        waitUntil(() -> "L 单包".contentEquals(((TextView) screen.findViewById(R.id.attribute_tv)).getText()));
        tapIn(sku, "＋");
        tapIn(sku, screen.getString(R.string.sure));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cartLine("5011").num);

        tap(screen, "立即购买");
        tapIn(shownDialog().getWindow().getDecorView(), screen.getString(R.string.sure));
        // The next screen may start only after loading, so the test waits for it. The order
        // Intent's group_number must start with "G".
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(SubmitOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("group_number").startsWith("G"));
    }

    @Test
    public void favouriteOnAndOffShareAndBuyingAboveStockIsRefused() {
        logIn();
        ProductDetailActivity screen = open("5015");
        tap(screen, "收藏");
        // Each tap toggles: the first sets the selected icon with the collect toast, the second
        // sets the normal icon again with the cancel toast.
        waitUntil(() -> collectionIcon(screen) == R.mipmap.ic_product_collection_select);
        assertEquals(screen.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        tap(screen, "收藏");
        waitUntil(() -> collectionIcon(screen) == R.mipmap.ic_prodcut_collection_normal);
        assertEquals(screen.getString(R.string.cancel_collection_success), ShadowToast.getTextOfLatestToast());

        tap(screen, "分享");
        tapInDialog(screen.getString(R.string.send_to_other));
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        // The share screen receives its pictures as a serializable list inside the share_content
        // Bundle, and this product has three.
        assertEquals(3, ((java.util.List<?>) next[0].getBundleExtra("share_content").getSerializable("share_pic")).size());

        // Eight are in stock: nine picked in the SKU dialog are refused when buying now.
        screen.findViewById(R.id.attribute_layout).performClick();
        View sku = shownDialog().getWindow().getDecorView();
        ((TextView) sku.findViewById(R.id.amount_edit)).setText("9");
        tapIn(sku, screen.getString(R.string.sure));
        tap(screen, "立即购买");
        waitUntil(() -> "木森乳清蛋白粉库存不足，仅剩8件".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no screen has been started.
        assertEquals(null, nextScreen());

        // The second product page, which nothing in the app opens, shows its bar when started.
        Activity details = Robolectric.buildActivity(ProductDetailsActivity.class).setup().get();
        assertTrue(withText(details.getWindow().getDecorView(), "加入购物车") != null);
    }

    @Test
    public void favouriteRefusedForAGuestShowsTheRefusalNotSuccess() {
        // There is no logIn here, so the user is a guest.
        ProductDetailActivity screen = open("5015");
        tap(screen, "收藏");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Idling the main looper after the first toast lets any later toast show. A count of
        // exactly 1 therefore proves that no success toast followed the refusal, and the icon
        // stays normal.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(R.mipmap.ic_prodcut_collection_normal, collectionIcon(screen));
    }
}
