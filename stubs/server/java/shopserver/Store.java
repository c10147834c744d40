/*
 * Stand-in for the shop's REST server (test source root, plain Java 17 + gson): the server's state.
 * Customers, addresses, carts checked into group orders, orders, wallets and messages live here in
 * memory; the catalog is read from the seed file stubs/server/seed.json.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    // ---- catalog, as the seed file writes it ----
    static final class Seed {
        List<Supplier> suppliers;
        List<Brand> brands;
        List<Category> categories;
        List<Product> products;
        List<Activity> activities;
        List<Map<String, String>> banners;
        Map<String, String> ad;
        List<String> hot_search;
        List<Region> regions;
        List<String> invite_codes;
        String welcome_balance;
        String freight;
        String free_freight;
        List<Map<String, String>> services;
        List<Map<String, String>> payments;
        Map<String, String> version;
        String category_picture;
    }

    static final class Supplier { String id, name; int supply_channel; }

    static final class Brand { String id, name, letter; }

    static final class Category { String id, name, parent; List<Category> children = new ArrayList<>(); }

    static final class Attr { String name; List<String> values; }

    static final class Sku { String id, price; List<String> attrs; int stock, initial; }

    static final class Product {
        String id, name, brand, category, supplier, unit_name, unit_price, profit, description, activity;
        int sales;
        boolean vip_gift, on_sale = true;
        List<Attr> attributes = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }

    static final class Activity { String key_number, title; double start_hours, end_hours; long start, end; }

    static final class Region { String id, name; List<Region> city, district; }

    // ---- state the server keeps ----
    static final class Customer {
        String id, phone, password, inviteCode, invitedBy, rank = "1", name, portrait = "";
        String wechatQr = "", idFront = "", idBack = "", idHand = "", pushRegId;
        int inviteType, wxLock;
        BigDecimal balance = BigDecimal.ZERO;
        long since;
        Set<String> favourites = new LinkedHashSet<>();
        List<Address> addresses = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
    }

    static final class Address { String id, name, tel, prov, city, area, address, identity = ""; int isDefault; }

    static final class Line { String detailId, productId, skuId, activityId, remark = ""; int num; BigDecimal price; }

    static final class Order {
        String id, code, customerId, groupNumber, supplierId, remark = "", identity = "";
        String consignee = "", tel = "", addressText = "", payType = "", expressNo = "";
        int status;            // 0 draft, 1 unpaid, 2 to ship, 3 shipped, 5 done, 6 cancelled, 7 ID missing
        boolean deleted;
        long insertTime, payTime, shipTime;
        BigDecimal amount = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        List<Line> lines = new ArrayList<>();

        BigDecimal due() { return amount.add(freight); }

        int count() { return lines.stream().mapToInt(l -> l.num).sum(); }
    }

    static final class Group {
        String number, customerId, addressId;
        boolean submitted;
        List<Order> orders = new ArrayList<>();
    }

    /** One wallet line: kind 1 income, 2 expense. */
    static final class Record {
        String number, business, payment, explain, from;
        int kind;
        boolean income;
        BigDecimal amount;
        long time;
    }

    static final class Message {
        String id, title, content, action, businessId, businessType;
        int type, read;
        long time;
    }

    static final String[] STATUS_TEXT = {"待提交", "待付款", "待发货", "待收货", "售后", "已完成", "已取消", "待提审"};
    static final String[] MESSAGE_TYPES = {"系统消息", "账户消息", "通知消息"};

    final Seed seed;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Sku> skus = new LinkedHashMap<>();
    final Map<String, Product> productOfSku = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Brand> brands = new LinkedHashMap<>();
    final Map<String, Supplier> suppliers = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    final long started = System.currentTimeMillis();
    int seq = 100;

    Store(Seed seed) {
        this.seed = seed;
        for (Supplier s : seed.suppliers) suppliers.put(s.id, s);
        for (Brand b : seed.brands) brands.put(b.id, b);
        for (Category c : seed.categories) {
            categories.put(c.id, c);
            for (Category child : c.children) {
                child.parent = c.id;
                categories.put(child.id, child);
            }
        }
        for (Product p : seed.products) {
            products.put(p.id, p);
            for (Sku s : p.skus) {
                s.initial = Math.max(s.stock, 1);
                skus.put(s.id, s);
                productOfSku.put(s.id, p);
            }
        }
        for (Activity a : seed.activities) {
            a.start = started + (long) (a.start_hours * 3600_000L);
            a.end = started + (long) (a.end_hours * 3600_000L);
        }
    }

    /** Reads the seed, stubs/server/seed.json, from the working directory upwards. */
    static Seed loadSeed() throws IOException {
        File file = null;
        for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) file = f;
        }
        if (file == null) throw new IOException("stubs/server/seed.json not found");
        return new Gson().fromJson(Files.readString(file.toPath(), StandardCharsets.UTF_8), Seed.class);
    }

    String next() { return String.valueOf(++seq); }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String time(long ms) { return fmt(ms, "yyyy-MM-dd HH:mm:ss"); }

    static String fmt(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    // ---- catalog helpers ----
    Activity activity(String key) {
        for (Activity a : seed.activities) if (a.key_number.equals(key)) return a;
        return null;
    }

    /** The product's activity while it runs, else null. */
    Activity running(Product p) {
        Activity a = p.activity == null ? null : activity(p.activity);
        long now = System.currentTimeMillis();
        return a != null && a.start <= now && now < a.end ? a : null;
    }

    int stock(Product p) { return p.skus.stream().mapToInt(s -> s.stock).sum(); }

    /** Base sales from the seed plus what paid orders sold. */
    int sales(Product p) {
        int n = p.sales;
        for (Order o : orders.values())
            if (o.status >= 2 && o.status != 6) for (Line l : o.lines) if (l.productId.equals(p.id)) n += l.num;
        return n;
    }

    boolean inCategory(Product p, String categoryId) {
        Category c = categories.get(p.category);
        return c != null && (c.id.equals(categoryId) || categoryId.equals(c.parent));
    }

    String skuText(Sku s) { return String.join(" ", s.attrs); }

    // ---- customers ----
    Customer byPhone(String phone) {
        for (Customer c : customers.values()) if (c.phone.equals(phone)) return c;
        return null;
    }

    Customer byInviteCode(String code) {
        for (Customer c : customers.values()) if (c.inviteCode.equals(code)) return c;
        return null;
    }

    Address defaultAddress(Customer c) {
        for (Address a : c.addresses) if (a.isDefault == 1) return a;
        return c.addresses.isEmpty() ? null : c.addresses.get(0);
    }

    String regionName(String id) {
        for (Region p : seed.regions) {
            if (p.id.equals(id)) return p.name;
            for (Region c : p.city) {
                if (c.id.equals(id)) return c.name;
                for (Region d : c.district) if (d.id.equals(id)) return d.name;
            }
        }
        return null;
    }

    String addressText(Address a) {
        return regionName(a.prov) + " " + regionName(a.city) + " " + regionName(a.area) + " " + a.address;
    }

    void message(Customer c, int type, String title, String content, String action, String businessId) {
        Message m = new Message();
        m.id = next();
        m.type = type;
        m.businessType = String.valueOf(type);
        m.title = title;
        m.content = content;
        m.action = action;
        m.businessId = businessId;
        m.time = System.currentTimeMillis();
        c.messages.add(0, m);
    }

    Record record(Customer c, boolean income, BigDecimal amount, String business, String payment, String explain, String number) {
        Record r = new Record();
        r.income = income;
        r.kind = income ? 1 : 2;
        r.amount = amount;
        r.business = business;
        r.payment = payment;
        r.explain = explain;
        r.number = number;
        r.from = c.name;
        r.time = System.currentTimeMillis();
        c.balance = income ? c.balance.add(amount) : c.balance.subtract(amount);
        c.records.add(0, r);
        message(c, 1, income ? "账户入账" : "账户支出", business + (income ? " +" : " -") + money(amount) + "，余额 " + money(c.balance), "tip", number);
        return r;
    }

    // ---- orders ----
    Order order(String idOrCode) {
        for (Order o : orders.values()) if (o.id.equals(idOrCode) || o.code.equals(idOrCode)) return o;
        return null;
    }

    /** Applies what time does to an order: unpaid ones lapse after 30 minutes. */
    void age(Order o) {
        if (o.status == 1 && System.currentTimeMillis() > deadline(o)) cancel(o, "订单超时未支付，已自动取消");
    }

    static long deadline(Order o) { return o.insertTime + 30 * 60_000L; }

    void cancel(Order o, String why) {
        o.status = 6;
        for (Line l : o.lines) {
            Sku s = skus.get(l.skuId);
            if (s != null) s.stock += l.num;
        }
        message(customers.get(o.customerId), 2, "订单已取消", why + "：" + o.code, "orderDetail", o.id);
    }

    void ship(Order o) {
        o.status = 3;
        o.shipTime = System.currentTimeMillis();
        o.expressNo = "SF" + digits(12);
        message(customers.get(o.customerId), 2, "订单已发货", "您的订单 " + o.code + " 已发货，运单号 " + o.expressNo, "orderDetail", o.id);
    }

    void paid(Order o, String payType) {
        Customer c = customers.get(o.customerId);
        o.payType = payType;
        o.payTime = System.currentTimeMillis();
        o.status = supplyChannel(o) != 0 && o.identity.isEmpty() ? 7 : 2;
        for (Line l : o.lines) if (products.get(l.productId).vip_gift) c.rank = "2";
        message(c, 2, "订单支付成功", "订单 " + o.code + " 已支付 " + money(o.due()) + " 元", "orderDetail", o.id);
    }

    int supplyChannel(Order o) {
        Supplier s = suppliers.get(o.supplierId);
        return s == null ? 0 : s.supply_channel;
    }

    BigDecimal profit(Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : o.lines) {
            BigDecimal p = dec(products.get(l.productId).profit);
            if (p != null) sum = sum.add(p.multiply(BigDecimal.valueOf(l.num)));
        }
        return sum;
    }

    List<Order> ordersOf(Customer c) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.customerId.equals(c.id) && o.status > 0) {
                age(o);
                if (!o.deleted) list.add(0, o);
            }
        }
        return list;
    }
}
