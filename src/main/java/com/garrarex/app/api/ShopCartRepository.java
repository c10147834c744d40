/*
 * Backs the cart screen. refreshAllSelected reloads the groups from ShopCartManager and keeps that
 * same list; the quantity, selection and total methods then read and edit it by group and item
 * position, saving each change through the database helpers. Selection lives on three levels: a
 * flag per item, a flag per supplier group, and allSelected for the whole cart, which toggleSelect
 * keeps consistent. collectItems and submitOrder post the selected items and report through an
 * ItemView, with a loading dialog around each request. applyChanges writes a list of per-item
 * changes back onto the selected items in order. refreshAllSelected must run first, because every
 * other method dereferences cartList.
 */
package com.garrarex.app.api;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrarex.app.R;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.CartChangeItemBean;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.bean.ShopCartVerifyBean;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.callback.RefreshView;
import com.garrarex.app.db.ShopCartDbHelper;
import com.garrarex.app.db.ShopCartItemDbHelper;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.DecimalUtil;
import com.garrarex.app.util.HttpUtil;
import com.garrarex.app.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShopCartRepository {
    /**
     * The list ShopCartManager.loadCart stored and returned, so edits here are seen by the manager
     * too; null until refreshAllSelected runs.
     */
    private List<ShopCartBean> cartList;
    /**
     * Whole-cart flag, derived from item flags by refreshAllSelected and from group flags by
     * toggleSelect.
     */
    private boolean allSelected = false;
    //收藏需要
    BaseBean response;

    /**
     * allSelected ends true only when every item in every group is selected. With groups [A
     * selected, B selected] and [C unselected], the scan stops at C with false. An empty cart
     * leaves it false.
     */
    public void refreshAllSelected() {
        cartList = ShopCartManager.getInstance().loadCart();
        allSelected = false;
        outer:
        for (ShopCartBean bean : cartList) {
            for (ShopCartItemBean beanItem : bean.list) {
                if (!beanItem.isSelect) {
                    allSelected = false;
                    break outer;
                }
            }
            allSelected = true;
        }
    }

    /**
     * The 999 limit is inclusive: 998 goes to 999, and at 999 onRefreshEnd is called. Each step is
     * saved at once.
     */
    public void increaseNum(int parentPos, int childPos, final RefreshView refreshView) {
        // The indexed item is the same object the manager holds, and it is saved at once. Only the
        // 999 cap is checked here, not the item's stock.
        ShopCartItemBean itemBean = cartList.get(parentPos).list.get(childPos);
        if (itemBean.num + 1 <= 999) {
            itemBean.num++;
            ShopCartItemDbHelper.update(itemBean);
            refreshView.onRefreshStart();
        } else {
            refreshView.onRefreshEnd();
        }
    }

    /**
     * The quantity never drops below 1: 2 goes to 1, and at 1 onRefreshEnd is called. Removing a
     * line goes through deleteSelected instead.
     */
    public void decreaseNum(int parentPos, int childPos, final RefreshView refreshView) {
        // Same position lookup and immediate save as increaseNum.
        ShopCartItemBean itemBean = cartList.get(parentPos).list.get(childPos);
        if (itemBean.num - 1 > 0) {
            itemBean.num--;
            ShopCartItemDbHelper.update(itemBean);
            refreshView.onRefreshStart();
        } else {
            refreshView.onRefreshEnd();
        }
    }

    /**
     * The manager deletes selected rows only in the database, so cartList here still holds them
     * until refreshAllSelected reloads. Returns 1 on success, 0 if a delete threw.
     */
    public int deleteSelected() {
        int flag = 0;
        flag = ShopCartManager.getInstance().deleteSelected();
        return flag;
    }

    /**
     * 直接录入购物车数量
     */
    public void setNum(int parentPos, int childPos, int num, final RefreshView refreshView) {
        // With an empty cart nothing changes and neither callback runs.
        if (CollectionUtil.isNotEmpty(cartList)) {
            ShopCartItemBean itemBean = cartList.get(parentPos).list.get(childPos);
            // The accepted range is 1 to 999 inclusive; 0 or 1000 leaves the quantity as it was
            // and calls onRefreshEnd.
            if (num > 0 && num <= 999) {
                itemBean.num = num;
                ShopCartItemDbHelper.update(itemBean);
                refreshView.onRefreshStart();
            } else {
                refreshView.onRefreshEnd();
            }
        }
    }

    public List<ShopCartBean> getCartList() {
        return cartList;
    }

    /**
     * type 1 toggles the whole cart, 2 the group at parentPos, and 3 the item at childPos in that
     * group. childPos is read only for type 3, and any other type does nothing. Each changed flag
     * is saved at once through the matching helper.
     */
    public void toggleSelect(int type, int parentPos, int childPos) {
        switch (type) {
            case 1: //全部
                // The new flag is written to every group and item regardless of its previous
                // value, so a partly selected cart becomes fully selected on the first call.
                allSelected = !allSelected;
                if (allSelected) {
                    for (ShopCartBean bean : cartList) {
                        bean.isSelect = true;
                        for (ShopCartItemBean beanItem : bean.list) {
                            beanItem.isSelect = true;
                            ShopCartItemDbHelper.update(beanItem);
                        }
                        ShopCartDbHelper.update(bean);
                    }
                } else {
                    for (ShopCartBean bean : cartList) {
                        bean.isSelect = false;
                        for (ShopCartItemBean beanItem : bean.list) {
                            beanItem.isSelect = false;
                            ShopCartItemDbHelper.update(beanItem);
                        }
                        ShopCartDbHelper.update(bean);
                    }
                }
                break;

            case 2: //分组
                // Flipping a group cascades the same value to all of its items.
                cartList.get(parentPos).isSelect = !cartList.get(parentPos).isSelect;
                ShopCartDbHelper.update(cartList.get(parentPos));
                // allSelected is recomputed when a group becomes selected; deselecting a group
                // clears it.
                if (cartList.get(parentPos).isSelect) {
                    for (ShopCartItemBean itemBean : cartList.get(parentPos).list) {
                        itemBean.isSelect = true;
                        ShopCartItemDbHelper.update(itemBean);
                    }
                    // temp counts selected groups up to the first unselected one, so it equals the
                    // group count only when all are selected. With three selected groups temp
                    // reaches 3 and allSelected becomes true.
                    int temp = 0;
                    for (ShopCartBean bean : cartList) {
                        if (!bean.isSelect) {
                            allSelected = false;
                            break;
                        } else {
                            temp++;
                        }
                    }
                    if (temp == cartList.size()) {
                        allSelected = true;
                    }
                } else {
                    allSelected = false;
                    for (ShopCartItemBean itemBean : cartList.get(parentPos).list) {
                        itemBean.isSelect = false;
                        ShopCartItemDbHelper.update(itemBean);
                    }
                }
                break;

            case 3:
                ShopCartItemBean itemBean = cartList.get(parentPos).list.get(childPos);
                itemBean.isSelect = !itemBean.isSelect;
                ShopCartItemDbHelper.update(itemBean);
                // The group becomes selected only when all its items are. temp stops at the first
                // unselected item, so items [selected, unselected, selected] give 1 and the group
                // is cleared.
                int temp = 0;
                for (int i = 0; i < cartList.get(parentPos).list.size(); i++) {
                    if (cartList.get(parentPos).list.get(i).isSelect) {
                        temp++;
                    } else {
                        break;
                    }
                }
                if (temp == cartList.get(parentPos).list.size()) {
                    cartList.get(parentPos).isSelect = true;
                } else {
                    cartList.get(parentPos).isSelect = false;
                }
                ShopCartDbHelper.update(cartList.get(parentPos));

                // allSelected is then derived from the group flags, the same way as in case 2.
                int temp1 = 0;
                for (ShopCartBean bean : cartList) {
                    if (!bean.isSelect) {
                        allSelected = false;
                        break;
                    } else {
                        temp1++;
                    }
                }
                if (temp1 == cartList.size()) {
                    allSelected = true;
                }
                break;
        }
    }

    /**
     * Sums quantity times parsed sell price over the selected items in float; a price that fails
     * to parse is skipped and its trace is printed. For example, 2 at "12.50" plus 1 at "3" gives
     * 28.0 before DecimalUtil formats it.
     */
    public String getTotalPrice() {
        float totalPrice = 0.0f;
        for (ShopCartBean bean : cartList) {
            for (ShopCartItemBean beanItem : bean.list) {
                if (beanItem.isSelect) {
                    try {
                        float price = Float.valueOf(beanItem.getSell_price());
                        totalPrice += beanItem.num * price;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return DecimalUtil.formatFloat(totalPrice);
    }

    /**
     * Total quantity of the selected items as a string; for example, quantities 2 and 1 give "3".
     */
    public String getTotalCount() {
        int count = 0;
        for (ShopCartBean bean : cartList) {
            for (ShopCartItemBean beanItem : bean.list) {
                if (beanItem.isSelect) {
                    count += beanItem.num;
                }
            }
        }
        return count + "";
    }

    /**
     * Posts the selected item ids to the collection endpoint, with common parameters appended to
     * the URL; the outcome goes to itemView.
     */
    public void collectItems(final Context context, final ItemView<BaseBean> itemView) {
        String url = HttpUtil.appendCommonParams(context, "http://rest.mall.example/Collection", new HashMap());
        // Sends the id of each selected item in the cart as "data=" followed by each id and ';'
        // (for example "data=11;12;"). The whole string is Base64-encoded with Android's DEFAULT
        // flags, which add line breaks.
        StringBuilder params = new StringBuilder();
        params.append("data").append("=");
        for (ShopCartBean beanParent : cartList) {
            for (ShopCartItemBean beanChild : beanParent.list) {
                if (beanChild.isSelect) params.append(beanChild.id).append(";");
            }
        }
        String itemIdsEncode = null;
        try {
            itemIdsEncode = Base64.encodeToString(params.toString().getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> payload = new HashMap<>();
        payload.put("payload", itemIdsEncode);
        // Cleared so that onError can tell whether this request's body was parsed.
        response = null;

        HttpUtil.post(context, url, payload, new AbsCallback<BaseBean>() {
            @Override
            public BaseBean convertSuccess(okhttp3.Response response) throws IOException {
                // A response body can be read only once, so it is kept in resultStr and both
                // parses use it.
                String resultStr = response.body().string();

                // The first parse stores the result in the outer field and ignores failures, so
                // onError has the server's error fields when a body was parsed. The second parse
                // returns the result, and a malformed body throws out of convertSuccess.
                try {
                    Gson gson = new Gson();
                    BaseBean jsonData = gson.fromJson(resultStr, BaseBean.class);
                    ShopCartRepository.this.response = jsonData;
                } catch (Exception ignored) {
                }

                Gson gson = new Gson();
                BaseBean jsonData = gson.fromJson(resultStr, BaseBean.class);
                return jsonData;
            }

            @Override
            public void onSuccess(BaseBean result, okhttp3.Call call, okhttp3.Response response) {
                // A null result shows nothing. On success 1 the result is shown. Otherwise error
                // code "402" is passed on as the message itself, and any other failure shows
                // errorMsg or the collect_failure string.
                if (result != null) {
                    if (result.getSuccess() == 1) {
                        itemView.showItem(result);
                    } else {
                        if (StringUtil.isNotEmpty(result.getErrorCode()) && result.getErrorCode().equals("402")) {
                            itemView.showLoadingError(result.getErrorCode());
                        } else {
                            itemView.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : context.getString(R.string.collect_failure));
                        }
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                // this.response is cleared before each request and set only by collectItems'
                // parse, so it holds this collect result, or null.
                if (ShopCartRepository.this.response != null) {
                    if (StringUtil.isNotEmpty(ShopCartRepository.this.response.getErrorCode()) && ShopCartRepository.this.response.getErrorCode().equals("402")) {
                        itemView.showLoadingError(ShopCartRepository.this.response.getErrorCode());
                    } else {
                        itemView.showLoadingError(StringUtil.isNotEmpty(ShopCartRepository.this.response.getErrorMsg()) ? ShopCartRepository.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    // Nothing was parsed, so the generic no_more_data string is shown.
                    itemView.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                // Paired with hideLoadingDialog in onAfter.
                itemView.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean result, @Nullable Exception e) {
                super.onAfter(result, e);

                itemView.hideLoadingDialog();
            }
        });
    }

    /**
     * Posts one record per selected item to the order endpoint and hands the parsed verification
     * data to itemView.
     */
    public void submitOrder(final Context context, final ItemView<ShopCartVerifyBean> itemView) {
        String url = HttpUtil.appendCommonParams(context, "http://rest.mall.example/Order", new HashMap());

        Map<String, String> jsonData = new HashMap<>();
        StringBuilder reparams = new StringBuilder();
        /**
         * data,供应商id,商品id,套餐id,数量,订单中显示的单价(传商品列表/商品详情页展示的价格)
         */
        for (ShopCartBean beanParent : cartList) {
            for (ShopCartItemBean beanChild : beanParent.list) {
                if (beanChild.isSelect) {
                    // Each record is prefixed with ';' and ends with activityId after the price.
                    // Two items give ";7,11,301,2,12.50,0;7,12,302,1,3,0" before the first ';' is
                    // removed.
                    reparams.append(";");
                    reparams.append(beanChild.supplierId).append(",");
                    reparams.append(beanChild.id).append(",");
                    reparams.append(beanChild.sku_id).append(",");
                    reparams.append(beanChild.num).append(",");
                    reparams.append(beanChild.getSell_price()).append(",");
                    reparams.append(beanChild.activityId);
                }
            }
        }
        // At least one item must be selected: with none the builder is empty and deleteCharAt
        // throws StringIndexOutOfBoundsException.
        reparams.deleteCharAt(0);
        jsonData.put("data", reparams.toString());
        jsonData.put("pre_type", "1");

        Map<String, String> payload = new HashMap<>();
        // This map is encoded by HttpUtil.encodeParams, whereas collectItems Base64-encodes its
        // own string.
        payload.put("payload", HttpUtil.encodeParams(jsonData));
        response = null;

        HttpUtil.post(context, url, payload, new AbsCallback<BaseBean<ShopCartVerifyBean>>() {
            @Override
            public BaseBean<ShopCartVerifyBean> convertSuccess(okhttp3.Response response) throws IOException {
                String resultStr = response.body().string();
                // TypeToken keeps the ShopCartVerifyBean type argument so Gson builds callInfo as
                // that type; a malformed body throws out of convertSuccess.
                Type beanType = new TypeToken<BaseBean<ShopCartVerifyBean>>() {
                }.getType();
                BaseBean<ShopCartVerifyBean> jsonData = new Gson().fromJson(resultStr, beanType);
                return jsonData;
            }

            @Override
            public void onSuccess(BaseBean<ShopCartVerifyBean> result, okhttp3.Call call, okhttp3.Response response) {
                if (result != null) {
                    // On success only a non-null callInfo is shown. A failure shows errorMsg or an
                    // empty string, and a null result shows nothing.
                    if (result.getSuccess() == 1) {
                        if(result.getCallInfo()!=null) {
                            itemView.showItem(result.getCallInfo());
                        }
                    } else {
                        itemView.showLoadingError(StringUtil.isNotEmpty(result.getErrorMsg()) ? result.getErrorMsg() : "");
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);

                // This field is cleared before the order request and set only by collectItems,
                // so here it is normally null.
                if (ShopCartRepository.this.response != null) {
                    if (StringUtil.isNotEmpty(ShopCartRepository.this.response.getErrorCode()) && ShopCartRepository.this.response.getErrorCode().equals("402")) {
                        itemView.showLoadingError(ShopCartRepository.this.response.getErrorCode());
                    } else {
                        itemView.showLoadingError(StringUtil.isNotEmpty(ShopCartRepository.this.response.getErrorMsg()) ? ShopCartRepository.this.response.getErrorMsg() : context.getString(R.string.no_more_data));
                    }
                } else {
                    itemView.showLoadingError(context.getString(R.string.no_more_data));
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                itemView.showLoadingDialog();
            }

            @Override
            public void onAfter(@Nullable BaseBean<ShopCartVerifyBean> result, @Nullable Exception e) {
                super.onAfter(result, e);

                itemView.hideLoadingDialog();
            }
        });
    }


    /**
     * Reflects the last refreshAllSelected or toggleSelect; setNum and deleteSelected leave it
     * unchanged.
     */
    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Consumes cartChanges from the front, one entry per selected item, in the same
     * group-then-item order submitOrder used for its records, so entry n must describe the n-th
     * submitted line. The caller's list shrinks as entries are used, and fewer entries than
     * selected items makes get(0) throw IndexOutOfBoundsException. Only the in-memory items change
     * here; nothing is saved to the database.
     */
    public void applyChanges(List<CartChangeItemBean> cartChanges) {
        for (ShopCartBean bean : cartList) {
            for (ShopCartItemBean beanItem : bean.list) {
                if (beanItem.isSelect) {
                    // 按顺序将变化信息应用到已选商品
                    CartChangeItemBean itemBean = cartChanges.get(0);
                    beanItem.setSell_price(itemBean.price);
                    beanItem.setSoldStatus(itemBean.status);
                    beanItem.setStockChangeStr(itemBean.stock_desc);
                    beanItem.setPriceChangeStr(itemBean.price_desc);
                    beanItem.setStockStatus(itemBean.stock);
                    beanItem.setActivityId(itemBean.activity_id);
                    cartChanges.remove(0);
                }
            }
        }
    }

}
