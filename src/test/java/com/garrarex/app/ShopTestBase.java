package com.garrarex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrarex.app.ui.activity.LoginActivity;

import java.util.function.BooleanSupplier;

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

    /** A phone number no earlier test has registered. */
    protected static String newPhone() {
        return String.format("139%08d", ++customers);
    }

    /** Runs the main looper until the condition holds; requests run on okhttp's own threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.invitation_et, phone);
        tap(login, "获取验证码");
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(login, R.id.phone_et, server.lastSmsCode(phone));
        tap(login, "登录");
        waitUntil(() -> !PreferenceValue("customer_id").isEmpty());
        return phone;
    }

    protected static String PreferenceValue(String key) {
        return com.garrarex.app.util.PreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
                .getStringOrDefault(key, "");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the visible view that shows this text. */
    protected static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The next screen of this app that the app asked to open, or null; system prompts are passed over. */
    protected static Intent nextScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }
}
