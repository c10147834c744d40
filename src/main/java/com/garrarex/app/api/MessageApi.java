/*
 * Loads pages of user messages into an in-memory list and marks single messages as read.
 * loadMessages appends each page's items to messages, resetting the list on the first page.
 * markMessageRead looks a message up by its position in that same list, so it depends on
 * loadMessages having filled the list first. After a successful mark, the list is scanned to
 * update the app-wide BaseApp.allMessagesRead flag. Both requests share lastResponse, which each
 * resets in onBefore and refills in convertSuccess so that onError can show the server's own
 * error.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lzy.okgo.callback.AbsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.MessageBean;
import com.garrarex.app.bean.MessageListBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MessageApi {

    private Context context;
    /**
     * Untyped parse of the latest response body from either request on this instance.
     */
    BaseBean lastResponse;
    /**
     * Items accumulated across loaded pages, in the order received; the positions passed to
     * markMessageRead index into this list.
     */
    private List<MessageListBean> messages;

    public MessageApi(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    /**
     * page decides whether the list is reset, while pageIndex alone sets the offset, so callers
     * must keep the two consistent.
     */
    public void loadMessages(final int page, int pageIndex, int type, final ItemView<MessageBean> callback) {
        String url = "http://rest.shop.example/MessageList";
        Map<String, String> params = new HashMap<>();
        // The offset is 20 items per page index: pageIndex 0 gives o=0 and pageIndex 2 gives o=40,
        // while l fixes the page size at 20.
        params.put("o", String.valueOf(Integer.valueOf("20") * pageIndex));
        params.put("l", "20");
        params.put("type", String.valueOf(type));
        HttpUtil.get(context, url, params, new AbsCallback<BaseBean<MessageBean>>() {
            @Override
            public void onSuccess(BaseBean<MessageBean> response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        // Page 1 replaces the list and any other page number appends, so
                        // requesting the same later page twice duplicates its items.
                        if (page == 1) {
                            messages.clear();
                        }
                        // An empty or missing item list adds nothing, but showItem is still called
                        // with the response.
                        if (CollectionUtil.isNotEmpty(response.getCallInfo().list)) {
                            messages.addAll(response.getCallInfo().list);
                        }
                        callback.showItem(response.getCallInfo());
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                            callback.showLoadingError(response.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                // Reset at the start of each request so that onError cannot pick up a body from a
                // previous call.
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<MessageBean> response, @Nullable Exception e) {
                super.onAfter(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean<MessageBean> convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean<MessageBean>>() {
                }.getType());
            }
        });
    }

    /**
     * position must be a valid index into messages; when it is not, get throws before any request
     * is sent.
     */
    public void markMessageRead(final int position, final ItemView<BaseBean> callback) {
        HashMap<String, String> urlParams = new HashMap<>();
        String url = HttpUtil.appendCommonParams(context, "http://rest.shop.example/Message", urlParams);
        Map<String, String> bodyParams = new HashMap<>();
        final MessageListBean message = messages.get(position);
        bodyParams.put("message_id", message.message_id);
        bodyParams.put("business_type", message.business_type);
        Map<String, String> params = new HashMap<>();
        // message_id and business_type are encoded together into a single payload field.
        params.put("payload", HttpUtil.encodeParams(bodyParams));
        HttpUtil.postPayload(context, url, params, new AbsCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response, okhttp3.Call call, Response response1) {
                if (response != null) {
                    if (response.getSuccess() == 1) {
                        callback.showItem(response);
                        // Updated locally only after the server confirms, so a failed request
                        // leaves the message unread in the list.
                        message.is_read = 1;
                        boolean hasUnread = false;
                        // The scan covers only the messages loaded so far, not those on pages that
                        // were never fetched.
                        for (MessageListBean item : messages) {
                            if (item.is_read == 0) {
                                hasUnread = true;
                                break;
                            }
                        }
                        // the flag is set to true only when every message has been read
                        BaseApp.allMessagesRead = !hasUnread;
                    } else {
                        if (StringUtil.isNotEmpty(response.getErrorCode()) && response.getErrorCode().equals("402")) {
                            callback.showLoadingError(response.getErrorCode());
                        } else {
                            callback.showLoadingError(StringUtil.isNotEmpty(response.getErrorMsg()) ? response.getErrorMsg() : "");
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (lastResponse != null) {
                    if (StringUtil.isNotEmpty(lastResponse.getErrorCode()) && lastResponse.getErrorCode().equals("402")) {
                        callback.showLoadingError(lastResponse.getErrorCode());
                    } else {
                        callback.showLoadingError(StringUtil.isNotEmpty(lastResponse.getErrorMsg()) ? lastResponse.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    callback.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                super.onBefore(request);
                lastResponse = null;
                callback.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean response, @Nullable Exception e) {
                super.onAfter(response, e);
                callback.hideLoadingDialog();
            }

            @Override
            public BaseBean convertSuccess(Response response) throws IOException {
                String resp = response.body().string();
                try {
                    lastResponse = new Gson().fromJson(resp, BaseBean.class);
                } catch (Exception e) {
                }
                return new Gson().fromJson(resp, new TypeToken<BaseBean>() {
                }.getType());
            }
        });
    }

    /**
     * Returns the live list itself, so changes made by loadMessages and markMessageRead show
     * through any reference the caller keeps.
     */
    public List<MessageListBean> getMessages() {
        return messages;
    }
}
