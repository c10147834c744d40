/*
 * Covers MonthIncomeActivity. Each test logs in, places orders through OrderTest.placeOrders and
 * waits for the month view to reflect them before acting. The first test pays one order from the
 * month view, then cancels and deletes the other. The second checks that both ways out of
 * PaymentActivity start OrderListActivity when no orders screen is alive, and the third steps and
 * picks months. The month and pick helpers derive every month from one captured Calendar, so the
 * label text can be compared as plain strings.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garrarex.app.ui.activity.MonthIncomeActivity;
import com.garrarex.app.ui.activity.OrderListActivity;
import com.garrarex.app.ui.activity.PaymentActivity;
import com.garrarex.app.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J17: the month's income and orders, stepping and picking months, the order actions. */
public class IncomeTest extends ShopTestBase {

    /**
     * Computed once when the class loads and used as the text of today's order row, so a run that
     * crosses midnight would look for the previous day's text.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void monthShowsOrdersAndIncomeAndRunsTheirActions() {
        logIn();
        OrderTest.placeOrders(2, "1", "1001", "5001", "59.00");
        MonthIncomeActivity income = Robolectric.buildActivity(MonthIncomeActivity.class).setup().get();
        waitUntil(() -> shows(income, "2单"));
        // Before payment the amount is absent, because an unpaid order does not count toward the
        // month's income.
        assertNull(withText(income.getWindow().getDecorView(), "¥ 69.00"));
        // The order action buttons are tapped only after tapping the row labelled with today's
        // date.
        tap(income, TODAY);
        tap(income, "去支付");
        Intent pay = nextScreen();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The total reaches PaymentActivity as a string extra. The same intent is then built into
        // a real activity, so the payment screen works from exactly that value.
        assertEquals("69.00", pay.getStringExtra("total"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> shows(payment, "¥ 69.00"));
        tap(payment, "立即支付");
        waitUntil(() -> shows(payment, "余额931.00"));

        // the paid order counts as the month's income; the other one is cancelled from here
        MonthIncomeActivity again = Robolectric.buildActivity(MonthIncomeActivity.class).setup().get();
        waitUntil(() -> shows(again, "¥ 69.00"));
        tap(again, TODAY);
        tap(again, "取消订单");
        // Cancelling goes through a confirmation dialog. Afterwards the order shows as cancelled,
        // and deleting it takes the count from two orders to one.
        tapInDialog("确定");
        waitUntil(() -> shows(again, "已取消"));
        tap(again, "删除订单");
        waitUntil(() -> shows(again, "1单"));
    }

    /** With the orders screen opened and left earlier, both ways out of a payment lead to the orders. */
    @Test
    public void paymentFromTheMonthLeadsToTheOrdersThoughTheOrdersScreenIsClosed() {
        logIn();
        OrderTest.placeOrders(1, "1", "1001", "5001", "59.00");
        Bundle tab = new Bundle();
        tab.putInt("order_status", 0);
        // The orders screen is created and destroyed before paying, so no instance is alive when a
        // payment exit starts OrderListActivity. order_status goes in as an int inside a Bundle
        // extra stored under the same key.
        Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("order_status", tab)).setup().destroy();
        MonthIncomeActivity income = Robolectric.buildActivity(MonthIncomeActivity.class).setup().get();
        waitUntil(() -> shows(income, "1单"));
        tap(income, TODAY);
        tap(income, "去支付");
        Intent pay = nextScreen();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> shows(payment, "¥ 69.00"));
        tap(payment, "查看订单");
        assertEquals(OrderListActivity.class.getName(), nextScreen().getComponent().getClassName());

        // The same payment intent is built a second time to try the other exit. A paid answer on
        // the Alipay path leads to WXPayEntryActivity, whose own button must also start the orders
        // screen.
        PaymentActivity again = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        waitUntil(() -> shows(again, "¥ 69.00"));
        payByAlipayAnsweringPaid(again);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, nextScreen()).setup().get();
        tap(page, "查看订单");
        assertEquals(OrderListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void monthsStepBackAndForthButNeverPastThisMonth() {
        logIn();
        OrderTest.placeOrders(1, "1", "1001", "5001", "59.00");
        MonthIncomeActivity income = Robolectric.buildActivity(MonthIncomeActivity.class).setup().get();
        waitUntil(() -> shows(income, "1单"));
        // Captured once so that every expected label and every picker value derives from the same
        // instant.
        Calendar now = Calendar.getInstance();
        String thisMonth = month(now, 0);
        TextView label = (TextView) withText(income.getWindow().getDecorView(), thisMonth);
        // Relies on the label's parent holding the previous-month button at child 0 and the
        // next-month button at child 2.
        View previous = ((ViewGroup) label.getParent()).getChildAt(0);
        View following = ((ViewGroup) label.getParent()).getChildAt(2);

        previous.performClick();
        assertEquals(month(now, -1), label.getText().toString());
        waitUntil(() -> shows(income, "本月暂无业绩"));
        following.performClick();
        assertEquals(thisMonth, label.getText().toString());
        waitUntil(() -> shows(income, "1单"));
        // A second step forward from this month leaves the label unchanged, since a future month
        // is never shown.
        following.performClick();
        assertEquals(thisMonth, label.getText().toString());

        // the month picker refuses a month to come and takes a past one
        pick(income, label, now, 1);
        assertEquals("不能选择未来的月份", ShadowToast.getTextOfLatestToast());
        assertEquals(thisMonth, label.getText().toString());
        pick(income, label, now, -2);
        assertEquals(month(now, -2), label.getText().toString());
        waitUntil(() -> shows(income, "本月暂无业绩"));
    }

    /** Opens the picker from the month label, turns its year and month wheels, confirms. */
    private static void pick(Activity activity, TextView label, Calendar now, int months) {
        label.performClick();
        // Works on a clone so now stays unchanged for later calls. Calendar.add rolls the year:
        // from a January, -2 gives November of the previous year, so the year wheel drops by one.
        // The month wheel gets 11, because Calendar.MONTH counts from 0.
        Calendar want = (Calendar) now.clone();
        want.add(Calendar.MONTH, months);
        // The first NumberPicker found must share its parent with the other wheel: child 0 is the
        // year wheel and child 2 the month wheel.
        ViewGroup wheels = (ViewGroup) find(shownDialog().getWindow().getDecorView(), NumberPicker.class).getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(want.get(Calendar.YEAR));
        ((NumberPicker) wheels.getChildAt(2)).setValue(want.get(Calendar.MONTH) + 1);
        tapInDialog("确定");
    }

    private static String month(Calendar now, int months) {
        Calendar c = (Calendar) now.clone();
        c.add(Calendar.MONTH, months);
        // Uses the month label's pattern with a zero-padded month, so the result compares equal to
        // the label's text.
        return new SimpleDateFormat("yyyy年MM月").format(c.getTime());
    }
}
