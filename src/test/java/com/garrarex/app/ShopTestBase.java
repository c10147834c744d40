package com.garrarex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrarex.app.ui.activity.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the shop server stand-in, which HttpUtil reaches through
 * the shop.server setting. Helpers here act as the user does: type, tap, wait for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer server;
    private static int customers;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ShopServer.start();
        }
        System.setProperty("shop.server", server.baseUrl());
    }

    /** The device's media store as this app (target SDK 28) sees it; see LegacyMediaStore. */
    protected LegacyMediaStore mediaStore;

    @Before
    public void legacyMediaStore() {
        mediaStore = new LegacyMediaStore();
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, mediaStore);
    }

    /** A device's storage roots stay put; the host makes new ones per test, so FileProvider forgets the roots it read. */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Ends the requests a test leaves running, so that no late answer reaches the next test's app. */
    @After
    public void endRequests() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        long end = System.currentTimeMillis() + 5_000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /** A phone number no earlier test has registered. */
    protected static String newPhone() {
        return String.format("139%08d", ++customers);
    }

    /** Runs the main looper until the condition holds; requests run on okhttp's own threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a new customer in on LoginActivity: phone, SMS code from the server's log, log in. */
    protected static String logIn() {
        final String phone = newPhone();
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
        waitUntil(() -> !preferenceValue("customer_id").isEmpty());
        return phone;
    }

    /** Phone, "get code", the code the server logged, "log in". */
    protected static void logIn(LoginActivity login, String phone) {
        type(login, R.id.invitation_et, phone);
        tap(login, "获取验证码");
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(login, R.id.phone_et, server.lastSmsCode(phone));
        tap(login, "登录");
    }

    /** Whether the app holds the customer as logged in (is_login), as its later launches read it. */
    protected static boolean loggedIn() {
        return com.garrarex.app.util.PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getBoolean("is_login", false);
    }

    protected static String preferenceValue(String key) {
        return com.garrarex.app.util.PreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
                .getStringOrDefault(key, "");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the visible view that shows this text. */
    protected static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view that shows this text under root, as a finger does: its nearest ancestor that answers a tap. */
    protected static void tapIn(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        View target = answering(root, text);
        (target != null ? target : view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing this text, or its nearest ancestor, that has a click listener; else null. */
    private static View answering(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = answering(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows this text in the dialog shown last. */
    protected static void tapInDialog(String text) {
        tapIn(shownDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view that shows this text in the topmost window showing it: a popup, dialog or screen. */
    protected static void tapOnScreen(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            if (withText(root, text) != null) {
                tapIn(root, text);
                return;
            }
        }
        fail("no window shows " + text);
    }

    /** Load more as a finger does it: scrolls the pull layout's list to its end, drags it up past the footer, lets go. */
    protected static void pullToLoadMore(View refreshLayout) {
        for (int i = 0; i < ((ViewGroup) refreshLayout).getChildCount(); i++) {
            View child = ((ViewGroup) refreshLayout).getChildAt(i);
            if (child instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) child).getAdapter() != null) {
                android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) child;
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                list.scrollBy(0, Integer.MAX_VALUE / 2);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = android.os.SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x, y - 800, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this adapter position, scrolled into view as the user scrolls to it. */
    protected static View rowView(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** Taps the list row (the RecyclerView item) that shows this text. */
    protected static void tapRow(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        android.support.v7.widget.RecyclerView list = find(activity.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            view = withText(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays with Alipay, the billing stand-in answering paid for this call only, and waits for the screen to close. */
    protected static void payByAlipayAnsweringPaid(Activity payment) {
        tapRow(payment, "支付宝支付");
        com.alipay.sdk.app.PayTask.setResultStatusForTest("9000");
        try {
            tap(payment, "立即支付");
            waitUntil(payment::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.setResultStatusForTest("6001");
        }
    }

    /** The adapter position of the first row of this view type, or -1. */
    protected static int firstRowOfType(android.support.v7.widget.RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    /** The user answers the permission prompt this screen raised; the system hands the answer back to it. */
    protected static void answerPermissions(Activity activity, boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission was asked", ask);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        }
        int[] results = new int[ask.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The newest dialog on screen, passing over the loading spinners that requests put up and take down. */
    protected static android.app.Dialog shownDialog() {
        android.app.Dialog shown = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof com.garrarex.app.ui.widget.LoadingDialog)) {
                shown = dialog;
            }
        }
        return shown;
    }

    /**
     * Waits for MainActivity's start to settle, as a user sees it: the Home tab, or for a customer
     * below VIP the dialog that refuses it, which the user closes.
     */
    protected static com.garrarex.app.ui.activity.MainActivity settle(final com.garrarex.app.ui.activity.MainActivity main) {
        final Class<com.garrarex.app.ui.widget.dialog.NotVipDialog> refusal = com.garrarex.app.ui.widget.dialog.NotVipDialog.class;
        waitUntil(() -> !main.getSupportFragmentManager().getFragments().isEmpty() || shownDialog(refusal) != null);
        if (shownDialog(refusal) != null) {
            shownDialog(refusal).dismiss();
        }
        return main;
    }

    /** The dialog of this kind that is up, or null. */
    protected static android.app.Dialog shownDialog(Class<? extends android.app.Dialog> type) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The field that shows this hint, as a user finds an empty field. */
    protected static View withHint(View view, String hint) {
        if (view instanceof TextView && hint.contentEquals(String.valueOf(((TextView) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withHint(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture in the shared Pictures folder, where the photo picker looks. */
    protected static File picture(String name, int rgb) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Whether the screen shows this text in a visible view. */
    protected static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Whether the screen shows a visible text that contains this part. */
    protected static boolean showsPart(Activity activity, String part) {
        return showsPart(activity.getWindow().getDecorView(), part);
    }

    private static boolean showsPart(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cart line of this SKU, as the cart (ShopCartManager) keeps it. */
    protected static com.garrarex.app.bean.ShopCartItemBean cartLine(String skuId) {
        for (com.garrarex.app.bean.ShopCartBean group : com.garrarex.app.api.ShopCartManager.getCartList()) {
            for (com.garrarex.app.bean.ShopCartItemBean item : group.list) {
                if (item.sku_id.equals(skuId)) {
                    return item;
                }
            }
        }
        throw new AssertionError("no cart line for " + skuId);
    }

    /** The next screen of this app that the app asked to open, or null; system prompts are passed over. */
    protected static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Places unpaid orders of one item each for the logged-in customer, through the api classes the
     * app uses: an address (the default), then per order the buy-now group order and its submit.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void placeOrders(int count, String supplierId, String productId, String skuId, String price) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ApiAnswer address = new ApiAnswer();
        new com.garrarex.app.api.AddressRepository().saveAddress(app, true, new com.garrarex.app.bean.AddressBean(null,
                "张三", "13800000000", "", "建国路1号", 1, "110000", "110100", "110101", ""), (com.garrarex.app.callback.ItemView) address);
        address.await();
        for (int i = 0; i < count; i++) {
            ApiAnswer group = new ApiAnswer();
            new com.garrarex.app.api.ProductApi(app).createOrder(supplierId, productId, skuId, "1", price, "", (com.garrarex.app.callback.ItemView) group);
            String number = ((com.garrarex.app.bean.PayResulutBean) group.await()).getGroup_number();
            ApiAnswer submit = new ApiAnswer();
            new com.garrarex.app.api.OrderApi(app).submitOrder(number, "", "[]", (com.garrarex.app.callback.ResultView) submit);
            submit.await();
        }
    }

    /** What an api class hands to its callback; await() waits for it and fails on an error. */
    protected static final class ApiAnswer implements com.garrarex.app.callback.ItemView<Object>, com.garrarex.app.callback.ResultView<Object> {
        private Object value;
        private String error;
        private boolean done;

        @Override public void showItem(Object t) { value = t; done = true; }

        @Override public void showResult(Object t, String res, String msg) { value = t; done = true; }

        @Override public void showLoadingDialog() { }

        @Override public void hideLoadingDialog() { }

        @Override public void showLoadingError(String errorMsg) { error = errorMsg; done = true; }

        public Object await() {
            waitUntil(() -> done);
            org.junit.Assert.assertNull(error);
            return value;
        }
    }
}
