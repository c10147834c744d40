package com.garrarex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrarex.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;

/**
 * The start: runs the app under Robolectric from its launcher, WelcomeActivity, with the shop
 * server stand-in up, and follows a new user's way until the app waits for input on the Login
 * screen. It plays the host's part only (granting the permission the app asks for, letting time
 * pass, tapping the guide's last page) and prints each screen reached and what it shows.
 * Run it with: mvn -B -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

    @Test
    public void newUser() throws Exception {
        ShopServer server = ShopServer.start();
        System.setProperty("shop.server", server.baseUrl());
        System.out.println("shop server stand-in at " + server.baseUrl());

        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        if (ask != null) {
            System.out.println("  asks for: " + String.join(", ", ask.requestedPermissions) + " -> the user allows");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            int[] granted = new int[ask.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        }
        while (!(screen instanceof com.garrarex.app.ui.activity.LoginActivity)) {
            Intent next = waitForNextScreen(screen, 10_000);
            if (next == null) {
                System.out.println("  (no next screen)");
                break;
            }
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            print(screen);
            if (screen instanceof com.garrarex.app.ui.activity.GuideActivity) {
                ViewPager pager = ShopTestBase.find(screen.getWindow().getDecorView(), ViewPager.class);
                for (int i = 1; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("  the user pages to guide page " + (i + 1));
                }
                System.out.println("  the user taps the last guide page");
                clickable(pager).performClick();
            }
        }
        System.out.println("The app waits for the user's input on " + screen.getClass().getSimpleName() + ".");
        server.stop();
    }

    /** The screen the app opens next, waiting while its timers run (they start screens off the main thread). */
    private static Intent waitForNextScreen(Activity screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        StringBuilder out = new StringBuilder();
        describe(screen.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /** Lists what a person sees: the texts, the hints of empty fields, the pictures and the pages. */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("  field: ").append(edit.getText().length() > 0 ? edit.getText() : "[" + edit.getHint() + "]").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append("  picture: ").append(describeImage((ImageView) view)).append('\n');
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("  pages: ").append(((ViewPager) view).getAdapter().getCount()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String describeImage(ImageView view) {
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        return res != 0 ? view.getResources().getResourceEntryName(res) : "loaded image";
    }

    /** The view on screen that answers a tap (the guide's last page is the only one). */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
