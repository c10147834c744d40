/*
 * Plays WeChat's side of the app's sign-in and payment callbacks. fromWeChat serializes an SDK
 * response and sends it through MMessageActV2 from a context that claims WeChat's package and
 * captures the intent instead of starting it, and the test then starts the app's entry activity
 * with that intent. signIn does this for an auth response, and the test checks that binding
 * screens already open react, that the server's wx_lock flag changes, and that the stored
 * preference is set. The payment test builds WXPayEntryActivity from a success answer and from a
 * cancelled answer and checks the result text, the buttons and where they lead.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.PaymentActivity;
import com.garrarex.app.ui.activity.PromotionActivity;
import com.garrarex.app.ui.activity.SettingActivity;
import com.garrarex.app.ui.activity.WithdrawActivity;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.wxapi.WXEntryActivity;
import com.garrarex.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21: the answers WeChat sends back to the app's entry screens: sign-in (auth) and payment. */
public class WxCallbackTest extends ShopTestBase {

    @Test
    public void authAnswerReachesEveryBindingScreen() {
        String phone = logIn();
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(app, WithdrawActivity.class).putExtra("withdraw_max_number", "0.00")).setup();
        View withdrawScreen = withdraw.get().getWindow().getDecorView();
        assertNotNull(withText(withdrawScreen, "绑定微信后才能提现"));

        // the user turns WeChat's sign-in down: nothing is bound
        signIn(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertNotNull(withText(withdrawScreen, "绑定微信后才能提现"));
        // A denied answer must leave the server's wx_lock at 0.
        assertEquals(0, server.profile(phone).get("wx_lock"));

        signIn(BaseResp.ErrCode.ERR_OK, "061AbCdE2xYz");
        // The withdrawal screen is already open and is not rebuilt, so this shows the answer
        // reached a live screen, which hides the bind notice.
        waitUntil(() -> withText(withdrawScreen, "绑定微信后才能提现") == null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.profile(phone).get("wx_lock"));
        assertTrue(PreferenceUtil.getInstance(app).getBoolean("wx_lock", false));
        // Destroyed so that it does not react to the later sign-ins as well.
        withdraw.destroy();

        // the settings and the promotion screen bind the same way
        ActivityController<?>[] screens = {Robolectric.buildActivity(SettingActivity.class).setup(),
                Robolectric.buildActivity(PromotionActivity.class, new Intent(app, PromotionActivity.class)
                        .putExtra("web_url", server.baseUrl() + "/res/page/promotion/1")).setup()};
        for (ActivityController<?> screen : screens) {
            waitUntil(() -> true);
            // The toast count is taken before the call because the expected text is the same as
            // the last toast, so only a higher count shows that this screen answered.
            int toasts = ShadowToast.shownToastCount();
            signIn(BaseResp.ErrCode.ERR_OK, "071FgHiJ3kLm");
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            // Each screen is destroyed before the next one, so that only one binding screen
            // handles each sign-in.
            screen.destroy();
        }
    }

    @Test
    public void payAnswerShowsItsResult() {
        logIn();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = "wx20240101";
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, paid)).setup().get();
        View screen = result.getWindow().getDecorView();
        // A confirming dialog is shown first, and the result only appears after time passes.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付结果确认中..."));
        // Advancing the main looper by one second lets the delayed result replace the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(withText(screen, "支付成功"));
        assertNull(withText(screen, "重新支付"));
        // Drains intents started earlier so that the next one read below is the one from the tap.
        while (nextScreen() != null) {
            // screens opened before this one
        }
        tap(result, "查看订单");
        Intent orders = nextScreen();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The order status travels inside a bundle extra under the same key, and 2 is the value
        // the result screen sends.
        assertEquals(2, orders.getBundleExtra("order_status").getInt("order_status"));

        // The retry reads this stored order id, and the test checks below that it comes back as
        // order_id.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("pay_order_id", "88");
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, cancelled)).setup().get();
        assertNotNull(withText(failed.getWindow().getDecorView(), "支付失败"));
        assertNull(withText(failed.getWindow().getDecorView(), "查看订单"));
        tap(failed, "重新支付");
        Intent again = nextScreen();
        assertEquals(PaymentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("88", again.getStringExtra("order_id"));
        // Retrying the payment also closes the failed result screen.
        assertTrue(failed.isFinishing());
    }

    /** WeChat answers the app's sign-in request; its entry screen takes the answer and closes. */
    private static void signIn(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "state";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, resp))
                .setup().get();
        // The entry screen must finish itself after passing the answer on.
        assertTrue(entry.isFinishing());
    }

    /**
     * The intent WeChat sends back to an entry screen: the answer's own bundle, sent over the SDK's
     * message channel by the WeChat app (its package, its token).
     */
    private static Intent fromWeChat(Class<?> entry, BaseResp resp) {
        Bundle answer = new Bundle();
        // The response writes its own fields into the bundle, the same form the SDK reads back on
        // the app's side.
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addresses the message to this app's package and the chosen entry class, so the captured
        // intent names that activity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = answer;
        args.launchMode = 1; // started straight away rather than through a pending intent
        final Intent[] sent = new Intent[1];
        // The SDK takes the sender's identity from getPackageName, so this wrapper presents the
        // message as coming from WeChat.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                // Keeps the intent instead of starting it, so the caller can build the activity
                // with Robolectric.
                sent[0] = intent;
            }
        };
        // send must report success, and the wrapper must have received an intent; otherwise there
        // is nothing to start the entry screen with.
        assertTrue(MMessageActV2.send(weChat, args));
        assertNotNull(sent[0]);
        return sent[0];
    }
}
