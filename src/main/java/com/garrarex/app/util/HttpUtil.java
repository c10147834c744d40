package com.garrarex.app.util;

import android.content.Context;
import android.util.Base64;

import com.garrarex.app.constants.DeviceInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Every request to the shop's REST server goes out through here. Requests are tagged with the
 * Context that sends them, so cancelAll(context) drops what a closing screen still waits for.
 * <p>
 * When the system property {@code shop.server} holds a base address (for example
 * {@code http://127.0.0.1:8080}), requests for the shop's hosts go to that base instead, path and
 * query kept. Unset, URLs go out as written.
 */
public class HttpUtil {

    /** System property: base address that the shop's hosts are sent to instead. */
    public static final String SERVER_PROPERTY = "shop.server";

    /** The hosts of the shop's REST server, as the api classes name them. */
    private static final String[] SHOP_HOSTS = {"rest.shop.example", "rest.mall.example", "api.shop.example"};

    /**
     * Adds the logged-in customer's common parameters to the URL's query: the given params, then
     * customer_id, t (ms timestamp), k = md5(password + customer_id + t) and device. customer_id
     * and password are the ones the login answer stored.
     */
    public static String appendCommonParams(Context context, String url, Map<String, String> params) {
        Map<String, String> query = new LinkedHashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        String customerId = PreferenceUtil.getInstance(context).getStringOrDefault("customer_id", "");
        String password = PreferenceUtil.getInstance(context).getStringOrDefault("password", "");
        String t = String.valueOf(System.currentTimeMillis());
        query.put("customer_id", customerId);
        query.put("t", t);
        query.put("k", Md5Util.md5(password + customerId + t));
        query.put("device", DeviceInfo.DEVICE_INFO);
        return buildUrl(url, query);
    }

    public static String signUrl(Context context, String url, Map<String, String> params) {
        return appendCommonParams(context, url, params);
    }

    public static String buildDefaultUrl(Context context, String url) {
        return appendCommonParams(context, url, null);
    }

    /** url?k=v&k2=v2, keys and values URL-encoded as UTF-8. */
    public static String buildUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + formEncode(params);
    }

    /**
     * The business fields as one value: Base64 (android DEFAULT) of the UTF-8 text
     * "k=v&k2=v2", keys and values URL-encoded.
     */
    public static String encodeParams(Map<String, String> params) {
        return Base64.encodeToString(formEncode(params).getBytes(Charset.forName("UTF-8")), Base64.DEFAULT);
    }

    public static String buildPayload(Map<String, String> params) {
        return encodeParams(params);
    }

    /** GET for the logged-in customer: params and the common parameters in the query. */
    public static <T> void get(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        send(OkGo.get(redirect(appendCommonParams(context, url, params))), context, null, callback);
    }

    /** GET of a URL that already holds its parameters. */
    public static <T> void get(Context context, String url, AbsCallback<T> callback) {
        send(OkGo.get(redirect(url)), context, null, callback);
    }

    /** GET whose signature parameters the caller put in params itself (before login). */
    public static <T> void getSigned(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        send(OkGo.get(redirect(url)), context, params, callback);
    }

    public static <T> void getWithSign(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        getSigned(context, url, params, callback);
    }

    public static <T> void request(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        get(context, url, params, callback);
    }

    /** POST of params as a form body to a URL that already holds its query. */
    public static <T> void post(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        send(OkGo.post(redirect(url)), context, params, callback);
    }

    public static <T> void postPayload(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        post(context, url, params, callback);
    }

    public static <T> void postEncoded(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        post(context, url, params, callback);
    }

    /** PUT of params as a form body. */
    public static <T> void put(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        send(OkGo.put(redirect(url)), context, params, callback);
    }

    /** DELETE with params as a form body (empty when params is). */
    public static <T> void delete(Context context, String url, Map<String, String> params, AbsCallback<T> callback) {
        send(OkGo.delete(redirect(url)), context, params, callback);
    }

    /** DELETE of the resource the URL names, with no body. */
    public static <T> void sendRequest(Context context, String url, AbsCallback<T> callback) {
        delete(context, url, null, callback);
    }

    /** GET of a file into the callback's folder and name; not tied to a screen. */
    public static void download(String url, FileCallback callback) {
        send(OkGo.get(redirect(url)), null, null, callback);
    }

    /** Cancels every request that this context sent and that has not finished. */
    public static void cancelAll(Context context) {
        OkGo.getInstance().cancelTag(context);
    }

    private static <T> void send(BaseRequest request, Context context, Map<String, String> params, AbsCallback<T> callback) {
        request.tag(context).params(params).execute(callback);
    }

    /** The URL with a shop host replaced by the shop.server base when that is set. */
    static String redirect(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl server = HttpUrl.parse(base);
        if (target == null || server == null || !isShopHost(target.host())) {
            return url;
        }
        String prefix = server.encodedPath();
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        return target.newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .encodedPath(prefix + target.encodedPath())
                .build()
                .toString();
    }

    private static boolean isShopHost(String host) {
        for (String shopHost : SHOP_HOSTS) {
            if (shopHost.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }

    private static String formEncode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
