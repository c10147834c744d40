package com.garrarex.app.bean.payment;

/**
 * Read-only holder for out_trade_no and alipay strings; nothing in this class assigns them.
 */
public class ZFBBean {

    private String out_trade_no;
    private String alipay;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getAlipay() {
        return alipay;
    }
}
