/*
 * Follows the launch chain from WelcomeActivity to AdActivity and then to the next screen. Each
 * started intent is read with nextScreen and built into the following activity by hand, because
 * Robolectric records started activities without launching them. The first test answers the
 * storage permission request and reaches the guide. The second logs in and lets MainActivity store
 * an ad image, then relaunches and expects that image followed by MainActivity.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.ui.activity.AdActivity;
import com.garrarex.app.ui.activity.GuideActivity;
import com.garrarex.app.ui.activity.LoginActivity;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.WelcomeActivity;
import com.garrarex.app.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1: launch, storage permission, ad, guide on first use; the saved ad and Main on later launches. */
public class LaunchTest extends ShopTestBase {

    @Test
    public void firstLaunchGoesFromWelcomeThroughAdToGuide() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // The request is recorded but no answer is delivered, so the grant is applied to the
        // application and the result is handed to the activity directly, with two grant codes.
        welcome.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the lambda store the intent it polled, since a lambda can
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(AdActivity.class.getName(), next[0].getComponent().getClassName());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next[0]).setup().get();
        tap(ad, "跳过");
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheSavedAdAndGoesToMainWhenLoggedIn() {
        // Granting storage up front keeps this launch from stopping at the permission request that
        // the first test answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StoragePaths.STORAGE_PERMISSIONS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, newPhone());
        waitUntil(() -> !preferenceValue("customer_id").isEmpty());
        type(login, R.id.code_et, "888888");
        tap(login, "提交");
        waitUntil(ShopTestBase::loggedIn);
        // MainActivity is run so that it stores an ad image, whose path then appears in
        // preferences.
        settle(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil(() -> !preferenceValue("ad_img_path").isEmpty());
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("first_use_app", true);
        // Drains every queued started intent, so the next nextScreen call sees what the relaunch
        // starts.
        while (nextScreen() != null) { }

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next[0]).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) ad.findViewById(R.id.bg_iv)).getDrawable()).getBitmap();
        Bitmap saved = BitmapFactory.decodeFile(preferenceValue("ad_img_path"));
        // Bitmap.sameAs compares dimensions, configuration and pixels, so the ad screen must show
        // the image from the saved file.
        assertTrue(saved.sameAs(shown));
        tap(ad, "跳过");
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
