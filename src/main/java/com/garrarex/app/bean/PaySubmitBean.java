/*
 * Outgoing payload: the constructor sets an id, a remark and a list of DetailBean item remarks.
 * Nothing in either class reads the private fields back, so they are reached by reflection, as a
 * JSON serializer does.
 */
package com.garrarex.app.bean;

import java.util.List;

/**
 * 提交订单时每个子订单的留言, 转成 JSON 发给服务器
 */
public class PaySubmitBean {

    private String remark;
    private String id;
    private List<DetailBean> detail;

    public PaySubmitBean(String remark, String id, List<DetailBean> detail) {
        this.remark = remark;
        this.id = id;
        this.detail = detail;
    }

    /**
     * One item's remark paired with its detail id; like the outer class, it is filled only through
     * its constructor.
     */
    public static class DetailBean {

        private String detail_id;
        private String product_remark;

        public DetailBean(String detail_id, String product_remark) {
            this.detail_id = detail_id;
            this.product_remark = product_remark;
        }
    }
}
