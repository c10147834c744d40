/*
 * Checks the customer-service screen. Once the server's phone number shows, tapping it asks for
 * the phone permission, and the answer decides between a call intent and a guide dialog that leads
 * to the app's settings page. The saved QR code is compared byte for byte with the image the
 * server serves. started() drains the application's queue of started activities, so each call uses
 * up the intents it passes over.
 */
package com.garrarex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.garrarex.app.ui.activity.ContactServiceActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J20: customer service shows its phone and QR code, calls (asking for the phone permission), saves the QR code. */
public class ServiceTest extends ShopTestBase {

    @Test
    public void serviceShowsPhoneAndQrCodeCallsAndSavesTheCode() throws IOException {
        logIn();
        ContactServiceActivity service = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        View screen = service.getWindow().getDecorView();
        waitUntil(() -> withText(screen, "4008001234") != null);

        tap(service, "4008001234");
        // Granting hands the result back to the activity, which then starts ACTION_CALL with a
        // tel: URI of the shown number.
        answerPermissions(service, true);
        Intent call = started(Intent.ACTION_CALL);
        assertNotNull("no call was placed", call);
        assertEquals("tel:4008001234", call.getDataString());

        tap(service, "保存二维码");
        waitUntil(() -> "二维码已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file's path comes from the DATA column of the first row the screen inserted
        // into the registered media store.
        String saved = mediaStore.rows.get(0).getAsString(MediaStore.Images.Media.DATA);
        try (InputStream served = new URL(server.baseUrl() + "/res/img/service_qr.png").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(saved).toPath()));
        }
    }

    @Test
    public void refusedPhonePermissionLeadsToSettingsInsteadOfCalling() {
        // No logIn here; the number still shows without a logged-in customer.
        ContactServiceActivity service = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        waitUntil(() -> withText(service.getWindow().getDecorView(), "4008001234") != null);
        tap(service, "4008001234");
        answerPermissions(service, false);
        assertNull(started(Intent.ACTION_CALL));
        View guide = shownDialog().getWindow().getDecorView();
        assertNotNull(withText(guide, "拨打客服电话需要电话权限，请在设置中开启"));
        // OK on the guide dialog is what starts the settings screen.
        tapInDialog("OK");
        assertNotNull(started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }

    /** The first intent with this action among those started so far (the others are passed over), or null. */
    private static Intent started(String action) {
        // Each getNextStartedActivity call removes the intent from the queue, so a later call
        // cannot see the intents this loop skipped.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }
}
