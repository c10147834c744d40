/*
 * Covers the Mine tab, the settings screen and the picture uploads for the avatar, the business
 * card and the identity photos, checking results through server.profile and the files the server
 * serves. The picture flows share one path: a file is placed where the photo picker looks, the
 * screen is tapped to choose album or camera, permissions are answered, and pick then runs the
 * picker for the screen's pending request and hands its answer back. download fetches whatever
 * address the profile holds, so the bytes stored on the server can be compared with the local
 * file.
 */
package com.garrarex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.ui.activity.FeedbackActivity;
import com.garrarex.app.ui.activity.LoginActivity;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.ui.activity.SettingActivity;
import com.garrarex.app.ui.activity.UploadBusinessCardActivity;
import com.garrarex.app.ui.activity.VerifyIdentityActivity;
import com.garrarex.app.ui.activity.WebViewActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: the Mine tab, settings (nickname, avatar, cache, About, log out), business card and ID photos. */
public class ProfileTest extends ShopTestBase {

    @Test
    public void mineTabShowsProfileThenSettingsRenameClearCacheAndLogOut() throws IOException {
        String phone = logIn();
        placeOrders(1, "1", "1001", "5001", "59.00");
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = settle(host.get());
        tap(main, "我的");
        View mine = main.getWindow().getDecorView();
        waitUntil(() -> withText(mine, phone) != null);
        // The default nickname is "用户" followed by the phone from index 7 on. For an 11-digit
        // number, that is its last four digits.
        assertNotNull(withText(mine, "用户" + phone.substring(7)));
        assertNotNull(withText(mine, "普通会员"));
        // one unpaid order: its badge counts it, the others stay hidden
        TextView unpaid = main.findViewById(R.id.orderType_tv1);
        // With one unpaid order, the first badge reads "1" and the other three are INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, unpaid.getVisibility());
        assertEquals("1", unpaid.getText().toString());
        for (int badge : new int[]{R.id.orderType_tv2, R.id.orderType_tv3, R.id.orderType_tv4}) {
            assertEquals(View.INVISIBLE, main.findViewById(badge).getVisibility());
        }
        RecyclerView actions = main.findViewById(R.id.action_rv);
        // Six entries are expected in the action list, and "上传名片" is one of them.
        assertEquals(6, actions.getAdapter().getItemCount());
        tap(main, "上传名片");
        assertEquals(UploadBusinessCardActivity.class.getName(), nextScreen().getComponent().getClassName());

        // the gear beside the message bell opens the settings
        press(((ViewGroup) main.findViewById(R.id.notRead_v).getParent().getParent()).getChildAt(1));
        Intent open = nextScreen();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        // 3000 bytes written into the cache folder make the shown size differ from "0.00KB" before
        // clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages.bin");
        Files.write(cached.toPath(), new byte[3000]);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, open).setup();
        SettingActivity setting = settings.get();
        View screen = setting.getWindow().getDecorView();
        waitUntil(() -> withText(screen, "用户" + phone.substring(7)) != null);

        tap(setting, "昵称");
        ((EditText) withHint(shownDialog().getWindow().getDecorView(), "请输入昵称")).setText("小林的店");
        tapInDialog("确定");
        waitUntil(() -> withText(screen, "小林的店") != null);
        // The new nickname must reach the server profile as well as the screen.
        assertEquals("小林的店", server.profile(phone).get("name"));

        assertFalse("0.00KB".contentEquals(cacheText(setting)));
        tap(setting, "清除缓存");
        tapInDialog("确定");
        // The size is read right after confirming, with no wait: it must read "0.00KB", and the
        // file written above must be gone.
        assertEquals("0.00KB", cacheText(setting).toString());
        assertFalse(cached.exists());

        tap(setting, "退出登录");
        tapInDialog("确定");
        waitUntil(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Logging out finishes the settings screen, opens the login screen and leaves customer_id
        // empty in the preferences.
        assertEquals("", preferenceValue("customer_id"));
        settings.destroy();
        host.destroy();
    }

    @Test
    public void nicknameLeftEmptyIsRefused() {
        String phone = logIn();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = settings.get();
        waitUntil(() -> withText(setting.getWindow().getDecorView(), "用户" + phone.substring(7)) != null);
        tap(setting, "昵称");
        // Confirming without typing is refused with a toast, and the server keeps the default
        // name.
        tapInDialog("确定");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("用户" + phone.substring(7), server.profile(phone).get("name"));
        settings.destroy();
    }

    @Test
    public void avatarPickedFromAlbumAfterPermissionReachesServer() throws IOException {
        String phone = logIn();
        File picture = pictureOnDevice("avatar.png", 0x3366cc);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = settings.get();
        tap(setting, "头像");
        tapOnScreen("从相册选择");
        // Even the album choice asks for a set of permissions that includes CAMERA, and the set is
        // granted before the picker opens.
        assertTrue(Arrays.asList(shadowOf(setting).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        answerPermissions(setting, true);
        pick(setting, picture);
        // The portrait starts as an address containing "/res/img/". The wait ends once the server
        // holds a different address, and the bytes served there must equal the picked file.
        waitUntil(() -> !String.valueOf(server.profile(phone).get("portrait")).contains("/res/img/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(server.profile(phone).get("portrait")));
        settings.destroy();
    }

    @Test
    public void avatarTakenWithTheCameraReachesServer() throws IOException {
        String phone = logIn();
        File shot = picture("shot.png", 0x33aa55);
        // the app's folder (StoragePaths.APP_DIR, fixed at class load) lies under the storage root, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.APP_DIR).getParentFile().toPath());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, "头像");
        tapOnScreen("拍照");
        answerPermissions(setting, true);
        ShadowActivity.IntentForResult camera = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes its photo to the file that the media store row names
        Files.copy(shot.toPath(), new File(mediaStore.rows.get(0).getAsString(MediaStore.Images.Media.DATA)).toPath());
        // The result sent back is RESULT_OK with an empty Intent, so the uploaded bytes can only
        // come from the file written above.
        shadowOf(setting).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> !String.valueOf(server.profile(phone).get("portrait")).contains("/res/img/"));
        assertArrayEquals(Files.readAllBytes(shot.toPath()), download(server.profile(phone).get("portrait")));
    }

    @Test
    public void aboutPageAndFeedbackScreen() {
        logIn();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        tap(settings.get(), "关于我们");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, nextScreen()).setup().get();
        assertNotNull(withText(page.getWindow().getDecorView(), "关于我们"));
        WebView web = page.findViewById(R.id.webView);
        // The About page loads a fixed address and sends a "platform" header with the value
        // "Android".
        assertEquals("http://mall.example/#/about", shadowOf(web).getLastLoadedUrl());
        assertEquals("Android", shadowOf(web).getLastAdditionalHttpHeaders().get("platform"));
        settings.destroy();

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertNotNull(withText(feedback.getWindow().getDecorView(), "意见反馈"));
        // Pressing left_rl finishes the feedback screen.
        press(feedback.findViewById(R.id.left_rl));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void businessCardPickedFromAlbumIsUploaded() throws IOException {
        String phone = logIn();
        File card = pictureOnDevice("card.png", 0xcc6633);
        UploadBusinessCardActivity upload = Robolectric.buildActivity(UploadBusinessCardActivity.class).setup().get();
        View cardView = upload.findViewById(R.id.card_iv);
        ViewGroup column = (ViewGroup) cardView.getParent();
        // The upload is started from the view placed right after card_iv in the same parent.
        press(column.getChildAt(column.indexOfChild(cardView) + 1));
        tapOnScreen("从相册选择");
        answerPermissions(upload, true);
        pick(upload, card);
        // wechat_qr stays empty until the card has been uploaded.
        waitUntil(() -> !String.valueOf(server.profile(phone).get("wechat_qr")).isEmpty());
        assertArrayEquals(Files.readAllBytes(card.toPath()), download(server.profile(phone).get("wechat_qr")));
    }

    @Test
    public void identityPhotosAreAskedInOrderThenUploaded() throws IOException {
        String phone = logIn();
        File[] photos = {pictureOnDevice("hand.png", 0x884422), pictureOnDevice("front.png", 0x228844),
                pictureOnDevice("back.png", 0x224488)};
        VerifyIdentityActivity verify = Robolectric.buildActivity(VerifyIdentityActivity.class).setup().get();
        // The three photo slots are siblings of the submit button and are taken by index 0 to 2,
        // in the same order as the missing-photo toasts.
        ViewGroup slots = (ViewGroup) withText(verify.getWindow().getDecorView(), "提交").getParent();
        String[] missing = {"请添加手持身份证照片", "请添加身份证正面照片", "请添加身份证反面照片"};
        // Each submit made before slot i is filled must name exactly that slot, so the photos are
        // asked for one at a time in a fixed order.
        for (int i = 0; i < 3; i++) {
            tap(verify, "提交");
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            press(slots.getChildAt(i));
            tapOnScreen("从相册选择");
            // Permissions are answered only for the first pick. The later picks are expected to
            // open the picker without asking again.
            if (i == 0) {
                answerPermissions(verify, true);
            }
            pick(verify, photos[i]);
        }
        tap(verify, "提交");
        waitUntil(verify::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Each photo must be stored under its own profile key, matched by index to the slot it was
        // picked for.
        String[] keys = {"hand_id_card", "id_card_front", "id_card_back"};
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(keys[i], Files.readAllBytes(photos[i].toPath()), download(server.profile(phone).get(keys[i])));
        }
    }

    // ---- helpers ----

    /** Taps a view that shows no text of its own. */
    private static void press(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, so the next step can see the
        // dialog or screen it opened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A small picture in the shared Pictures folder, where the photo picker looks. On a device that
     * folder lies under the external storage root that the FileProvider's external-path names; the
     * host keeps the two apart, so the root is set as a device has it.
     */
    private static File pictureOnDevice(String name, int rgb) throws IOException {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        return picture(name, rgb);
    }

    /**
     * The screen opened the photo picker for a result: the user taps the picture there (and the done
     * button where several may be picked); the picker's answer goes back to the screen.
     */
    private static void pick(Activity caller, File picture) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", asked);
        assertEquals(PhotoPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The picture is located by comparing its absolute path with each grid item. If the path
        // appears more than once, the last matching position is kept.
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (picture.getAbsolutePath().equals(grid.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue("the picker lists " + picture, position >= 0);
        // The click needs the child view itself, whose index is the adapter position minus the
        // first visible position.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        if (!picker.isFinishing()) {
            tap(picker, "完成(1/1)");
        }
        assertTrue(picker.isFinishing());
        // The picker's own result code and Intent are delivered to the caller against the request
        // Intent. The looper is then idled so the caller handles the result before the test goes
        // on.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings row "清除缓存" shows the cache size in its second text. */
    private static CharSequence cacheText(SettingActivity setting) {
        ViewGroup row = (ViewGroup) withText(setting.getWindow().getDecorView(), "清除缓存").getParent();
        return ((TextView) row.getChildAt(1)).getText();
    }

    /** The bytes the server serves at this uploaded file's address. */
    private static byte[] download(Object url) throws IOException {
        // Reads the whole stream at the address the profile holds. try-with-resources closes the
        // stream even when reading fails.
        try (InputStream in = new URL(String.valueOf(url)).openStream()) {
            return in.readAllBytes();
        }
    }
}
