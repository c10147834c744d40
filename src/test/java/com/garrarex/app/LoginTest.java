/*
 * Exercises LoginActivity and InvitationCodeActivity against the test server. A phone number and
 * SMS code create or find the customer, and a customer without an inviter is asked for an
 * invitation code before reaching MainActivity. Progress is read from preferences (customer_id,
 * invite_type) and from the server's profile records. Clearing customer_id is how a test logs out
 * before a second login.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garrarex.app.ui.activity.InvitationCodeActivity;
import com.garrarex.app.ui.activity.LoginActivity;
import com.garrarex.app.ui.activity.MainActivity;
import com.garrarex.app.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: log in with phone and SMS code, the invitation code, and the refusals. */
public class LoginTest extends ShopTestBase {

    @Test
    public void newCustomerLogsInEntersInvitationCodeAndReachesMain() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone);
        waitUntil(() -> !preferenceValue("customer_id").isEmpty());
        // invite_type "0" together with the visible registration block marks a customer who still
        // has no inviter. Submitting a valid code turns it to "1".
        assertEquals("0", preferenceValue("invite_type"));
        assertTrue(login.findViewById(R.id.register_ll).getVisibility() == View.VISIBLE);
        type(login, R.id.code_et, "888888");
        tap(login, "提交");
        waitUntil(ShopTestBase::loggedIn);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("1", preferenceValue("invite_type"));

        // The server kept the invitation: a second login goes straight to the main screen.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("customer_id", "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(again, phone);
        waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void badPhoneEmptyOrWrongCodeAndUnknownInvitationAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // In this layout the phone number goes into invitation_et and the SMS code into phone_et.
        // The toast is checked without waiting, so seven digits are refused by a check on the
        // screen itself.
        type(login, R.id.invitation_et, "1234567");
        tap(login, "获取验证码");
        assertEquals(login.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(login, R.id.invitation_et, phone);
        tap(login, "登录");
        assertEquals(login.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());

        tap(login, "获取验证码");
        waitUntil(() -> server.lastSmsCode(phone) != null);
        // Picks a code sure to differ from the one the server sent: 111111 if the real code is
        // 000000, and 000000 otherwise.
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        type(login, R.id.phone_et, wrong);
        tap(login, "登录");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code leaves customer_id empty, so no login was saved.
        assertEquals("", preferenceValue("customer_id"));

        type(login, R.id.phone_et, server.lastSmsCode(phone));
        tap(login, "登录");
        waitUntil(() -> !preferenceValue("customer_id").isEmpty());
        // After a valid phone login, an unknown invitation code is refused. The customer stays
        // logged out and no screen is started.
        type(login, R.id.code_et, "000001");
        tap(login, "提交");
        waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!loggedIn());
        assertNull(nextScreen());
    }

    @Test
    public void invitationCodeScreenShowsTheInviterAndBinds() {
        // logIn returns the phone number. The inviter's own invitation code is read from
        // preferences before customer_id is cleared to log in as a second customer.
        String inviterPhone = logIn();
        String inviterCode = preferenceValue("invite_code");
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putString("customer_id", "");
        String phone = logIn();
        // Discards the screen started by the second login.
        nextScreen();

        InvitationCodeActivity screen = Robolectric.buildActivity(InvitationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class)).setup().get();
        type(screen, R.id.code_et, "000001");
        tap(screen, "绑定");
        waitUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        // the check names the inviter and binds nothing; cancel leaves the customer unbound
        type(screen, R.id.code_et, inviterCode);
        tap(screen, "绑定");
        waitUntil(() -> shownDialog() != null);
        Dialog dialog = shownDialog();
        // The dialog names the inviter by a fixed prefix followed by the phone number's characters
        // from index 7 on.
        assertEquals("用户" + inviterPhone.substring(7),
                ((android.widget.TextView) dialog.findViewById(R.id.name_tv)).getText().toString());
        tapInDialog("取消");
        // Cancelling leaves invited_by empty on the server.
        assertEquals("", server.profile(phone).get("invited_by"));

        tap(screen, "绑定");
        waitUntil(() -> shownDialog() != null);
        shownDialog().findViewById(R.id.bind_tv).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.binding_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1", preferenceValue("invite_type"));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(inviterCode, server.profile(phone).get("invited_by"));
        // Binding adds exactly one entry with this message text to the inviter's messages, so the
        // earlier check and cancel added none.
        assertEquals(1, java.util.Collections.frequency((java.util.List<?>) server.profile(inviterPhone).get("messages"), "新成员加入"));
    }
}
