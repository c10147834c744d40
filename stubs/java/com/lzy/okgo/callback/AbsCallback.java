/*
 * Stand-in for the OkGo HTTP library's callback (com.lzy.okgo.callback.AbsCallback), which no
 * registry here serves. convertSuccess turns the okhttp3 answer into T off the main thread; the
 * other methods are called on the main thread, in the order onBefore, onSuccess or onError,
 * onAfter (see BaseRequest.execute).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Reads the answer into T; runs off the main thread. A thrown exception goes to onError. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** The converted answer. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** The request failed; response is null when no answer came. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Called last, after onSuccess (e is null) or onError (t is null). */
    public void onAfter(T t, Exception e) {
    }
}
