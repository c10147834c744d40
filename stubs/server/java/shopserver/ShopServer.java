/*
 * Stand-in for the shop's REST server (hosts rest.shop.example, rest.mall.example, api.shop.example),
 * which can't be reached from here. A small HTTP server on the JDK's com.sun.net.httpserver that
 * answers every path the app's api classes call, in the envelope the app parses, from its own state.
 * Start: ShopServer.start() on a free loopback port, then System.setProperty("shop.server", baseUrl()).
 * This file: start/stop, request decoding (query, form, JSON, the Base64 "payload"), the signed-in
 * customer, the answer envelope, served images/files/pages, and the methods tests call.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ShopServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: its verb, path parts, all parameters (query, form, JSON body, decoded payload). */
    static final class Req {
        String method;
        String[] seg;
        Map<String, String> p = new HashMap<>();
        Store.Customer who;

        String p(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String id() { return seg.length > 1 ? seg[1] : ""; }

        Store.Customer need() throws Fail {
            if (who == null) throw new Fail("402", "请先登录");
            return who;
        }

        int offset() { return Math.max(0, num(p("o"), 0)); }

        int limit() { return Math.max(1, num(p("l"), 20)); }
    }

    /** A refused request: Success 0 with this ErrorCode and ErrorMsg. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) { this("400", msg); }
    }

    interface Route { Object handle(Req r) throws Fail; }

    final Store store;
    final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final String base;
    private int versionCode;
    private String versionName;
    private boolean versionForce;

    private ShopServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::exchange);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        Map<String, String> v = store.seed.version;
        versionCode = num(v.get("code"), 1);
        versionName = v.get("name");
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        OrderRoutes.register(this);
        AddressRoutes.register(this);
        WalletRoutes.register(this);
        MessageRoutes.register(this);
    }

    /** Starts on a free loopback port with the seed catalog and no customers. */
    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer(new Store(Store.loadSeed()));
            // the server's dispatcher thread takes the daemon flag of the thread that starts it
            Thread starter = new Thread(s.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("shop server stand-in did not start", e);
        }
    }

    /** e.g. http://127.0.0.1:40123 ; what the system property shop.server is set to. */
    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    // ---- for tests (and the README's start command) ----

    /** The last SMS code the server "sent" to this phone (also written to System.out), or null. */
    public synchronized String lastSmsCode(String phone) { return store.smsCodes.get(phone); }

    /** Makes the Version answer name a newer version (its APK served under /res/apk/). */
    public synchronized void setLatestVersion(int code, String name, boolean force) {
        versionCode = code;
        versionName = name;
        versionForce = force;
    }

    /** Adds money to a registered customer's balance, as a wallet record. */
    public synchronized void credit(String phone, String amount) {
        store.record(customer(phone), true, new BigDecimal(amount), "充值", "系统", "账户充值", "R" + store.next());
    }

    /** Credits a registered customer an order's earnings (收益), as a received order's profit is credited. */
    public synchronized void earn(String phone, String amount) {
        store.record(customer(phone), true, new BigDecimal(amount), "收益", "余额", "订单收益", "E" + store.next());
    }

    /** Makes a registered customer a VIP (rank 2), as paying for the VIP gift bag does. */
    public synchronized void makeVip(String phone) {
        Store.Customer c = customer(phone);
        c.rank = "2";
    }

    /** Ships a paid order (status 2 to 3), as the warehouse would; by order id or code. */
    public synchronized void shipOrder(String idOrCode) {
        Store.Order o = store.order(idOrCode);
        if (o == null || o.status != 2) throw new IllegalArgumentException("no paid order " + idOrCode);
        store.ship(o);
    }

    public synchronized void setStock(String skuId, int stock) { store.skus.get(skuId).stock = stock; }

    public synchronized void setPrice(String skuId, String price) { store.skus.get(skuId).price = price; }

    /**
     * A registered customer's settings as kept here: name, portrait, wechat_qr, the ID photos, wx_lock,
     * invited_by (the bound invitation code, or ""), and the titles of the messages, newest first.
     */
    public synchronized Map<String, Object> profile(String phone) {
        Store.Customer c = customer(phone);
        List<String> titles = new ArrayList<>();
        for (Store.Message message : c.messages) titles.add(message.title);
        return m("name", c.name, "portrait", c.portrait, "wechat_qr", c.wechatQr, "hand_id_card", c.idHand,
                "id_card_front", c.idFront, "id_card_back", c.idBack, "wx_lock", c.wxLock,
                "invited_by", c.invitedBy == null ? "" : c.invitedBy, "messages", titles);
    }

    private Store.Customer customer(String phone) {
        Store.Customer c = store.byPhone(phone);
        if (c == null) throw new IllegalArgumentException("no customer " + phone);
        return c;
    }

    /** Version answer fields, from the seed or setLatestVersion. */
    Object[] version() {
        return new Object[]{versionCode, versionName, versionForce};
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/res/")) {
                resource(ex, path.substring(5).split("/"));
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            List<String> seg = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) seg.add(decode(s));
            r.seg = seg.toArray(new String[0]);
            form(ex.getRequestURI().getRawQuery(), r.p);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) json(body, r.p);
            else form(body, r.p);
            if (r.p.containsKey("payload")) payload(r.p.get("payload"), r.p);
            Object answer;
            synchronized (this) {
                r.who = signedIn(r.p);
                Route route = r.seg.length == 0 ? null : routes.get(r.seg[0]);
                answer = route == null ? new Fail("404", "接口不存在：" + path) : call(route, r);
            }
            Map<String, Object> env = new LinkedHashMap<>();
            if (answer instanceof Fail f) {
                env.put("Success", 0);
                env.put("ErrorCode", f.code);
                env.put("ErrorMsg", f.getMessage());
            } else {
                env.put("Success", 1);
                env.put("CallInfo", answer);
                env.put("ErrorCode", "");
                env.put("ErrorMsg", "");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Object call(Route route, Req r) {
        try {
            return route.handle(r);
        } catch (Fail f) {
            return f;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The customer whose customer_id and k = md5(password + customer_id + t) the request carries. */
    private Store.Customer signedIn(Map<String, String> p) {
        Store.Customer c = store.customers.get(p.getOrDefault("customer_id", ""));
        String t = p.get("t"), k = p.get("k");
        return c != null && t != null && k != null && md5(c.password + c.id + t).equalsIgnoreCase(k) ? c : null;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static void json(String raw, Map<String, String> into) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(raw).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: the fields stay as the form gave them
        }
    }

    /** The payload field: Base64 (MIME) of "k=v&k2=v2" (or of JSON); plain text is taken as it is. */
    static void payload(String raw, Map<String, String> into) {
        String text = raw.trim();
        if (!text.startsWith("{")) {
            try {
                byte[] bytes = Base64.getMimeDecoder().decode(text);
                String decoded = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString().trim();
                if (decoded.startsWith("{") || (decoded.contains("=") && decoded.chars().noneMatch(ch -> ch < 32))) text = decoded;
            } catch (IllegalArgumentException | CharacterCodingException ignored) {
                // not Base64: plain form text
            }
        }
        if (text.startsWith("{")) json(text, into);
        else form(text, into);
    }

    // ---- answers the routes share ----

    /** A map from alternating keys and values, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** BaseBody {total, list} of the o/l window of all. */
    static Map<String, Object> page(List<?> all, Req r) { return m("total", all.size(), "list", window(all, r)); }

    static <T> List<T> window(List<T> all, Req r) {
        int from = Math.min(r.offset(), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.limit())));
    }

    /** URL of a tiny solid-colour PNG the server draws for this name. */
    String img(String name) { return base + "/res/img/" + name + ".png"; }

    String page(String kind, String id) { return base + "/res/page/" + kind + "/" + id; }

    /**
     * Keeps an uploaded picture and answers its URL. The app sends a URL, a data: or Base64 text, a
     * JSON list of those, or a file path on this machine (tests run in the same JVM).
     */
    String upload(String value) throws Fail {
        String v = value.trim();
        if (v.startsWith("[")) {
            try {
                v = JsonParser.parseString(v).getAsJsonArray().get(0).getAsString().trim();
            } catch (RuntimeException e) {
                throw new Fail("图片格式不正确");
            }
        }
        if (v.startsWith("http://") || v.startsWith("https://")) return v;
        byte[] bytes;
        try {
            File f = new File(v.startsWith("file://") ? v.substring(7) : v);
            if (f.isFile()) bytes = Files.readAllBytes(f.toPath());
            else bytes = Base64.getMimeDecoder().decode(v.contains("base64,") ? v.substring(v.indexOf("base64,") + 7) : v);
        } catch (IOException | IllegalArgumentException e) {
            throw new Fail("图片上传失败");
        }
        if (bytes.length == 0) throw new Fail("图片上传失败");
        String name = "u" + store.next() + (bytes.length > 3 && bytes[1] == 'P' ? ".png" : ".jpg");
        store.files.put(name, bytes);
        return base + "/res/file/" + name;
    }

    // ---- images, uploaded files, the APK, small web pages ----

    private void resource(HttpExchange ex, String[] part) throws IOException {
        ex.getRequestBody().readAllBytes();
        String kind = part.length > 0 ? part[0] : "", name = part.length > 1 ? decode(part[1]) : "";
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (this) {
            switch (kind) {
                case "img" -> {
                    bytes = png(name.replace(".png", ""));
                    type = "image/png";
                }
                case "file" -> {
                    bytes = store.files.get(name);
                    type = name.endsWith(".png") ? "image/png" : "image/jpeg";
                }
                case "apk" -> {
                    bytes = apk(name);
                    type = "application/vnd.android.package-archive";
                }
                case "page" -> {
                    String html = Pages.html(this, name, part.length > 2 ? decode(part[2]) : "", ex.getRequestURI().getRawQuery());
                    bytes = html == null ? null : html.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
                default -> { }
            }
        }
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, bytes);
    }

    /** A 24x24 PNG in one colour taken from the name. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        int size = 24;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int zlen = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, zlen));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The newer version's package: a zip naming its version, served only for the version announced. */
    private byte[] apk(String name) throws IOException {
        Object[] v = version();
        if (!name.equals("app-" + v[1] + ".apk")) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + v[0] + "\nversionName=" + v[1] + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
