/*
 * Flattens order summaries into one mixed list for a sectioned display. For each summary, every
 * order-code group appears as a GoodsOrderInfo header followed by its OrderGoodsItem rows, and the
 * summary ends with an OrderPayInfo footer holding its total, status and id. Each item is tagged
 * with its summary's id along the way, so the input objects are changed.
 */
package com.garrarex.app.bean.income;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OrderDataHelper {

    /**
     * 转换数据
     */
    public static List<Object> getDataAfterHandle(List<OrderSummary> list) {
        // The input list and every detail list must be non-null, because the for-each loops
        // dereference them.
        List<Object> newList = new ArrayList<>();
        for (OrderSummary orderSummary : list) {
            OrderPayInfo payinfo = new OrderPayInfo();
            payinfo.setTotalAmount(orderSummary.getTotalPrice());
            payinfo.setStatus(orderSummary.getStatus());
            payinfo.setId(orderSummary.getId());
            List<OrderGoodsItem> goodsitems = orderSummary.getOrderDetailList();
            HashMap<String, List<OrderGoodsItem>> orderItemsMap = new HashMap<>();
            HashMap<String, GoodsOrderInfo> ordersMap = new HashMap<>();
            for (OrderGoodsItem goodsItem : goodsitems) {
                String orderCode = goodsItem.getOrder().getOrderCode();
                goodsItem.setOrderid(orderSummary.getId());
                List<OrderGoodsItem> orderGoodsItems = orderItemsMap.get(orderCode);
                if (orderGoodsItems == null) {
                    orderGoodsItems = new ArrayList<>();
                    orderItemsMap.put(orderCode, orderGoodsItems);
                }
                orderGoodsItems.add(goodsItem);

                GoodsOrderInfo order = ordersMap.get(orderCode);
                if (order == null) {
                    order = new GoodsOrderInfo();
                    order.setOrderCode(orderCode);
                    // A header takes its shop name and status from the first item seen with its
                    // code.
                    order.setShopName(goodsItem.getOrder().getShopName());
                    order.setStatus(goodsItem.getOrder().getStatus());
                    ordersMap.put(orderCode, order);
                }
            }

            // Groups come out in HashMap key order, not in the order their codes first appear.
            // Items with codes A, B, A give an A header with two items and a B header with one
            // item, with the two groups in either order, then the pay footer.
            Set<String> orders = orderItemsMap.keySet();
            for (String key : orders) {
                newList.add(ordersMap.get(key));
                newList.addAll(orderItemsMap.get(key));
            }
            newList.add(payinfo);
        }


        return newList;
    }

}
