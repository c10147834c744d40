/*
 * Exercises the order screens against the test server: the list with its status tabs and paging,
 * order search, the state buttons of the detail screen (cancel, pay, after-sale, logistics,
 * receive, ID edit) and screens that are built here directly. Orders come from placeOrders after
 * logIn. openList builds the list on a given tab, and openDetail taps the first row and builds the
 * detail from the Intent that the tap produced. Changes made on the server, such as shipping, are
 * seen by building a new detail activity from the same Intent, so that it loads the order again.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garrarex.app.bean.OrderDetailBean;
import com.garrarex.app.ui.activity.CommentActivity;
import com.garrarex.app.ui.activity.ContactServiceActivity;
import com.garrarex.app.ui.activity.LogisticsActivity;
import com.garrarex.app.ui.activity.OrderDealActivity;
import com.garrarex.app.ui.activity.OrderDetailActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.OrderSearchActivity;
import com.garrarex.app.ui.activity.PaymentActivity;
import com.garrarex.app.ui.activity.VipActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: orders by status tab with paging, search, the detail and its actions, the screens outside callers start. */
public class OrderTest extends ShopTestBase {

    @Test
    public void ordersShownByTabOpenedAndCancelled() {
        logIn();
        placeOrders(1, "1", "1001", "5001", "59.00");
        OrderListActivity list = openList(0);
        RecyclerView rows = list.findViewById(R.id.order_list_rv);
        // Tab 0 lists every order, so the single new order appears as one row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Switching tab reloads the same list: the unpaid order is absent under "待发货" and back
        // under "待付款".
        tap(list, "待发货");
        waitUntil(() -> list.findViewById(R.id.noData_tv).getVisibility() == View.VISIBLE);
        tap(list, "待付款");
        waitUntil(() -> list.findViewById(R.id.noData_tv).getVisibility() == View.GONE);

        OrderDetailActivity detail = openDetail(list);
        assertTrue(shows(detail, "待付款"));
        // Cancelling asks for confirmation first. Once it is done, the state reads "已取消" and a
        // "删除订单" button is shown.
        tap(detail, "取消订单");
        tapInDialog("确定");
        waitUntil(() -> shows(detail, "已取消"));
        assertTrue(shows(detail, "删除订单"));
    }

    @Test
    public void unpaidOrderIsPaidAgainThenShippedAndReceived() {
        logIn();
        placeOrders(1, "1", "1001", "5001", "59.00");
        // Tab 1 is expected to list the unpaid order placed above.
        OrderListActivity list = openList(1);
        waitUntil(() -> shows(list, "花语补水面膜"));
        OrderDetailActivity detail = openDetail(list);
        String orderId = detail.getIntent().getStringExtra("order_id");
        tap(detail, "去支付");
        Intent pay = nextScreen();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Paying from the detail screen sends the "single" pay group.
        assertEquals("single", pay.getStringExtra("pay_group"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // The payment screen asks ¥ 69.00 for the order placed at 59.00, and after paying the
        // balance text must read 931.00.
        waitUntil(() -> shows(payment, "¥ 69.00"));
        tap(payment, "立即支付");
        TextView balance = payment.findViewById(R.id.balance_tv);
        waitUntil(() -> "余额931.00".contentEquals(balance.getText()));

        // A new detail activity built from the same Intent loads the order again, and that is how
        // the paid state is seen.
        OrderDetailActivity paid = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitUntil(() -> shows(paid, "待发货"));
        tap(paid, "申请售后");
        assertEquals(ContactServiceActivity.class.getName(), nextScreen().getComponent().getClassName());

        // The order is shipped through the server, so once more a new detail screen is needed to
        // see the change.
        server.shipOrder(orderId);
        OrderDetailActivity shipped = Robolectric.buildActivity(OrderDetailActivity.class, detail.getIntent()).setup().get();
        waitUntil(() -> shows(shipped, "待收货"));
        tap(shipped, "查看物流");
        Intent logistics = nextScreen();
        assertEquals(VipActivity.class.getName(), logistics.getComponent().getClassName());
        // Logistics open in VipActivity, whose vip_url extra points at the server's logistics page
        // followed by this order id.
        assertEquals(server.baseUrl() + "/res/page/logistics/" + orderId, logistics.getStringExtra("vip_url"));
        tap(shipped, "确认收货");
        waitUntil(() -> shows(shipped, "已完成"));
    }

    @Test
    public void overseasOrderTakesOnlyAValidIdNumber() {
        logIn();
        // Order type "2" with product 1002 gives a detail screen with an "编辑" button for the ID
        // number.
        placeOrders(1, "2", "1002", "5003", "168.00");
        OrderListActivity list = openList(1);
        waitUntil(() -> list.findViewById(R.id.noData_tv).getVisibility() == View.GONE && shows(list, "编辑"));
        OrderDetailActivity detail = openDetail(list);
        tap(detail, "编辑");
        tapInDialog("确定");
        // An empty number is refused as soon as the dialog is confirmed, so the toast is read
        // without waiting. The format refusal below is waited for.
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        enterIdNumber("12345");
        waitUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail, "编辑");
        // An 18-character number ending in X is accepted and then shown on the detail screen.
        enterIdNumber("11010119900307001X");
        waitUntil(() -> shows(detail, "11010119900307001X"));
    }

    @Test
    public void listPagesByTwentyAndSearchFindsByProductName() {
        logIn();
        // This makes 21 orders in all. With 20 rows per page, one pull adds the last order, and a
        // second pull only raises the "没有更多了" toast and leaves the count at 21.
        placeOrders(20, "1", "1007", "5014", "29.90");
        placeOrders(1, "1", "1003", "5004", "89.00");
        OrderListActivity list = openList(0);
        RecyclerView rows = list.findViewById(R.id.order_list_rv);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pullToLoadMore((View) rows.getParent());
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
        pullToLoadMore((View) rows.getParent());
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, rows.getAdapter().getItemCount());

        // right_tv in the title bar starts the search screen, which the test then builds on its
        // own.
        list.findViewById(R.id.right_tv).performClick();
        assertEquals(OrderSearchActivity.class.getName(), nextScreen().getComponent().getClassName());
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        waitUntil(() -> shows(search, "没有找到相关订单"));  // nothing paid yet: no products bought often
        tap(search, "取消");
        // The button labelled "取消" runs the search here. With an empty field it shows a toast
        // instead of searching.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        type(search, R.id.searchEt, "保湿乳液");
        tap(search, "取消");
        RecyclerView found = search.findViewById(R.id.order_list_rv);
        // A fragment of the product name is enough: "保湿乳液" finds the one order for "悠然保湿乳液".
        waitUntil(() -> found.getAdapter().getItemCount() == 1 && shows(search, "悠然保湿乳液"));
        type(search, R.id.searchEt, "没有这种商品");
        tap(search, "取消");
        waitUntil(() -> shows(search, "没有找到相关订单"));
    }

    @Test
    public void screensOutsideCallersStartShowTheirOrder() throws Exception {
        logIn();
        placeOrders(1, "1", "1001", "5001", "59.00");
        OrderDealActivity deal = Robolectric.buildActivity(OrderDealActivity.class).setup().get();
        waitUntil(() -> shows(deal, "花语补水面膜"));

        // An empty OrderInfoBean is enough for the logistics screen to show its title.
        OrderDetailBean.OrderInfoBean info = new OrderDetailBean.OrderInfoBean();
        Activity logistics = Robolectric.buildActivity(LogisticsActivity.class,
                new Intent().putExtra("orderInfoBean", info)).setup().get();
        assertTrue(shows(logistics, "物流详情"));

        Activity comment = Robolectric.buildActivity(CommentActivity.class, new Intent().putExtra("order_id", "123")).setup().get();
        WebView page = comment.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The comment page's URL carries order_id and type=comment as query values.
        assertTrue(url, url.contains("order_id=123") && url.contains("type=comment"));
        // The page's JavaScript bridge is registered as "android_test". saveComment is called on
        // it by reflection, with setAccessible, in place of a call from page script, and it must
        // send the user back to the order list on tab 0.
        Object bridge = shadowOf(page).getJavascriptInterface("android_test");
        Method save = bridge.getClass().getDeclaredMethod("saveComment");
        save.setAccessible(true);
        save.invoke(bridge);
        Intent back = nextScreen();
        assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(0, back.getBundleExtra("order_status").getInt("order_status"));
    }

    // ---- helpers ----

    private static OrderListActivity openList(int tab) {
        // The list reads its tab from a Bundle nested under the "order_status" extra, the same
        // shape the comment screen sends back. In these tests 0 is all orders and 1 is the unpaid
        // tab.
        Bundle bundle = new Bundle();
        bundle.putInt("order_status", tab);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("order_status", bundle);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** Taps the first order's products, as the user opens it, and starts the detail screen it asks for. */
    private static OrderDetailActivity openDetail(OrderListActivity list) {
        RecyclerView rows = list.findViewById(R.id.order_list_rv);
        rowView(rows, 0).findViewById(R.id.product_list_ll).performClick();
        Intent open = nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // The state buttons are added only once the detail has loaded, so a child in
        // order_state_button_ll means the screen is ready to be tapped.
        waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.order_state_button_ll)).getChildCount() > 0);
        return detail;
    }

    private static void enterIdNumber(String number) {
        // find takes an EditText from the shown dialog. The number is typed into it and then
        // confirmed with "确定".
        View dialog = shownDialog().getWindow().getDecorView();
        ((EditText) find(dialog, EditText.class)).setText(number);
        tapInDialog("确定");
    }
}
