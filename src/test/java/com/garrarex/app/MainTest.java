/*
 * Drives MainActivity's five bottom tabs, the cart count badge, the not-VIP dialog and the update
 * flow. shownTab reports which fragment is visible in content_fl, and the tests wait on it because
 * tab switches complete asynchronously. The update test sets a newer version on the server, points
 * external storage at the directory StoragePaths fixed, and follows the download to the install
 * intent. The @After method restores the server's version so that later tests see no update
 * dialog.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.fragment.BrandsFragment;
import com.garrarex.app.ui.fragment.HomeFragment;
import com.garrarex.app.ui.fragment.MineFragment;
import com.garrarex.app.ui.fragment.ShopCartFragment;
import com.garrarex.app.ui.fragment.VipWebFragment;
import com.garrarex.app.ui.widget.dialog.NotVipDialog;
import com.garrarex.app.ui.widget.dialog.ProgressDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J3: the main screen, its five tabs, the cart badge, the update dialog and the APK download. */
public class MainTest extends ShopTestBase {

    @After
    public void currentVersionAgain() {
        // The server's state outlives a single test, so the latest version is reset to the current
        // one after each test.
        server.setLatestVersion(1, "1.0", false);
    }

    /** The one tab fragment the user sees in content_fl, or null. */
    private static Fragment shownTab(MainActivity main) {
        // Returns the first fragment that sits in content_fl and is visible. It returns null when
        // there is none, as while the not-VIP dialog holds back the tabs.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_fl && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void vipSeesHomeSwitchesTabsAndTheBadgeCountsCartItems() {
        server.makeVip(logIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shownTab(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.homeTab_tv).isSelected());
        // With an empty cart the badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.shopCartNum_tv).getVisibility());

        int[] tabs = {R.id.brandsTab_tv, R.id.vipTab_tv, R.id.shopCartTab_tv, R.id.mineTab_tv, R.id.homeTab_tv};
        Class<?>[] shows = {BrandsFragment.class, VipWebFragment.class, ShopCartFragment.class, MineFragment.class, HomeFragment.class};
        // The two parallel arrays pair each tab with the fragment it shows, and the loop ends on
        // Home so the list used below is Home's. shows[i] is copied into expected because the
        // lambda cannot capture the changing i.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Class<?> expected = shows[i];
            waitUntil(() -> expected.isInstance(shownTab(main)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }

        // Two flash-sale products from Home, the first one twice: three items in the cart.
        RecyclerView list = main.findViewById(R.id.home_rv);
        // Waits for the activity product rows to appear; first + 1 is taken to be the next
        // activity product.
        waitUntil(() -> firstRowOfType(list, 4) > 0);
        int first = firstRowOfType(list, 4);
        tapIn(rowView(list, first), main.getString(R.string.buying));
        assertEquals("1", ((TextView) main.findViewById(R.id.shopCartNum_tv)).getText().toString());
        tapIn(rowView(list, first), main.getString(R.string.buying));
        tapIn(rowView(list, first + 1), main.getString(R.string.buying));
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopCartNum_tv).getVisibility());
        // The badge counts quantities, not distinct products: one after the first tap, two after
        // the repeat, three after the second product.
        assertEquals("3", ((TextView) main.findViewById(R.id.shopCartNum_tv)).getText().toString());
    }

    @Test
    public void ordinaryMemberIsSentToTheVipTab() {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shownDialog(NotVipDialog.class) != null);
        // No tab fragment shows until the dialog is answered.
        assertEquals(null, shownTab(main));
        tapIn(shownDialog(NotVipDialog.class).getWindow().getDecorView(), main.getString(R.string.sure));
        waitUntil(() -> shownTab(main) instanceof VipWebFragment);
        main.findViewById(R.id.brandsTab_tv).performClick();
        waitUntil(() -> shownDialog(NotVipDialog.class) != null);
        // Tapping another tab as an ordinary member brings the dialog back and leaves the VIP tab
        // showing.
        assertTrue(shownTab(main) instanceof VipWebFragment);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsTheApk() throws Exception {
        server.makeVip(logIn());
        // Version code 2 is above the 1 that @After restores, which is what brings up the update
        // dialog.
        server.setLatestVersion(2, "2.0", false);
        // StoragePaths fixed its directory when first loaded, in an earlier test's sandbox: the
        // device's storage is that one directory, as on a phone.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.APP_DIR).getParentFile().toPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shownDialog(ProgressDialog.class) != null);
        Dialog dialog = shownDialog(ProgressDialog.class);
        assertTrue(withText(dialog.getWindow().getDecorView(), "发现新版本，是否立即更新？") != null);
        // Home still loads behind the update dialog.
        waitUntil(() -> shownTab(main) instanceof HomeFragment);

        tapIn(dialog.getWindow().getDecorView(), "立即更新");
        final Intent[] install = new Intent[1];
        // Polls the application's started activities until the download finishes and the install
        // intent is started.
        waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.progress_tv)).getText().toString());
        // The file name is the version name plus .apk under UPDATE_APK_DIR. Its version.txt entry
        // must name 2.0, so the saved file is the archive the server serves for that version.
        File apk = new File(StoragePaths.UPDATE_APK_DIR + "2.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            String text = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
            // Passing text as the assertion message shows the entry's content if the check fails.
            assertTrue(text, text.contains("versionName=2.0"));
        }
    }
}
