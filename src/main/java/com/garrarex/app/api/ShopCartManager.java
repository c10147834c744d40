/*
 * Keeps the current customer's shopping cart in memory as a list of supplier groups, each holding
 * item lines, and mirrors each change into the cart and cart-item database tables. A single
 * instance comes from getInstance. init must be called with a Context before the other methods,
 * because the customer id used by every query and insert is read from preferences through that
 * context. loadCart replaces the static list with fresh rows and returns it by reference. addItem
 * and containsSku then work on that same list, while deleteSelected only removes database rows.
 */
package com.garrarex.app.api;

import android.content.Context;

import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.db.ShopCartDbHelper;
import com.garrarex.app.db.ShopCartItemDbHelper;
import com.garrarex.app.util.CollectionUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据管理
 */
public class ShopCartManager {
    /**
     * Static, so the singleton, getCartList callers and any repository that took loadCart's result
     * all share one list object until loadCart replaces it.
     */
    private static List<ShopCartBean> cartList;
    private static ShopCartManager instance;
    /**
     * Set by init; loadCart and addItem read the customer id through it, so calling them before
     * init passes a null context to PreferenceUtil.
     */
    private Context context;

    private ShopCartManager() {

    }

    /**
     * When CollectionUtil.isNotEmpty reports the loaded list as not non-empty, it is replaced with
     * a new ArrayList so later add and loop calls have a list to work on.
     */
    public void init(Context context) {
        this.context = context;
        loadCart();
        if (!CollectionUtil.isNotEmpty(cartList)) {
            cartList = new ArrayList<>();
        }
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls receive the same
     * object.
     */
    public synchronized static ShopCartManager getInstance() {
        if (instance == null) {
            instance = new ShopCartManager();
        }
        return instance;
    }

    /**
     * Fetches the customer's supplier groups, then fills each group's list from the item table by
     * customer and supplier. On an exception the trace is printed and cartList keeps what it held
     * at that point: the previous list if the first query threw, or the new groups with some lists
     * unfilled.
     */
    public List<ShopCartBean> loadCart() {
        try {
            String customer_id = PreferenceUtil.getInstance(context).getString("customer_id");
            cartList = ShopCartDbHelper.queryByCustomer(customer_id);
            for (ShopCartBean bean : cartList) {
                bean.list = ShopCartItemDbHelper.queryByCustomerAndSupplier(customer_id, bean.supplierId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartList;
    }

    /**
     * code: 0-添加失败，1-添加成功，2-数量大于99，3-数量大于999，4-大于库存
     */
    public int addItem(ShopCartItemBean itemBean) {
        // Return values as the code produces them: 1 added or merged; 2 new line with num >= 99,
        // or already 99 supplier groups; 3 merged quantity would reach 999; 4 existing quantity
        // already at or above stock, or merged quantity above stock; 0 on any exception.
        try {
            // code records which case applies. 0 means the supplier has no group yet. Inside an
            // existing group it ends as 1 (id not present), 2 (id present only with another
            // isMarket), 3 (id and isMarket match but no sku matches) or 4 (id, isMarket and sku
            // all match).
            int code = 0;

            //是否已经有此供应商
            boolean isHaveSupplier = false;
            // Only meaningful when isHaveSupplier is true; groups match on supplierId and the
            // first match wins.
            int supplierIndex = 0;
            for (int i = 0; i < cartList.size(); i++) {
                if (itemBean.supplierId.equals(cartList.get(i).supplierId)) {
                    isHaveSupplier = true;
                    supplierIndex = i;
                    break;
                }
            }

            if (!isHaveSupplier) {
                //没有此供应商
                code = 0;
            } else {
                //已经有此供应商
                code = 1;
                //是否已经有此商品
                boolean isHaveItem = false;
                boolean isSameMarket = false;
                int itemIndex = 0;
                if (isHaveSupplier) {
                    // An entry matches by id first, then isMarket, then sku_id. The loop breaks
                    // only on an isMarket and sku_id match, so itemIndex ends on the last id match
                    // when none agrees on both.
                    for (int i = 0; i < cartList.get(supplierIndex).list.size(); i++) {
                        if (cartList.get(supplierIndex).list.get(i).id.equals(itemBean.id)) {
                            isHaveItem = true;
                            itemIndex = i;
                            if (cartList.get(supplierIndex).list.get(i).isMarket == itemBean.isMarket) {
                                isSameMarket = true;
                                if (cartList.get(supplierIndex).list.get(i).sku_id.equals(itemBean.sku_id)) {
                                    code = 4;
                                    break;
                                } else {
                                    code = 3;
                                }
                            }
                        }
                    }
                }

                if (!isHaveItem) {
                    //没有此商品
                    code = 1;
                } else {
                    if (!isSameMarket) {
                        //有此商品,类型不同
                        code = 2;
                    }
                }

                switch (code) {
                    case 1: //已经有此供应商,没有此商品
                        // Cases 1 to 3 all add itemBean as a separate line; the limit tests only
                        // the incoming quantity, so 98 is accepted and 99 returns 2.
                        if (itemBean.num < 99) {
                            cartList.get(supplierIndex).list.add(itemBean);
                            // The item is stamped with the customer id before insert so that
                            // loadCart's per-customer query finds it again.
                            String customer_id = PreferenceUtil.getInstance(context).getString("customer_id");
                            //更新供应商数据
                            ShopCartDbHelper.update(cartList.get(supplierIndex));
                            //更新商品数据
                            itemBean.setCustomerId(customer_id);
                            ShopCartItemDbHelper.insert(itemBean);
                            return 1;
                        }
                        return 2;

                    case 2: //有此商品,类型不同
                    case 3: //有此商品,没有此sku
                        if (itemBean.num < 99) {
                            cartList.get(supplierIndex).list.add(itemBean);
                            String customer_id = PreferenceUtil.getInstance(context).getString("customer_id");
                            //更新供应商数据
                            ShopCartDbHelper.update(cartList.get(supplierIndex));
                            //更新商品数据
                            itemBean.setCustomerId(customer_id);
                            ShopCartItemDbHelper.insert(itemBean);
                            return 1;
                        }
                        return 2;

                    // Merge into the existing line. With stock 10, existing 5 plus 3 gives 8,
                    // which passes both stock checks and is below 999, so num becomes 8 and 1 is
                    // returned. Existing 5 plus 6 gives 11 > 10, which returns 4 with nothing
                    // changed.
                    case 4: //有商品,有sku
                        //大于库存
                        if (cartList.get(supplierIndex).list.get(itemIndex).num >= itemBean.stock
                                || cartList.get(supplierIndex).list.get(itemIndex).num + itemBean.num > itemBean.stock) {
                            return 4;
                        } else if (cartList.get(supplierIndex).list.get(itemIndex).num + itemBean.num < 999) {
                            // The in-memory line is raised first, and the item helper then writes
                            // that same object.
                            cartList.get(supplierIndex).list.get(itemIndex).num += itemBean.num;
                            //更新供应商数据
                            ShopCartDbHelper.update(cartList.get(supplierIndex));
                            //更新商品数据
                            ShopCartItemDbHelper.update(cartList.get(supplierIndex).list.get(itemIndex));
                            return 1;
                        }
                        return 3;
                }
            }

            switch (code) {
                case 0: //没有此供应商
                    // A new group is created only while the cart has fewer than 99 groups, so the
                    // 100th supplier is refused with 2.
                    if (cartList.size() < 99) {
                        List<ShopCartItemBean> items = new ArrayList<>();
                        items.add(itemBean);
                        String customer_id = PreferenceUtil.getInstance(context).getString("customer_id");
                        ShopCartBean shopCartBean = new ShopCartBean(customer_id, itemBean.supplierId, itemBean.supplier_name, itemBean.supplier_icon, items);
                        // The group is appended to cartList only after both inserts, so a throwing
                        // insert returns 0 and leaves cartList without the new group.
                        ShopCartDbHelper.insert(shopCartBean);
                        //更新商品数据
                        itemBean.setCustomerId(customer_id);
                        ShopCartItemDbHelper.insert(itemBean);
                        cartList.add(shopCartBean);
                        return 1;
                    }
                    return 2;
            }

            loadCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Deletes the rows of every selected item and every selected group, but leaves cartList
     * untouched; the list drops them only on the next loadCart. Returns 1, or 0 if a delete
     * throws, in which case the earlier deletes have already taken effect.
     */
    public int deleteSelected() {
        try {
            for (ShopCartBean bean : cartList) {
                for (ShopCartItemBean item : bean.list) {
                    if (item.isSelect) {
                        ShopCartItemDbHelper.deleteByKey(item.getItemId());
                    }
                }
                if (bean.isSelect) {
                    ShopCartDbHelper.deleteByKey(bean.getId());
                }
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Linear search over every group and item by sku_id; false when CollectionUtil finds the list
     * empty.
     */
    public boolean containsSku(String sku) {
        if (CollectionUtil.isNotEmpty(cartList)) {
            for (ShopCartBean cart : cartList) {
                for (ShopCartItemBean cartItem : cart.list) {
                    if (cartItem.sku_id.equals(sku)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the shared static list itself, not a copy, so callers' edits are visible everywhere
     * it is held.
     */
    public static List<ShopCartBean> getCartList() {
        return cartList;
    }
}
