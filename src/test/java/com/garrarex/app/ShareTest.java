/*
 * Exercises the share screens: free text with pictures, a product's share card, the promotion
 * page, and the goods list that branches to pictures, a card or a poster. No WeChat is installed
 * where these run, so each WeChat path is checked by its toast and by the screen finishing. Saved
 * pictures are checked as non-empty files. Screens the app opens are built from the intents that
 * nextScreen() or the shadow hands back, and dialogs and popups are driven through choose() and
 * tapOnScreen(). The recursive find() walks the whole view tree and backs the lookups of lists,
 * grids and buttons.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.garrarex.app.constants.StoragePaths;
import com.garrarex.app.ui.activity.PromotionActivity;
import com.garrarex.app.ui.activity.ShareActivity;
import com.garrarex.app.ui.activity.ShareGoodsActivity;
import com.garrarex.app.ui.activity.SharePosterActivity;
import com.garrarex.app.ui.activity.ShareProductActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J18: a share text with pictures, a product's share card, the promotion picture, goods and poster sharing. */
public class ShareTest extends ShopTestBase {

    @Test
    public void shareTextGoesToClipboardWithPicturesFromTheAlbumThenStopsWithoutWeChat() throws IOException {
        // Two 16x16 pictures go into the shared Pictures folder first, so the photo picker has
        // these two to offer.
        picture("a.png", 0xcc3333);
        picture("b.png", 0x33cc33);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        type(share, R.id.share_et, "好物推荐，快来看看");
        RecyclerView pictures = share.findViewById(R.id.share_rv);
        // Row 0 of the picture list is the add cell. Its click opens a choice popup, and the
        // looper runs so that the popup is up before tapOnScreen looks for the album entry.
        rowView(pictures, 0).findViewById(R.id.pic_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapOnScreen("从相册选择");
        answerPermissions(share, true);
        pickAll(share);
        // The two picked pictures plus the add cell give 3 items.
        assertEquals(3, pictures.getAdapter().getItemCount());

        tap(share, "分享");
        // Share copies the text to the clipboard first. The WeChat entry then only toasts and
        // finishes the screen.
        assertEquals("好物推荐，快来看看", clipboard());
        assertEquals("分享文字已复制", ShadowToast.getTextOfLatestToast());
        tapOnScreen("微信好友");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareIsRefusedWithoutTextOrWithoutPictures() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        tap(share, "分享");
        assertEquals("请输入分享文字", ShadowToast.getTextOfLatestToast());
        type(share, R.id.share_et, "只有文字");
        tap(share, "分享");
        assertEquals("请添加分享图片", ShadowToast.getTextOfLatestToast());
        // the text is copied all the same
        assertEquals("只有文字", clipboard());
        // The refusal keeps the screen open, unlike the WeChat path, which finishes it.
        assertFalse(share.isFinishing());
    }

    @Test
    public void productShareCardShowsTheProductAndSendingEndsWithoutWeChat() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareProductActivity.class).putExtra("product_id", "5001");
        ShareProductActivity card = Robolectric.buildActivity(ShareProductActivity.class, intent).setup().get();
        // The name, price and second amount come from the product request, hence the wait on the
        // name before the other checks.
        waitUntil(() -> withText(card.getWindow().getDecorView(), "花语补水面膜") != null);
        assertNotNull(withText(card.getWindow().getDecorView(), "¥ 79.00"));
        assertNotNull(withText(card.getWindow().getDecorView(), "8.00"));
        tap(card, "分享");
        tapOnScreen("微信好友");
        assertTrue(card.isFinishing());
        assertNull(nextScreen());
    }

    @Test
    public void promotionPictureIsSavedAndBindingEndsWithoutWeChat() {
        logIn();
        File saved = new File(StoragePaths.PROMOTION_PIC_PATH);
        // The picture file is deleted first, so a non-empty file afterwards can only come from
        // this save.
        saved.delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("web_url", server.baseUrl() + "/res/page/promotion/" + preferenceValue("invite_code"));
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        pageSize(promotion);
        tap(promotion, "去绑定");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tap(promotion, "发给好友");
        // Sending to a friend opens a popup holding both the WeChat and the save entries.
        // tapOnScreen searches the windows from the topmost down.
        tapOnScreen("微信好友");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        tapOnScreen("保存图片");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        assertTrue(promotion.isFinishing());
    }

    @Test
    public void goodsAreSharedAsPicturesAsACardOrAsAPoster() {
        logIn();
        ShareGoodsActivity goods = Robolectric.buildActivity(ShareGoodsActivity.class).setup().get();
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);

        // The name of row 0 is its first TextView in tree order; the card screen later must show
        // the same text.
        String name = ((TextView) find(rowView(list, 0), v -> v instanceof TextView)).getText().toString();
        shareButton(rowView(list, 0)).performClick();
        choose(0);
        // A one-element array lets the lambda store the intent it found, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        assertEquals(ShareActivity.class.getName(), next[0].getComponent().getClassName());
        Bundle content = next[0].getBundleExtra("share_content");
        // share_pic holds a serializable list. Its size plus the add cell must match the share
        // screen's picture count.
        int pictures = ((ArrayList<?>) content.getSerializable("share_pic")).size();
        assertTrue(pictures > 0);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next[0]).setup().get();
        assertEquals(content.getString("share_text"), ((TextView) share.findViewById(R.id.share_et)).getText().toString());
        assertEquals(pictures + 1, ((RecyclerView) share.findViewById(R.id.share_rv)).getAdapter().getItemCount());

        shareButton(rowView(list, 0)).performClick();
        // Entry 1 leads to the product card and entry 2 to the poster. Their intents are read
        // without waiting, so they must already be queued.
        choose(1);
        next[0] = nextScreen();
        assertEquals(ShareProductActivity.class.getName(), next[0].getComponent().getClassName());
        ShareProductActivity card = Robolectric.buildActivity(ShareProductActivity.class, next[0]).setup().get();
        waitUntil(() -> withText(card.getWindow().getDecorView(), name) != null);

        shareButton(rowView(list, 0)).performClick();
        choose(2);
        next[0] = nextScreen();
        assertEquals(SharePosterActivity.class.getName(), next[0].getComponent().getClassName());
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, next[0]).setup().get();
        pageSize(poster);
        String productId = next[0].getBundleExtra("share_content").getString("product_id");
        // The poster is saved under the Pictures directory path joined with the product id and
        // .jpg. Deleting it first makes the size check meaningful.
        File saved = new File(StoragePaths.PICTURES_DIR + productId + ".jpg");
        saved.delete();
        tap(poster, "分享");
        tapOnScreen("微信好友");
        // Picking WeChat on the poster still saves it to the album, then the screen finishes.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        assertTrue(poster.isFinishing());
    }

    /** The user picks this entry of the list dialog shown last. */
    private static void choose(int position) {
        // Idling first lets the dialog appear. performItemClick is given the laid-out child at
        // that index, so position must be among the visible rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) find(shownDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        items.performItemClick(items.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host draws no web page, so the screen's WebView gets the size a loaded page gives it. */
    private static void pageSize(Activity screen) {
        View page = screen.findViewById(R.id.webView);
        // The 320 by 640 minimum keeps the WebView's measured size above zero.
        page.setMinimumWidth(320);
        page.setMinimumHeight(640);
    }

    private static View shareButton(View row) {
        // Takes the first ImageView in the row that has a click listener; an earlier clickable
        // image would be picked instead.
        return find(row, v -> v instanceof ImageView && v.hasOnClickListeners());
    }

    /**
     * Searches depth first, parent before children, and the first match wins. Hidden views are
     * searched too, unlike withText.
     */
    private static View find(View view, java.util.function.Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of item 0 of the primary clip, which is the copy the share screen made.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** In the photo picker the screen opened, the user taps every picture, then the done button. */
    private static void pickAll(Activity caller) {
        // The screen opened the picker for a result. Its intent is taken off the queue here, so
        // the caller must not read it again.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView grid = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
        int count = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Null adapter items are skipped and not counted. Each other item is clicked through
            // its visible child, offset by the first visible position.
            if (grid.getAdapter().getItem(i) != null) {
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
                count++;
            }
        }
        // The done label carries the picked count out of 9, so the text must match exactly: two
        // pictures give 完成(2/9).
        tap(picker, "完成(" + count + "/9)");
        // The picker's result code and intent are delivered to the caller by hand, as the system
        // would on return.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
