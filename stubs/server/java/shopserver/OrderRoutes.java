/*
 * Stand-in for the shop's REST server: cart verification, group orders, orders and payment.
 * Order (pre_type 1 = cart, 2 = buy now: verify and open a group; type=submit: place its orders),
 * GroupOrder (read; /<address id> picks the address), Order/<id> (detail; cancel, confirm receipt,
 * ID number, delete), OrderList (by status, search or month), Payment/<order or group>, Prepay
 * (balance pays for real; WeChat and Alipay answer their pay parameters and the order stays unpaid).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.m;

final class OrderRoutes {

    static void register(ShopServer s) {
        Store st = s.store;

        s.routes.put("Order", r -> {
            Store.Customer c = r.need();
            if (r.seg.length > 1) return action(s, r, c);
            if (r.p("type").equals("submit")) return submit(st, r, c);
            if (r.p("pre_type").isEmpty()) throw new ShopServer.Fail("参数错误");
            return verify(st, r, c, r.p("pre_type").equals("1"));
        });

        s.routes.put("GroupOrder", r -> {
            Store.Customer c = r.need();
            Store.Group g = st.groups.get(r.p("group_number"));
            if (g == null || !g.customerId.equals(c.id)) throw new ShopServer.Fail("订单不存在");
            if (r.seg.length > 1) {
                Store.Address a = address(c, r.id());
                if (a == null) throw new ShopServer.Fail("收货地址不存在");
                g.addressId = a.id;
                return m("group_number", g.number, "address_id", a.id);
            }
            Store.Address a = g.addressId != null && address(c, g.addressId) != null ? address(c, g.addressId) : st.defaultAddress(c);
            List<Object> orders = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0, channel = 0;
            for (Store.Order o : g.orders) {
                Store.Supplier sup = st.suppliers.get(o.supplierId);
                List<Object> lines = new ArrayList<>();
                for (Store.Line l : o.lines) {
                    Store.Product p = st.products.get(l.productId);
                    lines.add(m("detail_id", l.detailId, "product_remark", l.remark, "activity_title", activityTitle(st, l),
                            "image_url", s.img("p" + p.id), "num", String.valueOf(l.num), "product_name", p.name,
                            "rank_price", Store.money(l.price), "standard_string", st.skuText(st.skus.get(l.skuId)),
                            "unit_price", p.unit_price, "supply_channel", sup.supply_channel));
                }
                orders.add(m("id", o.id, "remark", o.remark, "amount", Store.money(o.amount), "freight", Store.money(o.freight),
                        "need_pay_price", Store.money(o.due()), "num", String.valueOf(o.count()), "supplier_name", sup.name,
                        "supplier_icon", s.img("sup" + sup.id), "product_list", lines));
                total = total.add(o.due());
                count += o.count();
                channel = Math.max(channel, sup.supply_channel);
            }
            Map<String, Object> customer = a == null
                    ? m("address", "", "customer_name", "", "telephone", "", "identity_number", "", "is_has", 0)
                    : m("address", st.addressText(a), "customer_name", a.name, "telephone", a.tel, "identity_number", a.identity, "is_has", 1);
            return m("customer", customer, "order_list", orders, "total_price", Store.money(total), "total_num", count, "supply_channel", channel);
        });

        s.routes.put("OrderList", r -> {
            Store.Customer c = r.need();
            List<String> status = new ArrayList<>(CatalogRoutes.csv(r.p("status")));
            String search = r.p("search"), month = r.p("month");
            List<Object> list = new ArrayList<>();
            for (Store.Order o : st.ordersOf(c)) {
                if (!status.isEmpty() && !status.contains(String.valueOf(o.status))) continue;
                if (!month.isEmpty() && !Store.fmt(o.insertTime, "yyyy-MM").equals(month)) continue;
                if (!search.isEmpty() && !matches(st, o, search)) continue;
                list.add(listItem(s, o));
            }
            return ShopServer.page(list, r);
        });

        s.routes.put("Payment", r -> {
            Store.Customer c = r.need();
            List<Store.Order> due = payable(st, c, r.id(), r.p("pay_group"));
            BigDecimal total = sum(due);
            List<Object> methods = new ArrayList<>();
            for (Map<String, String> pm : st.seed.payments) {
                boolean check = pm.get("tag").equals(c.balance.compareTo(total) >= 0 ? "ACCOUNT" : "WX");
                methods.add(m("id", Integer.parseInt(pm.get("id")), "tag", pm.get("tag"), "name", pm.get("name"),
                        "url", s.img("pay" + pm.get("tag")), "is_check", check ? 1 : 0));
            }
            return m("paymentList", methods, "user_account", Store.money(c.balance), "total_fee", Store.money(total));
        });

        s.routes.put("Prepay", r -> {
            Store.Customer c = r.need();
            List<Store.Order> due = payable(st, c, r.p("order_number"), r.p("pay_group"));
            BigDecimal total = sum(due);
            String tag = null;
            for (Map<String, String> pm : st.seed.payments) if (pm.get("id").equals(r.p("payment_id"))) tag = pm.get("tag");
            if (tag == null) throw new ShopServer.Fail("请选择支付方式");
            String trade = "T" + Store.fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + st.next();
            switch (tag) {
                case "ACCOUNT" -> {
                    if (c.balance.compareTo(total) < 0) throw new ShopServer.Fail("余额不足");
                    st.record(c, false, total, "余额支付", "余额", "订单支付 " + r.p("order_number"), trade);
                    for (Store.Order o : due) st.paid(o, "ACCOUNT");
                    return m("total_account", Store.money(c.balance), "total_fee", Store.money(total), "out_trade_no", trade);
                }
                case "WX" -> {
                    String nonce = st.hex(16), stamp = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + st.hex(14);
                    String appId = r.p("app_id");
                    String sign = ShopServer.md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
                    return m("jsApiParamer", m("appid", appId, "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay",
                            "noncestr", nonce, "timestamp", stamp, "sign", sign));
                }
                default -> {
                    String biz = ShopServer.GSON.toJson(m("out_trade_no", trade, "total_amount", Store.money(total), "subject", "订单 " + r.p("order_number")));
                    return m("out_trade_no", trade, "alipay", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                            + java.net.URLEncoder.encode(biz, java.nio.charset.StandardCharsets.UTF_8) + "&sign=" + ShopServer.md5(biz));
                }
            }
        });
    }

    // ---- verification and placing ----

    /** Checks the lines against the catalog; all fine opens a group order, else says what changed. */
    private static Object verify(Store st, ShopServer.Req r, Store.Customer c, boolean cart) throws ShopServer.Fail {
        List<Store.Line> lines = new ArrayList<>();
        List<Object> info = new ArrayList<>();
        boolean changed = false;
        for (String row : r.p("data").split(";")) {
            if (row.trim().isEmpty()) continue;
            String[] f = row.split(",", -1);
            if (f.length < 5) throw new ShopServer.Fail("参数错误");
            Store.Line l = new Store.Line();
            String clientPrice;
            Store.Product byFirst = st.products.get(f[0].trim());
            if (!cart && byFirst != null && byFirst.skus.stream().anyMatch(k -> k.id.equals(f[1].trim()))) {
                // product, sku, price, coupons, count, buy type (the VIP page's buy now)
                l.productId = f[0].trim();
                l.skuId = f[1].trim();
                clientPrice = f[2].trim();
                l.num = ShopServer.num(f[4], 0);
                l.activityId = "";
            } else {
                // supplier, product, sku, count, price, activity
                l.productId = f[1].trim();
                l.skuId = f[2].trim();
                l.num = ShopServer.num(f[3], 0);
                clientPrice = f[4].trim();
                l.activityId = f.length > 5 ? f[5].trim() : "";
            }
            Store.Product p = st.products.get(l.productId);
            Store.Sku k = st.skus.get(l.skuId);
            if (p == null || k == null || st.productOfSku.get(k.id) != p) throw new ShopServer.Fail("商品不存在");
            if (l.num < 1) throw new ShopServer.Fail("购买数量不正确");
            BigDecimal now = Store.dec(k.price), asked = Store.dec(clientPrice);
            l.price = now;
            String priceDesc = asked != null && asked.compareTo(now) != 0 ? "价格由" + Store.money(asked) + "变为" + Store.money(now) : "";
            String stockDesc = k.stock == 0 ? "已售罄" : k.stock < l.num ? "库存不足，仅剩" + k.stock + "件" : "";
            Store.Activity running = st.running(p);
            info.add(m("activity_id", running == null ? "" : running.key_number, "num", String.valueOf(l.num), "price", k.price,
                    "price_desc", priceDesc, "product_id", p.id, "product_sku_id", k.id, "status", p.on_sale ? 1 : 0,
                    "stock", k.stock, "stock_desc", stockDesc, "supplier_id", p.supplier));
            if (!cart && (!p.on_sale || !stockDesc.isEmpty())) throw new ShopServer.Fail(p.on_sale ? p.name + stockDesc : p.name + "已下架");
            changed |= !p.on_sale || !stockDesc.isEmpty() || (cart && !priceDesc.isEmpty());
            lines.add(l);
        }
        if (lines.isEmpty()) throw new ShopServer.Fail("请选择商品");
        if (changed) return m("code", 201, "group_number", "", "msg", "部分商品信息已变化，请确认后重新结算", "info", info);
        Store.Group g = new Store.Group();
        g.number = "G" + Store.fmt(System.currentTimeMillis(), "yyyyMMddHHmmss") + st.next();
        g.customerId = c.id;
        Map<String, Store.Order> bySupplier = new LinkedHashMap<>();
        for (Store.Line l : lines) {
            Store.Order o = bySupplier.computeIfAbsent(st.products.get(l.productId).supplier, sup -> {
                Store.Order n = new Store.Order();
                n.id = st.next();
                n.code = "SO" + Store.fmt(System.currentTimeMillis(), "yyyyMMdd") + n.id;
                n.customerId = c.id;
                n.groupNumber = g.number;
                n.supplierId = sup;
                return n;
            });
            l.detailId = st.next();
            o.lines.add(l);
            o.amount = o.amount.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        }
        BigDecimal freight = Store.dec(st.seed.freight), free = Store.dec(st.seed.free_freight);
        for (Store.Order o : bySupplier.values()) {
            o.freight = o.amount.compareTo(free) >= 0 ? BigDecimal.ZERO : freight;
            g.orders.add(o);
            st.orders.put(o.id, o);
        }
        st.groups.put(g.number, g);
        return m("code", 200, "group_number", g.number, "msg", "", "info", List.of());
    }

    /** type=submit: the group's orders are placed (unpaid), with remarks, address and ID number; stock is taken. */
    private static Object submit(Store st, ShopServer.Req r, Store.Customer c) throws ShopServer.Fail {
        Store.Group g = st.groups.get(r.p("group_number"));
        if (g == null || !g.customerId.equals(c.id)) throw new ShopServer.Fail("订单不存在");
        if (g.submitted) throw new ShopServer.Fail("订单已提交，请勿重复提交");
        Store.Address a = g.addressId != null && address(c, g.addressId) != null ? address(c, g.addressId) : st.defaultAddress(c);
        if (a == null) throw new ShopServer.Fail("请选择收货地址");
        String identity = r.p("identity_number");
        if (!identity.isEmpty() && !identity.matches("[0-9]{17}[0-9Xx]")) throw new ShopServer.Fail("身份证号格式不正确");
        for (Store.Order o : g.orders)
            for (Store.Line l : o.lines)
                if (st.skus.get(l.skuId).stock < l.num) throw new ShopServer.Fail(st.products.get(l.productId).name + " 库存不足");
        remarks(g, r.p("data"));
        long now = System.currentTimeMillis();
        for (Store.Order o : g.orders) {
            for (Store.Line l : o.lines) st.skus.get(l.skuId).stock -= l.num;
            o.status = 1;
            o.insertTime = now;
            o.consignee = a.name;
            o.tel = a.tel;
            o.addressText = st.addressText(a);
            o.identity = st.supplyChannel(o) != 0 ? (identity.isEmpty() ? a.identity : identity) : "";
            st.message(c, 2, "订单已提交", "订单 " + o.code + " 待支付 " + Store.money(o.due()) + " 元，请在30分钟内完成支付", "orderDetail", o.id);
        }
        g.submitted = true;
        return m("group_number", g.number, "total_price", Store.money(sum(g.orders)));
    }

    /** The app's order JSON: [{remark, id, detail: [{detail_id, product_remark}]}]. */
    private static void remarks(Store.Group g, String data) {
        JsonArray list;
        try {
            list = JsonParser.parseString(data).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            for (Store.Order order : g.orders) {
                if (!order.id.equals(str(o, "id"))) continue;
                order.remark = str(o, "remark");
                JsonArray details = o.has("detail") && o.get("detail").isJsonArray() ? o.getAsJsonArray("detail") : new JsonArray();
                for (JsonElement d : details)
                    for (Store.Line l : order.lines)
                        if (l.detailId.equals(str(d.getAsJsonObject(), "detail_id"))) l.remark = str(d.getAsJsonObject(), "product_remark");
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    // ---- one order ----

    private static Object action(ShopServer s, ShopServer.Req r, Store.Customer c) throws ShopServer.Fail {
        Store st = s.store;
        Store.Order o = st.order(r.id());
        if (o == null || !o.customerId.equals(c.id) || o.status == 0) throw new ShopServer.Fail("订单不存在");
        st.age(o);
        String type = r.method.equals("DELETE") ? "delete" : r.p("type");
        switch (type) {
            case "" -> {
                if (!r.method.equals("GET")) throw new ShopServer.Fail("参数错误");
                if (o.deleted) throw new ShopServer.Fail("订单不存在");
                return detail(s, o);
            }
            case "cancel" -> {
                if (o.status != 1) throw new ShopServer.Fail("当前订单不能取消");
                st.cancel(o, "您已取消订单");
            }
            case "update", "confirm_receipt" -> {
                if (o.status != 3) throw new ShopServer.Fail("当前订单不能确认收货");
                o.status = 5;
                st.message(c, 2, "订单已完成", "订单 " + o.code + " 已确认收货", "orderDetail", o.id);
                BigDecimal profit = st.profit(o);
                if (profit.signum() > 0) st.record(c, true, profit, "收益", "余额", "订单收益 " + o.code, o.code);
            }
            case "delete" -> {
                if (o.status != 5 && o.status != 6) throw new ShopServer.Fail("当前订单不能删除");
                o.deleted = true;
            }
            case "identity" -> {
                String id = r.p("identity_number");
                if (!id.matches("[0-9]{17}[0-9Xx]")) throw new ShopServer.Fail("身份证号格式不正确");
                if (o.status != 1 && o.status != 7) throw new ShopServer.Fail("当前订单不能修改身份证");
                o.identity = id.toUpperCase();
                if (o.status == 7) o.status = 2;
            }
            default -> throw new ShopServer.Fail("不支持的操作");
        }
        return m("order_id", o.id, "status", String.valueOf(o.status), "status_desc", Store.STATUS_TEXT[o.status]);
    }

    static List<Object> actions(Store.Order o) {
        List<Object> a = new ArrayList<>();
        switch (o.status) {
            case 1 -> { a.add(act("cancel", "取消订单")); a.add(act("to_pay", "去支付")); }
            case 2, 7 -> a.add(act("apply_sale", "申请售后"));
            case 3 -> { a.add(act("check_logistics", "查看物流")); a.add(act("confirm_receipt", "确认收货")); }
            case 5, 6 -> { a.add(act("delete", "删除订单")); a.add(act("buy_again", "再次购买")); }
            default -> { }
        }
        return a;
    }

    private static Map<String, Object> act(String action, String title) { return m("action", action, "title", title); }

    /** OrderListBean (also the rows of PersonPerformance). */
    static Map<String, Object> listItem(ShopServer s, Store.Order o) {
        Store st = s.store;
        List<Object> lines = new ArrayList<>();
        for (Store.Line l : o.lines) {
            Store.Product p = st.products.get(l.productId);
            lines.add(m("activity_title", activityTitle(st, l), "image_url", s.img("p" + p.id), "num", String.valueOf(l.num), "product_name", p.name,
                    "rank_price", Store.money(l.price), "standard_string", st.skuText(st.skus.get(l.skuId)), "supply_channel", st.supplyChannel(o)));
        }
        return m("id", o.id, "number", o.code, "need_pay_price", Store.money(o.due()), "freight", Store.money(o.freight),
                "num", String.valueOf(o.count()), "ship_name", o.consignee, "ship_mobile", o.tel, "ship_address", o.addressText,
                "status_desc", Store.STATUS_TEXT[o.status], "status_str", String.valueOf(o.status), "express_url", express(s, o),
                "identity_number", o.identity, "supply_channel", st.supplyChannel(o), "action_list", actions(o), "product_list", lines);
    }

    private static Object detail(ShopServer s, Store.Order o) {
        Store st = s.store;
        Store.Supplier sup = st.suppliers.get(o.supplierId);
        List<Object> lines = new ArrayList<>();
        for (Store.Line l : o.lines) {
            Store.Product p = st.products.get(l.productId);
            lines.add(m("supplier_icon", s.img("sup" + sup.id), "image_url", s.img("p" + p.id), "activity_title", activityTitle(st, l),
                    "unit_price", p.unit_price, "product_name", p.name, "product_attr", st.skuText(st.skus.get(l.skuId)),
                    "rank_price", Store.money(l.price), "num", String.valueOf(l.num), "remark", l.remark, "supply_channel", sup.supply_channel));
        }
        String payType = o.payType.equals("ACCOUNT") ? "余额支付" : "";
        Map<String, Object> info = m("order_id", o.id, "order_code", o.code, "total_price", Store.money(o.due()), "price", Store.money(o.amount),
                "freight", Store.money(o.freight), "remark", o.remark, "insert_time", Store.time(o.insertTime), "consignee", o.consignee,
                "consignee_tel", o.tel, "consignee_address", o.addressText, "order_pay_type", payType, "order_status", String.valueOf(o.status),
                "order_status_string", Store.STATUS_TEXT[o.status], "count_time", String.valueOf(Store.deadline(o) / 1000),
                "express_name", o.expressNo.isEmpty() ? "" : "顺丰速运 " + o.expressNo, "express_url", express(s, o),
                "identity_number", o.identity, "supply_channel", sup.supply_channel, "action_list", actions(o));
        return m("order_info", info, "product_info", m("supplier_name", sup.name, "total_num", o.count(), "product_list", lines));
    }

    private static String express(ShopServer s, Store.Order o) { return o.expressNo.isEmpty() ? "" : s.page("logistics", o.id); }

    private static String activityTitle(Store st, Store.Line l) {
        Store.Activity a = l.activityId == null || l.activityId.isEmpty() ? null : st.activity(l.activityId);
        return a == null ? "" : a.title;
    }

    private static boolean matches(Store st, Store.Order o, String search) {
        if (o.code.contains(search)) return true;
        for (Store.Line l : o.lines) if (st.products.get(l.productId).name.contains(search)) return true;
        return false;
    }

    // ---- paying ----

    /** The unpaid orders a payment covers: one order (pay_group single) or a whole group. */
    private static List<Store.Order> payable(Store st, Store.Customer c, String key, String payGroup) throws ShopServer.Fail {
        List<Store.Order> list = new ArrayList<>();
        Store.Group g = st.groups.get(key);
        if (g != null && !payGroup.equals("single")) list.addAll(g.orders);
        else if (st.order(key) != null) list.add(st.order(key));
        list.removeIf(o -> !o.customerId.equals(c.id));
        if (list.isEmpty()) throw new ShopServer.Fail("订单不存在");
        for (Store.Order o : list) st.age(o);
        list.removeIf(o -> o.status != 1);
        if (list.isEmpty()) throw new ShopServer.Fail("订单已支付或已关闭");
        return list;
    }

    private static BigDecimal sum(List<Store.Order> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : orders) total = total.add(o.due());
        return total;
    }

    private static Store.Address address(Store.Customer c, String id) {
        for (Store.Address a : c.addresses) if (a.id.equals(id)) return a;
        return null;
    }
}
