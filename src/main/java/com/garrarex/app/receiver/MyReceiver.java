/*
 * Handles JPush broadcast intents. It logs each intent's extras and then chooses a branch by the
 * action string. Registration and rich-push callbacks are only logged. A received notification
 * sets BaseApp.allMessagesRead to false. An opened notification is parsed into a JPushMessage and
 * opens the order detail screen or the message screen. A connection change to connected posts a
 * "register_j_push" event on the default EventBus. Custom messages are logged and passed to
 * handleCustomMessage. The outer catch logs any exception, so nothing is thrown out of onReceive.
 */
package com.garrarex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrarex.app.BaseApp;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.JPushMessage;
import com.garrarex.app.ui.activity.MessageActivity;
import com.garrarex.app.ui.activity.OrderDetailActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An intent without extras gives a null bundle; formatExtras then throws, and the
            // outer catch ends the handling of that intent.
            Bundle bundle = intent.getExtras();
            Log.d("J_PUSH", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

            // The constant is on the left of equals, so a null action matches no branch and is
            // logged as unhandled.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("J_PUSH", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("J_PUSH", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("J_PUSH", "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt gives 0 when the key is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("J_PUSH", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
                // A newly arrived notification resets the app-wide allMessagesRead flag to false.
                BaseApp.allMessagesRead=false;
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("J_PUSH", "[MyReceiver] 用户点击打开了通知");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    // A missing extra makes Gson return null, and a missing action leaves that
                    // field null; either way the exception is caught below and no screen opens.
                    JPushMessage message = new Gson().fromJson(extra, JPushMessage.class);
                    if (message.action.equals("orderDetail")) {
                        Intent i = new Intent(context, OrderDetailActivity.class);
                        i.putExtra("order_id", message.business_id);
                        // NEW_TASK is needed to start an activity from a receiver's context;
                        // CLEAR_TOP closes activities above an existing instance of the target.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else if (message.action.equals("notificationMessage")) {
                        Intent i = new Intent(context, MessageActivity.class);
                        // MessageActivity reads this type value: "2" for notification messages and
                        // "0" for system messages below; any other action opens nothing.
                        i.putExtra("type", "2");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    } else if (message.action.equals("systemMessage")) {
                        Intent i = new Intent(context, MessageActivity.class);
                        i.putExtra("type", "0");
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d("J_PUSH", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent, so only an explicit connected state
                // posts the event.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                if(connected){
                    EventBus.getDefault().post(new EventMessageBean<>("register_j_push"));
                }
                Log.w("J_PUSH", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("J_PUSH", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per extra. The notification id and the connection
        // flag are read with typed getters; every other key goes through getString, so a
        // non-string value shows as null.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if(key.equals("cn.jpush.android.EXTRA")){
                // An absent or empty extra is skipped with a log line and adds nothing to the
                // output.
                if( TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                    Log.i("J_PUSH", "This message has no Extra data");
                    continue;
                }

                try {
                    // Example: an extra of {"action":"orderDetail"} adds the line
                    // "key:cn.jpush.android.EXTRA, value: [action - orderDetail]", one such line
                    // for each JSON field.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds no lines for this key; the other keys are still printed.
                    Log.e("J_PUSH", "Get message extra JSON error!");
                }

            }else{
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context,Bundle bundle) {
    }


}
