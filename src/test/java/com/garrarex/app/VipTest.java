/*
 * Tests the VIP web pages without running their script, by calling the app's page bridge directly
 * and checking what each call leads to: the next screen started, a toast, or a saved picture.
 * pageCalls looks up the object registered on the WebView as "android_test" and invokes a method
 * on it by reflection, and nextScreenName waits for the next started intent and returns its class
 * name. Each test logs in first and relies on the inherited server and helpers. The last test
 * changes the server's stock and puts it back even if it fails.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.MonthIncomeActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;
import com.garrarex.app.ui.activity.PromotionActivity;
import com.garrarex.app.ui.activity.SubmitOrderActivity;
import com.garrarex.app.ui.activity.VipActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J6: the VIP pages. Robolectric's WebView runs no script, so the page's bridge calls are made on
 * the object the app registered as "android_test", as the page's links would make them.
 */
public class VipTest extends ShopTestBase {

    /** Calls a bridge method the way the page's script does, with string arguments. */
    private static void pageCalls(WebView webView, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android_test");
        assertNotNull("no android_test bridge", bridge);
        // Only methods declared on the bridge's own class are searched, and a match is by name and
        // argument count alone, so two overloads with the same count could not be told apart.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Lets the call go through even when the bridge class or the method is not public.
                m.setAccessible(true);
                // The cast to Object[] spreads the strings as separate arguments instead of
                // passing the whole array as one argument.
                m.invoke(bridge, (Object[]) args);
                return;
            }
        }
        // Reached when no declared method has that name with that many parameters, so a renamed
        // bridge method fails here.
        throw new AssertionError("the bridge has no " + method);
    }

    private static String nextScreenName() {
        // A one-element array because the lambda cannot assign a local variable; it keeps the
        // intent the check saw, so it is not fetched a second time after the wait.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void vipTabLoadsThePageAndBuyNowOpensTheOrder() throws Exception {
        logIn();
        MainActivity main = settle(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(main, "会员");
        WebView webView = main.findViewById(R.id.webView);
        // The page URL must carry the stored customer_id, which is why the test logs in before
        // opening the tab.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("customer_id=" + preferenceValue("customer_id")));

        pageCalls(webView, "nowBuy", "1012", "5019", "399.00", "", "1", "1");
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(SubmitOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // The started order screen receives a group_number that must begin with "G".
        assertTrue(next[0].getStringExtra("group_number").startsWith("G"));
    }

    @Test
    public void vipActivityBridgeReachesEachScreenAndAction() throws Exception {
        logIn();
        String page = server.baseUrl() + "/res/page/vip/1";
        Activity vip = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("vip_url", page)).setup().get();
        WebView webView = vip.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        pageCalls(webView, "currentMonthIncome");
        assertEquals(MonthIncomeActivity.class.getName(), nextScreenName());
        pageCalls(webView, "currentMonthStock");
        assertEquals(OrderListActivity.class.getName(), nextScreenName());
        pageCalls(webView, "pushPromotionCode", server.baseUrl() + "/res/page/promotion/x");
        assertEquals(PromotionActivity.class.getName(), nextScreenName());
        // the gift bag's page offers only buying it
        pageCalls(webView, "giftBagDetails", "1012");
        // Builds the product screen from the intent that the bridge call started, so the
        // assertions below check the screen the page really opened.
        Activity giftBag = Robolectric.buildActivity(ProductDetailActivity.class, nextScreen()).setup().get();
        assertNull(withText(giftBag.getWindow().getDecorView(), "收藏"));
        assertNull(withText(giftBag.getWindow().getDecorView(), "加入购物车"));
        assertNotNull(withText(giftBag.getWindow().getDecorView(), "立即购买"));

        pageCalls(webView, "SaveWeChatQRCode", server.baseUrl() + "/res/img/qr.png");
        waitUntil(() -> vip.getString(R.string.save_qr_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture appears as the first media store row, and the file its "_data" path
        // names must not be empty.
        assertTrue(new java.io.File(mediaStore.rows.get(0).getAsString("_data")).length() > 0);

        // No WeChat on this machine: the invitation goes nowhere and the page stays.
        pageCalls(webView, "invitationFriend", page);
        assertNull(nextScreen());
        assertFalse(vip.isFinishing());
    }

    @Test
    public void buyNowRefusedBySoldOutStockShowsTheServersMessage() throws Exception {
        logIn();
        // With stock 0 for item 5019, the same nowBuy call that opens the order in the first test
        // must now be refused by the server.
        server.setStock("5019", 0);
        try {
            String page = server.baseUrl() + "/res/page/vip/1";
            Activity vip = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("vip_url", page)).setup().get();
            pageCalls(vip.findViewById(R.id.webView), "nowBuy", "1012", "5019", "399.00", "", "1", "1");
            // The toast text comes from the server's refusal, not from the app's own strings.
            waitUntil(() -> "VIP店主礼包已售罄".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(nextScreen());
        } finally {
            // Restores the stock so that later tests sharing the same server can still buy the
            // item.
            server.setStock("5019", 999);
        }
    }
}
