/*
 * Stand-in for the shop's REST server: the wallet and income. CustomerWallet (balance and records),
 * Withdraw, Receive and ReceiveList (earnings by period), PersonPerformance (the month's orders by day
 * and the income of the paid ones).
 */
package shopserver;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.m;

final class WalletRoutes {

    static void register(ShopServer s) {
        Store st = s.store;

        s.routes.put("CustomerWallet", r -> {
            Store.Customer c = r.need();
            List<Object> list = new ArrayList<>();
            for (Store.Record x : c.records) {
                list.add(m("amount_type_str", x.income ? "收入" : "支出", "business_type_str", x.business, "insert_time", Store.time(x.time),
                        "amount", (x.income ? "+" : "-") + Store.money(x.amount), "payment_type_str", x.payment, "explain", x.explain,
                        "from_customer_name", x.from, "number", x.number));
            }
            return m("wx_lock", String.valueOf(c.wxLock), "id", c.id, "balance", Store.money(c.balance),
                    "finace_detail_total", String.valueOf(list.size()), "finace_detail_list", ShopServer.window(list, r));
        });

        s.routes.put("Withdraw", r -> {
            Store.Customer c = r.need();
            BigDecimal amount = Store.dec(r.p("amount"));
            if (amount == null || amount.signum() <= 0) throw new ShopServer.Fail("请输入提现金额");
            if (amount.compareTo(c.balance) > 0) throw new ShopServer.Fail("提现金额超过可用余额");
            Store.Record x = st.record(c, false, amount, "提现", "微信", "提现到微信零钱", "D" + st.next());
            return m("amount", Store.money(amount), "balance", Store.money(c.balance), "number", x.number);
        });

        s.routes.put("Receive", r -> {
            Store.Customer c = r.need();
            BigDecimal earned = BigDecimal.ZERO;
            for (Store.Record x : earnings(c, "all")) earned = earned.add(x.amount);
            return m("balance", Store.money(c.balance), "receive_price", Store.money(earned), "type_list",
                    List.of(m("title", "全部", "type", "all"), m("title", "本月", "type", "month"), m("title", "上月", "type", "last_month")));
        });

        s.routes.put("ReceiveList", r -> {
            List<Object> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Store.Record x : earnings(r.need(), r.p("type"))) {
                list.add(m("date", Store.time(x.time), "title", x.explain, "amount", "+" + Store.money(x.amount)));
                total = total.add(x.amount);
            }
            return m("receive_total", Store.money(total), "list", ShopServer.window(list, r));
        });

        s.routes.put("PersonPerformance", r -> {
            Store.Customer c = r.need();
            String month = r.p("date").isEmpty() ? Store.fmt(System.currentTimeMillis(), "yyyy-MM") : r.p("date");
            // the month's orders in every state, so their actions show; the income counts the paid ones
            List<Store.Order> placed = new ArrayList<>(), sold = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (Store.Order o : st.ordersOf(c)) {
                if (!Store.fmt(o.insertTime, "yyyy-MM").equals(month)) continue;
                placed.add(o);
                if (o.payTime == 0 || o.status == 6) continue;
                sold.add(o);
                total = total.add(o.due());
            }
            Map<String, List<Store.Order>> byDay = new LinkedHashMap<>();
            for (Store.Order o : ShopServer.window(placed, r)) byDay.computeIfAbsent(Store.fmt(o.insertTime, "yyyy-MM-dd"), k -> new ArrayList<>()).add(o);
            List<Object> days = new ArrayList<>();
            byDay.forEach((day, orders) -> {
                BigDecimal sum = BigDecimal.ZERO;
                List<Object> rows = new ArrayList<>();
                for (Store.Order o : orders) {
                    sum = sum.add(o.due());
                    rows.add(OrderRoutes.listItem(s, o));
                }
                days.add(m("date", day, "num", String.valueOf(orders.size()), "price", Store.money(sum), "list", rows));
            });
            return m("performance", Store.money(total), "performance_remark", month + " 共 " + sold.size() + " 笔订单",
                    "performance_lists", days);
        });
    }

    /** Earnings (order income) of a period: all, month (this month) or last_month. */
    private static List<Store.Record> earnings(Store.Customer c, String period) {
        YearMonth now = YearMonth.now();
        String want = period.equals("month") ? now.toString() : period.equals("last_month") ? now.minusMonths(1).toString() : null;
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record x : c.records)
            if (x.income && x.business.equals("收益") && (want == null || Store.fmt(x.time, "yyyy-MM").equals(want))) list.add(x);
        return list;
    }
}
