package com.garrarex.app.wxapi;

import android.app.Activity;

import com.garrarex.app.bean.payment.WXBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepaid order to WeChat Pay. The answer comes back to WXPayEntryActivity.
 */
public class WxPayer {
    private final Activity activity;

    public WxPayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderId the shop's order id, passed through as extData
     * @param params  the JSAPI parameters of the Prepay answer
     */
    public void pay(String orderId, WXBean.JsApiParamerBean params) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, params.getAppid());
        api.registerApp(params.getAppid());
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = params.getPackageX();
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        req.extData = orderId;
        api.sendReq(req);
    }
}
