/*
 * Drives the wallet screens against the test server: the balance with its paged record list,
 * withdrawal and its checks, the logged-out case, and the received-money screen. The server
 * credits and earnings are set first, and then each screen is built and polled until the expected
 * amounts appear. The amounts add up from the new customer's 1000.00 welcome gift. For example, a
 * credit of 100 gives 1100.00, and a withdrawal of 30 then leaves 1070.00.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.ui.activity.AddBankCardActivity;
import com.garrarex.app.ui.activity.BalanceActivity;
import com.garrarex.app.ui.activity.BankCardActivity;
import com.garrarex.app.ui.activity.ReceiveActivity;
import com.garrarex.app.ui.activity.WithdrawActivity;
import com.garrarex.app.ui.widget.dialog.NotServiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J16: wallet balance and records, withdrawal, the received-money screen. */
public class WalletTest extends ShopTestBase {

    private static RecyclerView records(BalanceActivity balance) {
        return balance.findViewById(R.id.balance_rv);
    }

    @Test
    public void balanceShowsRecordsAndWithdrawalTakesMoney() {
        String phone = logIn();
        server.credit(phone, "100");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // the server's welcome gift of 1000.00 and the credit
        waitUntil(() -> withText(balance.getWindow().getDecorView(), "1100.00") != null);
        // The two records are the welcome gift and the 100 credit.
        assertEquals(2, records(balance).getAdapter().getItemCount());

        tap(balance, "提现");
        Intent next = nextScreen();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        type(withdraw, R.id.withdraw_et, "30");
        tap(withdraw, "确认提现");
        // The withdrawal screen closes only once the request has been accepted, so the toast
        // checked next is the answer to that request.
        waitUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        // A new balance screen is built so that it loads the balance and records again; the
        // withdrawal adds the third record.
        BalanceActivity again = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        waitUntil(() -> withText(again.getWindow().getDecorView(), "1070.00") != null);
        assertEquals(3, records(again).getAdapter().getItemCount());
    }

    @Test
    public void withdrawalIsRefusedWhenEmptyOrAboveBalanceAndWeChatIsAbsent() {
        logIn();
        Intent intent = new Intent().putExtra("withdraw_max_number", "50.00");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                intent.setClassName("com.garrarex.app", WithdrawActivity.class.getName())).setup().get();
        // With the field left empty the app refuses before any amount check.
        tap(withdraw, "确认提现");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 50.01 is one cent above the 50.00 passed as withdraw_max_number, which is the smallest
        // amount that must be refused.
        type(withdraw, R.id.withdraw_et, "50.01");
        tap(withdraw, "确认提现");
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());

        // a new customer has no WeChat bound: the bind bar shows, and binding stops without WeChat
        tap(withdraw, "绑定微信");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsPageTwentyAtATime() {
        String phone = logIn();
        // Credits of 1 to 24 give 24 records plus the welcome gift, 25 in all.
        for (int i = 1; i <= 24; i++) {
            server.credit(phone, String.valueOf(i));
        }
        ActivityController<BalanceActivity> screen = Robolectric.buildActivity(BalanceActivity.class).setup();
        RecyclerView list = records(screen.get());
        // The first load shows 20 of the 25 records.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // The pull gesture goes to the list's parent, the container that triggers loading more,
        // and brings in the last 5 records.
        pullToLoadMore((View) list.getParent());
        // 24 credits and the welcome gift
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // back from another screen, the list starts again at the first page
        screen.pause().resume();
        // After pause and resume the list holds 20 items again, not 25, so it has been reloaded
        // from the first page.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void walletAsksToLogInWhenLoggedOut() {
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // the server answers 402: the bottom dialog that asks the customer to log in
        waitUntil(() -> shownDialog() instanceof NotServiceDialog);
    }

    @Test
    public void receiveShowsEarningsAndOpensWithdrawal() {
        String phone = logIn();
        server.earn(phone, "10.00");
        server.earn(phone, "2.50");
        ReceiveActivity receive = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        waitUntil(() -> withText(receive.getWindow().getDecorView(), "本月") != null);
        // 1000.00 welcome gift + 10.00 + 2.50 gives a balance of 1012.50.
        waitUntil(() -> withText(receive.getWindow().getDecorView(), "余额: ¥1012.50") != null);
        // the total received in the chosen period, shown under the balance
        ViewGroup header = (ViewGroup) withText(receive.getWindow().getDecorView(), "余额: ¥1012.50").getParent();
        // The period total is taken as the third child of the balance's parent, so this line
        // depends on the header layout's child order.
        TextView total = (TextView) header.getChildAt(2);
        // 10.00 + 2.50 earned this month gives ¥12.50.
        waitUntil(() -> "¥12.50".contentEquals(total.getText()));
        tap(receive, "上月");
        // Nothing was earned last month, so the total drops to ¥0.00 and returns to ¥12.50 when
        // this month is chosen again.
        waitUntil(() -> "¥0.00".contentEquals(total.getText()));
        tap(receive, "本月");
        waitUntil(() -> "¥12.50".contentEquals(total.getText()));
        tap(receive, "提现");
        Intent next = nextScreen();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The current balance is passed on as the withdrawal limit, formatted as a string with two
        // decimals.
        assertEquals("1012.50", next.getStringExtra("withdraw_max_number"));

        // The bank card screens are only checked to start up without failing.
        assertNotNull(Robolectric.buildActivity(BankCardActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(AddBankCardActivity.class).setup().get());
    }
}
