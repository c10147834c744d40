/*
 * Drives the message screens with Robolectric against the test server from ShopTestBase: the
 * category list with its unread mark on each row, the list of one category, and the JPush
 * broadcast for an opened notification. Each test logs in first, builds a screen, then waits on
 * adapter counts or view visibility, because the data arrives after setup returns. A tap that
 * changes screen is checked through the Intent that nextScreen returns, and that Intent is then
 * used to build the next activity, so the tap and the screen it opens are tested in two steps.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrarex.app.ui.activity.MessageActivity;
import com.garrarex.app.ui.activity.MessageMainActivity;
import com.garrarex.app.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J15: message categories with unread marks, a paged list, a tap marks a message read; push broadcasts open their screen. */
public class MessageTest extends ShopTestBase {

    @Test
    public void categoriesShowUnreadAndATapMarksTheMessageRead() {
        logIn();
        ActivityController<MessageMainActivity> main = Robolectric.buildActivity(MessageMainActivity.class).setup();
        RecyclerView types = main.get().findViewById(R.id.message_rv);
        // Three categories are expected. The wait also needs the system row's text, so it does not
        // pass while the adapter has rows but none of them is bound yet.
        waitUntil(() -> types.getAdapter().getItemCount() == 3 && withText(types, "系统消息") != null);
        // Before anything is read, the third category shows no unread mark and the first one does.
        assertEquals(View.GONE, unreadMark(types, 2));
        assertEquals(View.VISIBLE, unreadMark(types, 0));

        tap(main.get(), "系统消息");
        Intent open = nextScreen();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // The category travels as a string extra: "0" for the system category here, "1" for the
        // account category and "2" for the order category below.
        assertEquals("0", open.getStringExtra("type"));
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.message_rv);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, rowView(rows, 0).findViewById(R.id.isRead_v).getVisibility());
        tap(list, "欢迎加入");
        // Tapping the only message clears the mark on its own row. The wait covers a mark that
        // changes only after the click has been handled.
        waitUntil(() -> rowView(rows, 0).findViewById(R.id.isRead_v).getVisibility() == View.GONE);

        // Pausing and resuming the category screen makes it load again, so the first category's
        // mark now clears while the second keeps its own.
        main.pause().resume();
        waitUntil(() -> unreadMark(types, 0) == View.GONE);
        assertEquals(View.VISIBLE, unreadMark(types, 1));

        // A category with no messages yet says so.
        MessageActivity orders = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        waitUntil(() -> orders.findViewById(R.id.noData_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void listPagesByTwentyAndAnOrderMessageOpensItsOrder() {
        String phone = logIn();
        // Each credit is expected to add one account message. With 20 credited, the first page
        // holds 20 rows and one pull for more brings the total to 21, so pages are 20 rows long.
        for (int i = 0; i < 20; i++) {
            server.credit(phone, "1.00");
        }
        MessageActivity account = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        RecyclerView rows = account.findViewById(R.id.message_rv);
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        pullToLoadMore((View) rows.getParent());
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);

        // The placed order gives the order category a message, and tapping that message must open
        // the order detail.
        placeOrders(1, "1", "1001", "5001", "59.00");
        MessageActivity orders = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        waitUntil(() -> withText(orders.findViewById(R.id.message_rv), "订单已提交") != null);
        tap(orders, "订单已提交");
        Intent open = nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        waitUntil(() -> withText(detail.getWindow().getDecorView(), "花语补水面膜") != null);
    }

    @Test
    public void anOpenedPushOpensTheOrderOrMessageListItNames() {
        logIn();
        // business_id becomes the order_id extra. The started Intent carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // broadcast rather than from an activity.
        Intent order = openedPush("{\"action\":\"orderDetail\",\"business_id\":\"123\"}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("123", order.getStringExtra("order_id"));
        assertTrue((order.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // With an empty business_id, notificationMessage opens the list for type "2", the same
        // type as the order category.
        Intent notices = openedPush("{\"action\":\"notificationMessage\",\"business_id\":\"\"}");
        assertEquals(MessageActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("2", notices.getStringExtra("type"));
        // For systemMessage, the test only builds the list it opens and waits for the welcome
        // message to load.
        Intent system = openedPush("{\"action\":\"systemMessage\",\"business_id\":\"\"}");
        MessageActivity systemList = Robolectric.buildActivity(MessageActivity.class, system).setup().get();
        waitUntil(() -> withText(systemList.findViewById(R.id.message_rv), "欢迎加入") != null);
    }

    /** JPush's broadcast for a notification the user opened, with its extra JSON; the screen it starts. */
    private static Intent openedPush(String extra) {
        // The action, the app package as category and the explicit package aim the broadcast at
        // the app's own receiver. The JSON is carried in the JPush extra key.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.garrarex.app")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // A one-slot array lets the lambda keep the Intent that ended the wait, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    private static int unreadMark(RecyclerView types, int position) {
        // Returns the visibility of notRead_v in the row at this position, which the tests compare
        // with View.GONE and View.VISIBLE.
        return rowView(types, position).findViewById(R.id.notRead_v).getVisibility();
    }
}
