/*
 * Walks an order from creation to payment. buyNow opens a group order on the server through
 * ProductApi, and SubmitOrderActivity is built for that group. Submitting leads to
 * PaymentActivity, whose balance, Alipay and WeChat choices are checked, along with the result
 * page. Server calls made outside the screens go through Answer, which holds the value or error
 * until await() sees it. Addresses are saved straight into the book first, so the submit screen
 * finds one.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garrarex.app.api.AddressRepository;
import com.garrarex.app.api.ProductApi;
import com.garrarex.app.bean.AddressBean;
import com.garrarex.app.bean.PayResulutBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.ui.activity.AddressSelectActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.PaymentActivity;
import com.garrarex.app.ui.activity.SubmitOrderActivity;
import com.garrarex.app.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J11: submit order (address, ID number), payment by balance, WeChat and Alipay, the result page. */
public class CheckoutTest extends ShopTestBase {

    @Test
    public void pickAddressEnterIdSubmitAndPayByBalance() {
        logIn();
        // The first address is saved as the default (1), so the submit screen shows it before any
        // pick.
        saveAddress("张三", "13800000001", "建国路1号", 1);
        saveAddress("李四", "13800000002", "南京路2号", 0);
        SubmitOrderActivity submit = openSubmitOrder(buyNow("2", "1002", "5003", "168.00"));
        waitUntil(() -> showsPart(submit, "建国路1号"));

        ((View) submit.findViewById(R.id.address_ll).getParent()).performClick();
        // The address row starts the select screen for a result with request code 123.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(submit).getNextStartedActivityForResult();
        assertEquals(123, forResult.requestCode);
        Intent pick = forResult.intent;
        nextScreen(); // the application's queue holds the same start
        assertEquals(AddressSelectActivity.class.getName(), pick.getComponent().getClassName());
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, pick).setup().get();
        waitUntil(() -> showsPart(select, "李四"));
        tapRow(select, "李四");
        assertTrue(select.isFinishing());
        assertEquals(123, shadowOf(select).getResultCode());
        // Activities built separately are not linked, so the select screen's result is handed back
        // to the submit screen by hand, with the same intent and code.
        shadowOf(submit).receiveResult(pick, 123, shadowOf(select).getResultIntent());
        waitUntil(() -> showsPart(submit, "南京路2号"));

        // The number is typed into the edit dialog and then shown on the submit screen.
        enterIdNumber(submit, "110101199003071234");
        assertTrue(showsPart(submit, "110101199003071234"));
        tap(submit, "提交订单");
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(PaymentActivity.class.getName(), next[0].getComponent().getClassName());
        // A submitted group opens payment with pay_group set to group, the same extras openPayment
        // builds.
        assertEquals("group", next[0].getStringExtra("pay_group"));

        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, next[0]).setup().get();
        waitUntil(() -> showsPart(pay, "¥ 168.00"));
        tap(pay, "立即支付");
        // With no method chosen, paying takes from the balance: 168.00 paid leaves 832.00, so the
        // balance started at 1000.00.
        waitUntil(() -> showsPart(pay, "余额832.00"));
        tap(pay, "查看订单");
        Intent orders = nextScreen();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The order list opens on status 2, passed in a bundle under the same key as the int.
        assertEquals(2, orders.getBundleExtra("order_status").getInt("order_status"));
    }

    @Test
    public void noAddressBadIdNumberAndBalanceBelowTotalAreRefused() {
        logIn();
        SubmitOrderActivity bare = openSubmitOrder(buyNow("1", "1001", "5001", "59.00"));
        waitUntil(() -> showsPart(bare, "花语补水面膜"));
        // Without a saved address the submit screen shows a prompt, and submitting opens a dialog
        // with it instead of a new screen.
        assertTrue(showsPart(bare, "请先添加收货地址"));
        tap(bare, "提交订单");
        assertNotNull(shownDialog());
        assertNotNull(withText(shownDialog().getWindow().getDecorView(), "请先添加收货地址"));
        assertNull(nextScreen());

        saveAddress("张三", "13800000001", "建国路1号", 1);
        SubmitOrderActivity overseas = openSubmitOrder(buyNow("2", "1002", "5003", "168.00"));
        waitUntil(() -> showsPart(overseas, "建国路1号"));
        // Five digits fail the ID format check, reported by a toast, and no screen opens.
        enterIdNumber(overseas, "12345");
        tap(overseas, "提交订单");
        waitUntil(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen());

        // Five pieces at 228.00 make 1140.00, more than the balance, so paying by balance is
        // refused and payment stays open.
        PaymentActivity pay = openPayment(submitted(buyNow("2", "1004", "5006", "228.00", "5")));
        waitUntil(() -> showsPart(pay, "¥ 1140.00"));
        tapRow(pay, "余额支付");
        tap(pay, "立即支付");
        waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    /** Alipay (the billing stand-in) comes back unpaid to PaymentActivity; WeChat hands off and leaves it unpaid. */
    @Test
    public void alipayAndWeChatLeaveTheOrderUnpaid() {
        logIn();
        saveAddress("张三", "13800000001", "建国路1号", 1);
        String group = submitted(buyNow("1", "1001", "5001", "59.00"));
        PaymentActivity pay = openPayment(group);
        waitUntil(() -> showsPart(pay, "¥ 69.00"));
        tapRow(pay, "支付宝支付");
        tap(pay, "立即支付");
        // The Alipay call comes back cancelled: a toast appears, payment stays open, and nothing
        // is started.
        waitUntil(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertNull(nextScreen());

        tapRow(pay, "微信支付");
        tap(pay, "立即支付");
        waitUntil(() -> {
            // Each pass advances the main looper by 500 ms so work the WeChat hand-off posts with
            // a delay can run, until the screen finishes with no next screen queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return pay.isFinishing();
        });
        assertNull(nextScreen());

        // The group is still payable: a fresh payment screen shows the same 69.00, and paying by
        // balance leaves 931.00, which is 1000.00 − 69.00.
        PaymentActivity again = openPayment(group);
        waitUntil(() -> showsPart(again, "¥ 69.00"));
        tap(again, "立即支付");
        waitUntil(() -> showsPart(again, "余额931.00"));
    }

    /** An Alipay answer of paid (set only by this test) opens the result page, which leads to the orders. */
    @Test
    public void paidAnswerShowsTheResultPageThatLeadsToTheOrders() {
        logIn();
        saveAddress("张三", "13800000001", "建国路1号", 1);
        PaymentActivity pay = openPayment(submitted(buyNow("1", "1001", "5001", "59.00")));
        waitUntil(() -> showsPart(pay, "¥ 69.00"));
        payByAlipayAnsweringPaid(pay);
        Intent result = nextScreen();
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        // Advancing the looper by a second lets the result page run what it posts with a delay
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(showsPart(page, "支付成功"));
        tap(page, "查看订单");
        assertEquals(OrderListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    // ---- helpers ----

    private static SubmitOrderActivity openSubmitOrder(String group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("group_number", group);
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }

    /** PaymentActivity as SubmitOrderActivity opens it for a submitted group. */
    private static PaymentActivity openPayment(String group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("order_id", group).putExtra("pay_group", "group");
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Submits the group on SubmitOrderActivity to the default address and returns it. */
    private static String submitted(String group) {
        SubmitOrderActivity submit = openSubmitOrder(group);
        waitUntil(() -> showsPart(submit, "建国路1号"));
        tap(submit, "提交订单");
        // Submitting finishes the submit screen, and the payment start it queued is taken off so
        // callers see only their own starts.
        waitUntil(() -> submit.isFinishing());
        nextScreen();
        return group;
    }

    private static String buyNow(String supplier, String product, String sku, String price) {
        // One piece when no count is given.
        return buyNow(supplier, product, sku, price, "1");
    }

    /** The group order that buy now opens on the server (ProductDetailPresenter's call). */
    @SuppressWarnings("unchecked")
    private static String buyNow(String supplier, String product, String sku, String price, String count) {
        Answer answer = new Answer();
        // The arguments go supplier, product, SKU, count, price; the answer is a PayResulutBean
        // carrying the group number.
        new ProductApi(RuntimeEnvironment.getApplication()).createOrder(supplier, product, sku, count, price, "", (ItemView) answer);
        return ((PayResulutBean) answer.await()).getGroup_number();
    }

    /** Saves an address in the book as AddAddressActivity's presenter does. */
    @SuppressWarnings("unchecked")
    private static void saveAddress(String name, String phone, String street, int isDefault) {
        // The address is saved with fixed region codes, so every address saved here lies in the
        // same district.
        Answer answer = new Answer();
        Context app = RuntimeEnvironment.getApplication();
        new AddressRepository().saveAddress(app, true, new AddressBean(null, name, phone, "", street, isDefault,
                "110000", "110100", "110101", ""), (ItemView) answer);
        answer.await();
    }

    /** The ID number row's edit: types the number in the dialog and confirms. */
    private static void enterIdNumber(SubmitOrderActivity submit, String number) {
        tap(submit, "编辑");
        Dialog idDialog = shownDialog();
        // The number goes into an EditText found in the dialog's views, and the dialog's confirm
        // button then closes it.
        find(idDialog.getWindow().getDecorView(), EditText.class).setText(number);
        tapInDialog("确定");
    }

    /** What an api class hands to its callback. */
    private static final class Answer implements ItemView<Object> {
        /**
         * Either callback sets done, so await stops on success or error; error stays null on
         * success.
         */
        Object value;
        String error;
        boolean done;

        @Override public void showItem(Object t) { value = t; done = true; }

        @Override public void showLoadingDialog() { }

        @Override public void hideLoadingDialog() { }

        @Override public void showLoadingError(String message) { error = message; done = true; }

        /**
         * Waits for either callback, fails the test if the error came, and returns the value
         * uncast.
         */
        Object await() {
            waitUntil(() -> done);
            assertNull(error);
            return value;
        }
    }
}
