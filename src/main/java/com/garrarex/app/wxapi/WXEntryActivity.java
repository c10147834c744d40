/*
 * Receives WeChat SDK callbacks and forwards a successful authorization response to the rest of
 * the app. onCreate builds an IWXAPI and feeds each incoming intent to handleIntent, which calls
 * back into onReq or onResp; onResp posts on the default EventBus and finishes the activity in
 * every case.
 */
package com.garrarex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in onResp read the extras of this new
        // callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("qqqq", "req");
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("qqqq", "resp.errCode:" + baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success the response is rebuilt from the current intent's extras with
                // SendAuth.Resp rather than taken from baseResp; other codes post nothing.
                Bundle b = getIntent().getExtras();
                SendAuth.Resp resp = new SendAuth.Resp(b);
                EventBus.getDefault().post(resp);
                break;
            default:
                break;
        }
        finish();
    }
}
