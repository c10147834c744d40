/*
 * Stand-in for the OkGo HTTP library's request (com.lzy.okgo.request.BaseRequest), which no
 * registry here serves. One HTTP request over okhttp3: method, URL, tag and form parameters
 * (sent in the query for GET, as a form body otherwise); execute() sends it and hands the answer
 * to an AbsCallback, whose methods all run on the main thread.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class BaseRequest {

    private final String method;
    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.url(url).method(method, form.build()).build();
    }

    /**
     * onBefore runs first; then, off the main thread, the answer is converted by convertSuccess.
     * An HTTP status outside 2xx, a failed connection or a conversion that throws goes to
     * onError; a converted answer goes to onSuccess. onAfter follows either. A request cancelled
     * by its tag calls nothing more.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final AbsCallback<T> cb = callback != null ? callback : new AbsCallback<T>() {
            @Override
            public T convertSuccess(Response response) {
                return null;
            }

            @Override
            public void onSuccess(T t, Call call, Response response) {
            }
        };
        final OkGo okGo = OkGo.getInstance();
        final Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            okGo.runOnMain(new Runnable() {
                @Override
                public void run() {
                    cb.onBefore(BaseRequest.this);
                    cb.onError(null, null, e);
                    cb.onAfter(null, e);
                }
            });
            return;
        }
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                cb.onBefore(BaseRequest.this);
            }
        });
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                deliverError(cb, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(cb, call, response, new IOException("HTTP " + response.code() + " " + request.url()));
                    return;
                }
                final T result;
                try {
                    result = cb.convertSuccess(response);
                } catch (Exception e) {
                    deliverError(cb, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                okGo.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(result, call, response);
                        cb.onAfter(result, null);
                    }
                });
            }
        });
    }

    private <T> void deliverError(final AbsCallback<T> cb, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, response, e);
                cb.onAfter(null, e);
            }
        });
    }
}
