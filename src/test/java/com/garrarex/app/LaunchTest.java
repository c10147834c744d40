package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.garrarex.app.ui.activity.AdActivity;
import com.garrarex.app.ui.activity.GuideActivity;
import com.garrarex.app.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1: launch, storage permission, ad, guide on first use. */
public class LaunchTest extends ShopTestBase {

    @Test
    public void firstLaunchGoesFromWelcomeThroughAdToGuide() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        welcome.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(AdActivity.class.getName(), next[0].getComponent().getClassName());

        AdActivity ad = Robolectric.buildActivity(AdActivity.class, next[0]).setup().get();
        tap(ad, "跳过");
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
