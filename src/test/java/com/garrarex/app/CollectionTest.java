/*
 * Checks the favourites screen after two products are marked favourite through ProductApi, the
 * call the product page uses. Rows show newest first, and a swipe-menu delete removes one from the
 * list and from a freshly built screen. The row image adds that product to the cart. The share
 * button's dialog opens either the product card screen or ShareActivity with picture files. The
 * first screen stays in use after the second is built to confirm the removal.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrarex.app.api.ProductApi;
import com.garrarex.app.callback.ResultView;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.ui.widget.BaseImageView;
import com.garrarex.app.ui.activity.CollectionActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.ShareActivity;
import com.garrarex.app.ui.activity.ShareProductActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: favourites shown, one removed, one added to the cart, shared as pictures or as a product card. */
public class CollectionTest extends ShopTestBase {

    @Test
    public void favouritesShownRemovedAddedToCartAndShared() {
        logIn();
        collect("1001");
        collect("1007");
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rows = favourites.findViewById(R.id.collection_rv);
        // Both rows must be bound and the mango name shown before any row is touched.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2 && shows(favourites, "自然谷芒果干"));

        // the newest first: the mango row, then the mask row, whose swipe menu removes it
        rowView(rows, 1).findViewById(R.id.delete_tv).performClick();
        // The removal is confirmed by toast, then by one row left and the mask name gone from this
        // screen.
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(withText(favourites.getWindow().getDecorView(), "花语补水面膜") == null);
        // A second screen loads the list anew, so one row there means the removal was saved, not
        // only dropped from this adapter.
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitUntil(() -> shows(again, "自然谷芒果干") && ((RecyclerView) again.findViewById(R.id.collection_rv)).getAdapter().getItemCount() == 1);

        // The first BaseImageView in the remaining row adds that product to the cart, which must
        // then hold SKU 5014.
        find(rowView(rows, 0), BaseImageView.class).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopCartManager.getInstance().containsSku("5014"));

        tap(favourites, "分享");
        // The share dialog offers both choices, and each is reached by tapping the share button
        // again.
        tapInDialog("分享商品");
        Intent card = nextScreen();
        assertEquals(ShareProductActivity.class.getName(), card.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(ShareProductActivity.class, card).setup().get();
        waitUntil(() -> shows(share, "自然谷芒果干"));

        tap(favourites, "分享");
        tapInDialog("发给好友");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        // The pictures come as file paths in share_pic inside share_content, and the first must be
        // an existing file.
        java.util.List<String> pictures = next[0].getBundleExtra("share_content").getStringArrayList("share_pic");
        assertTrue(!pictures.isEmpty() && new java.io.File(pictures.get(0)).isFile());

        // Tapping the product name opens its detail page.
        tap(favourites, "自然谷芒果干");
        assertEquals(ProductDetailActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** Marks a product favourite through the api class the product page uses. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void collect(String productId) {
        // One-element arrays let the anonymous callback set results that the wait lambda then
        // reads.
        String[] error = new String[1];
        boolean[] done = new boolean[1];
        new ProductApi(RuntimeEnvironment.getApplication()).saveCollection(productId, new ResultView() {
            // Any result counts as done; only the error field decides failure.
            @Override public void showResult(Object o, String res, String msg) { done[0] = true; }

            @Override public void showLoadingDialog() { }

            @Override public void hideLoadingDialog() { }

            @Override public void showLoadingError(String msg) { error[0] = msg; done[0] = true; }
        });
        waitUntil(() -> done[0]);
        assertNull(error[0]);
    }
}
