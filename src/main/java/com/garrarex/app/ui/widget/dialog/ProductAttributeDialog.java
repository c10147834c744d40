/*
 * Shows a product-options dialog where the user picks one value per attribute group and a purchase
 * quantity, then confirms. Callers run create() or reset() first, then setCount and
 * setDefaultValues, then setProduct, then setAttributes2, then show(), because each step reads
 * views or fields the earlier one fills. Each group's choice lives in selectedValues as option
 * text plus group name, and every click repaints all options through resetAllTags, updateSku and
 * syncSelection, storing the state in each view's tag: -1 unavailable, 0 available, 1 selected.
 * confirm checks the quantity and requires a SKU path matching every group before it adds to
 * ShopCartManager and notifies the listeners.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.ProductAttributeList;
import com.garrarex.app.bean.ProductBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.ui.widget.viewgroup.AttrViewGroup;
import com.garrarex.app.util.DisplayUtils;
import com.garrarex.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性弹出对话框
 */

public class ProductAttributeDialog {

    private Context context;
    private Dialog dialog; //弹出框
    private ProductBean product;

    /**
     * Groups in display order; a group's index is also used as the position of its entry inside
     * each path's sku_attr_info.
     */
    private List<ProductAttributeList.Attributes> attributes; // Sku所有属性
    /**
     * Every purchasable combination; updateSku and findSelectedPath scan all of them on each
     * repaint.
     */
    private List<ProductAttributeList.SkuPath> skuPaths; // 所有Sku组合

    private LinearLayout attrContainer; // 用来动态添加一层层的SKU出来
    private EditText amountEdit; //商品数量
    private ImageView productImage; // 商品主题图
    private TextView productName; //商品名称
    private TextView priceText; //商品现价
    private TextView retailPriceText; //商品原价
    private View rootView;

    private String iconUrl; //图标
    /**
     * One row per attribute group, holding that group's option views in item order.
     */
    private TextView[][] skuViews; // 二维数组，就是用来显示的SKU

    /**
     * One slot per group holding option text plus group name, e.g. "Red" + "Color" gives
     * "RedColor"; set to "" when cleared, and compared with attr_value + attr_name of the paths.
     */
    private String[] selectedValues; // 选中的值
    private String[] attrNames; // 属性名字
    /**
     * Per-group preselection in the same value-plus-name form, used only when the product has no
     * saved check indexes.
     */
    private String[] defaultValues;

    /**
     * Rebuilt by syncSelection; a group with nothing selected keeps 0. confirm stores it on the
     * product so a later setAttributes2 restores the choice.
     */
    private int[] checkIndexes; // 每一层选中值的角标

    /**
     * Sent to the cart and the select listener; setProduct loads the sell price and setPrice
     * overwrites it.
     */
    private String price = "0"; // 商品价格
    /**
     * Kept in step with the edit box by the text watcher and the +/- buttons; setProduct displays
     * it, so setCount must come first.
     */
    private int count = 1; //商品数量
    /**
     * When false, option clicks return before changing anything.
     */
    private boolean attributeSelectable = true; // 属性能否点选

    private DialogCallback messageCallback = null; //接口回调
    private OnAddCartListener addCartListener = null; //加入购物车接口监听
    private OnSkuConfirmListener confirmListener = null; // 确认SKU接口监听
    private OnSkuSelectListener skuSelectListener = null; // 选择SKU监听

    /**
     * Only stores arguments; create() builds the views and dialog. messageCallback is invoked
     * directly from several paths, so it is expected to be non-null.
     */
    public ProductAttributeDialog(Context context, DialogCallback messageCallback) {
        this.context = context;
        this.messageCallback = messageCallback;
    }

    /**
     * 监听确认SKU
     */
    public void setConfirmListener(OnSkuConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 监听添加到购物车
     */
    public void setAddCartListener(OnAddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    /**
     * 监听选中的SKU
     */
    public void setSkuSelectListener(OnSkuSelectListener listener) {
        this.skuSelectListener = listener;
    }

    /**
     * 重置：清除上次设置的监听，重新创建弹出框
     */
    public ProductAttributeDialog reset() {
        // messageCallback is kept; create() replaces the views and dialog, while the attribute
        // arrays stay until setAttributes2 rebuilds them.
        addCartListener = null;
        skuSelectListener = null;
        confirmListener = null;
        return create();
    }

    /**
     * 创建弹出框
     */
    public ProductAttributeDialog create() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 获取自定义布局文件dialog_attribute_product.xml的视图
        rootView = inflater.inflate(R.layout.dialog_attribute_product, null);
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        bindViews(rootView);
        bindClickListeners(rootView);

        // 定义宽度
        // 设置mainLayout的LayoutParams
        ViewGroup.LayoutParams lParams = mainLayout.getLayoutParams();
        // Full screen width and two thirds of the height; the division runs first, so a 1920 px
        // screen gives 640 × 2 = 1280 and a 1000 px screen gives 333 × 2 = 666.
        lParams.width = DisplayUtils.getScreenWidth(context);
        lParams.height = (DisplayUtils.getScreenHeight(context) / 3) * 2;
        mainLayout.setLayoutParams(lParams);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(rootView);
        // Resize mode lets the layout shrink when the keyboard opens, so the quantity box stays
        // reachable; the keyboard starts hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is given the screen width as well, so the full-width content is not narrowed
        // by the window.
        lp.width = DisplayUtils.getScreenWidth(context);
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * 获取控件视图ID
     */
    private void bindViews(View rootView) {
        productImage = (ImageView) rootView.findViewById(R.id.product_image); // 商品主题图
        productName = (TextView) rootView.findViewById(R.id.product_name); // 商品名称
        priceText = (TextView) rootView.findViewById(R.id.price_text); // 商品现价
        retailPriceText = (TextView) rootView.findViewById(R.id.retailPrice_tv); // 商品原价
        // Hidden here for good; setProduct still writes "--" into it.
        retailPriceText.setVisibility(View.GONE);
        amountEdit = (EditText) rootView.findViewById(R.id.amount_edit); // 购买数量

        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);

        attrContainer = (LinearLayout) rootView.findViewById(R.id.ll_attr_group); // 属性容器
    }

    /**
     * 绑定监听器
     */
    private void bindClickListeners(View rootView) {
        // Each button gets its own listener instance, which dispatches by view id.
        rootView.findViewById(R.id.close_btn).setOnClickListener(new ButtonClickListener());// 标题关闭按钮事件监听;
        rootView.findViewById(R.id.reduction_text).setOnClickListener(new ButtonClickListener()); // 数量减少按钮事件监听
        rootView.findViewById(R.id.add_text).setOnClickListener(new ButtonClickListener());// 数量增加按钮事件监听
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(new ButtonClickListener());// 确定按钮事件监听
    }

    /**
     * 显示SKU弹出框
     */
    public void show() {
        // Needs create() to have run, since dialog is built there.
        dialog.show();
    }

    /**
     * 显示商品所有SKU属性
     *
     * @param productAttributeList
     * @return 属性为空时返回null
     */
    public ProductAttributeDialog setAttributes2(ProductAttributeList productAttributeList) {
        // A null list returns null rather than this, so callers chaining further calls must check
        // the result.
        if (productAttributeList == null) {
            return null;
        } else {
            // Fresh lists, so the dialog's lists are separate list objects from the bean's.
            attributes = new ArrayList<ProductAttributeList.Attributes>();
            attributes.addAll(productAttributeList.attribut);
            skuPaths = new ArrayList<ProductAttributeList.SkuPath>();
            skuPaths.addAll(productAttributeList.sku_path);

            // The inner length 0 is a placeholder; each row is replaced once its option views are
            // built.
            skuViews = new TextView[attributes.size()][0];
            selectedValues = new String[attributes.size()];
            attrNames = new String[attributes.size()];

            // 循环最外面的SKU
            for (int i = 0; i < attributes.size(); i++) {
                ProductAttributeList.Attributes attr = attributes.get(i);

                // 初始化SKU分组
                TextView tv_group_name;
                AttrViewGroup vg_sku_item;
                // One inflated row per group: a label showing the name and an AttrViewGroup that
                // receives the option views.
                final View view = LayoutInflater.from(context).inflate(R.layout.item_view_action_attribute_group, null);
                tv_group_name = (TextView) view.findViewById(R.id.tv_group);
                tv_group_name.setText(attr.attr_name + ": ");
                vg_sku_item = (AttrViewGroup) view.findViewById(R.id.vg_sku_item);
                final List<String> items = attr.attributes_item;
                attrNames[i] = attr.attr_name;

                int size = items.size();
                final TextView[] tvs = new TextView[size];

                for (int j = 0; j < size; j++) {
                    /**
                     * 这个循环体以上，是界面的组合
                     * 以下是动态构造好类似一层，然后加进去
                     */
                    final View view_item = LayoutInflater.from(context).inflate(R.layout.item_view_action_attribute_sku, null);
                    final TextView tv_item = (TextView) view_item.findViewById(R.id.tv_item);
                    tv_item.setText(items.get(j));
                    // Every option starts as available; the repaint after the loop sets the real
                    // state.
                    tv_item.setTag(0);
                    vg_sku_item.addView(view_item);
                    tvs[j] = tv_item;

                    final int groupIndex = i;
                    final int itemIndex = j;
                    // Tag-driven click: a selected option is cleared, an available one is
                    // selected, an unavailable one only shows a message.
                    view_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!attributeSelectable) {
                                return;
                            }
                            // Clearing leaves no full combination for this group, so the price
                            // placeholder and the product icon are restored.
                            if (tv_item.getTag().toString().equals("1")) {
                                selectedValues[groupIndex] = "";
                                tv_item.setTag(0);
                                priceText.setText("--");
                                Glide.with(context).load(iconUrl)
                                        .error(R.mipmap.default_pic)
                                        .placeholder(R.mipmap.default_pic)
                                        .into(productImage);
                            } else if (tv_item.getTag().toString().equals("0")) {
                                // There is one slot per group, so this replaces any option chosen
                                // earlier in the same group.
                                selectedValues[groupIndex] = items.get(itemIndex) + attrNames[groupIndex];
                                tv_item.setTag(1);
                            } else {
                                // Unavailable option: message only, and the repaint below is
                                // skipped.
                                messageCallback.showMessage(context.getResources().getString(R.string.attribute) + items.get(itemIndex) + context.getResources().getString(R.string.not_optional));
                                return;
                            }
                            // Order matters: updateSku sets tag 0 on every option it finds
                            // available, so syncSelection must run afterwards to restore tag 1 on
                            // the selected ones.
                            resetAllTags();
                            updateSku();
                            syncSelection();
                        }
                    });

                    /**
                     * 说明已经有选中的attr了，在界面显示也要选中相应的attr
                     */
                    if (product.getCheckIndex() != null) {
                        // Indexes saved by a previous confirm win over defaults; this reads
                        // product, so setProduct must run first. It runs once per option, but the
                        // value is the same each time.
                        selectedValues[i] = items.get(product.getCheckIndex()[i]) + attrNames[i];
                    } else {
                        try {
                            // A null or too-short defaultValues throws here, and the group falls
                            // back to its first option.
                            selectedValues[i] = defaultValues[i];
                        } catch (Exception e) {
                            selectedValues[i] = items.get(0) + attrNames[i];
                        }
                    }
                }
                skuViews[i] = tvs;
                attrContainer.addView(view);
            }

            /**
             * 根据选中的value，去判断是否有库存
             * 1，先把全部的重置为无库存
             * 2，把有货的标出来
             */
            resetAllTags();
            updateSku();
            // Last, so preselected options end with tag 1 and checkIndexes is filled before any
            // confirm.
            syncSelection();
        }
        return this;
    }

    /**
     * 同步下角标
     */
    private void syncSelection() {
        // For each option, if any slot equals its text plus its group name, the option is marked
        // selected and its index recorded; with "Red" and "Blue" under Color and "RedColor"
        // chosen, checkIndexes[0] becomes 0.
        checkIndexes = new int[skuViews.length];
        for (int i = 0; i < skuViews.length; i++) {
            for (int j = 0; j < skuViews[i].length; j++) {
                TextView tvItem = skuViews[i][j];
                String itemValue = tvItem.getText().toString() + attrNames[i];
                for (int k = 0; k < selectedValues.length; k++) {
                    // The group name is part of the string, so an option matches another group's
                    // slot only when both value and name are equal.
                    if (selectedValues[k].equals(itemValue)) {
                        checkIndexes[i] = j;
                        markSelected(tvItem);
                    }
                }
            }
        }
    }

    /**
     * 标出选中
     */
    private void markSelected(TextView tv) {
        // Tag 1 makes the next tap on this option clear it.
        tv.setTag(1);
        tv.setBackgroundResource(R.drawable.screening_tags_selector);
        tv.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 更新商品图片，并且标出可选的SKU
     */
    private void updateSku() {
        // For each group i, a path counts if it agrees with every other group's non-empty choice;
        // the path's value for group i is then marked available. With Color {Red, Blue}, Size {S,
        // M}, paths Red/S and Blue/M and only Red chosen, both colours stay available, S becomes
        // available and M stays unavailable.
        for (int i = 0; i < attributes.size(); i++) {
            for (int j = 0; j < skuPaths.size(); j++) {
                List<ProductAttributeList.SkuAttrInfo> skuAttrInfo = skuPaths.get(j).sku_attr_info;

                boolean isOut = false; // 无货的标识

                for (int k = 0; k < selectedValues.length; k++) {
                    // Group i's own choice is skipped, so other options in the same group stay
                    // pickable as alternatives.
                    if (i != k && !TextUtils.isEmpty(selectedValues[k])) {
                        // When a complete match exists its image is loaded; this sits inside the
                        // loops, so the same request is issued many times, and with no complete
                        // match the image is left as it is.
                        if (findSelectedPath() != null) {
                            Glide.with(context).load(findSelectedPath().imgurl)
                                    .error(R.mipmap.default_pic)
                                    .placeholder(R.mipmap.default_pic)
                                    .into(productImage);
                        }
                        // Positional check: entry k of the path is taken as group k's value; a
                        // path with k or fewer entries is not ruled out by group k.
                        if (skuAttrInfo.size() > k && !selectedValues[k].equals(skuAttrInfo.get(k).attr_value + skuAttrInfo.get(k).attr_name)) {
                            isOut = true;
                            break;
                        }
                    } else {
                        if (findSelectedPath() != null) {
                            try {
                                Glide.with(context).load(findSelectedPath().imgurl)
                                        .error(R.mipmap.default_pic)
                                        .placeholder(R.mipmap.default_pic)
                                        .into(productImage);
                            } catch (Exception e) {

                            }
                        }
                    }

                }

                // 打勾，变颜色
                if (!isOut) {
                    for (int k = 0; k < skuViews[i].length; k++) {
                        TextView tvItem = skuViews[i][k];
                        // Both sides use the path's attribute name, so in effect only the option
                        // text is compared with attr_value.
                        String itemString = skuAttrInfo.size() > i ? tvItem.getText().toString() + skuAttrInfo.get(i).attr_name : null;
                        if (itemString != null && itemString.equals(skuAttrInfo.get(i).attr_value + skuAttrInfo.get(i).attr_name)) {
                            markNormal(tvItem);
                        }
                    }
                }
            }
        }

        // Fires only when every entry of some path is matched, passing its id as a string.
        if (findSelectedPath() != null) {
            messageCallback.onSkuIdChanged("" + findSelectedPath().sku_id);
        }
    }

    /**
     * 标出有货
     */
    private void markNormal(TextView tv) {
        // Tag 0 makes the next tap select this option.
        tv.setTag(0);
        tv.setBackgroundResource(R.drawable.screening_tags_normal);
        tv.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * 返回当前选中的SKU属性数据
     */
    private ProductAttributeList.SkuPath findSelectedPath() {
        // Null until setAttributes2 has filled skuPaths.
        if (skuPaths == null) {
            return null;
        } else {
            // 寻找跟当前属性匹配的path
            for (int i = 0; i < skuPaths.size(); i++) {
                // 具体的属性组合，有不同个
                List<ProductAttributeList.SkuAttrInfo> skuAttrInfo = skuPaths.get(i).sku_attr_info;
                // A path is returned once every one of its entries equals some selected slot: for
                // Red/S with slots ["RedColor", "SSize"] the count reaches 2, the path's size. The
                // first such path in list order wins, and a path with no entries never matches.
                int count = 0; // 统计吻合的属性数量

                for (int j = 0; j < skuAttrInfo.size(); j++) {
                    String attrInfoStr = skuAttrInfo.get(j).attr_value + skuAttrInfo.get(j).attr_name; // 格式为：属性值 + 属性名
                    for (int k = 0; k < selectedValues.length; k++) {
                        if (attrInfoStr.equals(selectedValues[k])) { // 判断是否相等
                            count++;
                            if (count == skuAttrInfo.size()) { // 如果选中的属性个数和路径中的size一样，就表示找到了
                                return skuPaths.get(i);
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * 所有的SKU item全部置为不可选状态
     */
    private void resetAllTags() {
        // Puts every option into the unavailable state so updateSku only has to mark what is
        // possible.
        for (int i = 0; i < skuViews.length; i++) {
            for (int j = 0; j < skuViews[i].length; j++) {
                TextView tv = skuViews[i][j];
                markUnavailable(tv);
            }
        }
    }

    /**
     * 标出无货
     */
    private void markUnavailable(TextView tv) {
        // Tag -1 makes taps show the "not optional" message.
        tv.setTag(-1);
        tv.setBackgroundResource(R.drawable.screening_tags_failure);
        tv.setTextColor(context.getResources().getColor(R.color.gray_c6));
    }

    /**
     * 显示商品主题图、商品名称、默认数量和普通内容
     *
     * @param product 商品Bean
     */
    public ProductAttributeDialog setProduct(ProductBean product) {
        // Uses the views, so it needs create(); product is later read by setAttributes2 and
        // confirm.
        this.product = product;
        this.iconUrl = product.getIcon_url();
        this.price = product.getSell_price();

        Glide.with(context).load(product.getIcon_url())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into(productImage);


        // Channel 0 shows the plain name; otherwise the overseas label is prefixed and its
        // characters are covered by the icon span, leaving the following space as text.
        if (product.getSupply_channel() == 0) {
            productName.setText(product.getName());
        } else {
            SpannableString spanString = new SpannableString(context.getString(R.string.overseas) + " " + product.getName());
            ImageSpan span = new ImageSpan(context, R.mipmap.ic_overseas);
            spanString.setSpan(span, 0, context.getString(R.string.overseas).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            productName.setText(spanString);
        }
        // Shows count set earlier by setCount; it runs before the watcher is attached, so it does
        // not trigger it.
        amountEdit.setText("" + count);
        // Placeholder until setPrice is called.
        priceText.setText("--");
        retailPriceText.setText("--");

        // 数量大于1，恢复减数量的按钮图标
        if (count > 1) {
            rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove);
        }

        //数量输入监听
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text updates count; unparsable text keeps the previous count, and empty
                // text only greys the minus icon without changing count.
                if (StringUtil.isNotEmpty(s)) {
                    try {
                        count = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (count > 1) {
                        // 恢复减数量的按钮图标
                        rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove);
                    } else {
                        rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove_disable);
                    }
                } else {
                    rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove_disable);
                }
            }
        });

        return this;
    }

    /**
     * 显示商品价格
     *
     * @param price 商品现价
     */
    public ProductAttributeDialog setPrice(String price) {
        // Overwrites the price used by confirm and shows it after the currency label.
        this.price = price;
        priceText.setText(context.getResources().getString(R.string.RMB) + " " + price);
        return this;
    }

    /**
     * 设置按返回键可否关闭Dialog
     */
    public ProductAttributeDialog setCancelable(boolean cancel) {
        // Acts on the dialog built by create().
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置点击Dialog外部任意区域是否关闭Dialog
     */
    public ProductAttributeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 显示商品购买数量值
     *
     * @param count 商品数量
     */
    public ProductAttributeDialog setCount(int count) {
        // Only the field; the edit box shows it when setProduct runs.
        this.count = count;
        return this;
    }


    /**
     * 设置属性能否点选
     */
    public ProductAttributeDialog setAttributeSelectable(boolean selectable) {
        // Read on each option click, so it can change while the dialog is open.
        this.attributeSelectable = selectable;
        return this;
    }

    /**
     * 设置购买数量能否修改，需在 create() 之后调用
     */
    public ProductAttributeDialog setCountEditable(boolean editable) {
        // The field, the minus button and the plus button are toggled together.
        amountEdit.setEnabled(editable);
        rootView.findViewById(R.id.reduction_text).setEnabled(editable);
        rootView.findViewById(R.id.add_text).setEnabled(editable);
        return this;
    }

    public ProductAttributeDialog setDefaultValues(String[] defaultValues) {
        // Read by setAttributes2 only when the product has no saved check indexes.
        this.defaultValues = defaultValues;
        return this;
    }

    /**
     * 按钮点击监听
     */
    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // confirm(0) means the quantity comes from count.
            switch (view.getId()) {
                case R.id.reduction_text: // 减少商品数量
                    decrement();
                    break;
                case R.id.add_text: // 增加商品数量
                    increment();
                    break;
                case R.id.confirm_btn: // 确认
                    confirm(0);
                    break;
                case R.id.close_btn: // 关闭Dialog
                    // Closes without calling any listener.
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 减少商品数量
     */
    private void decrement() {
        // Reads the box first: unparsable text keeps the previous count and empty text counts as
        // 1. From "1" the value drops to 0, so a message is shown, it goes back to 1 and the minus
        // icon is greyed.
        if (StringUtil.isNotEmpty(amountEdit.getText().toString())) {
            try {
                count = Integer.valueOf(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            count = 1;
        }

        count--;
        if (count < 1) {
            messageCallback.showMessage("购买数量须大于 0");
            count = 1;
            rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove_disable);
        }
        amountEdit.setText("" + count);
    }

    /**
     * 增加商品数量
     */
    private void increment() {
        // The minus icon is re-enabled first, since any increment leaves at least 2.
        rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove);
        if (StringUtil.isNotEmpty(amountEdit.getText().toString())) {
            try {
                count = Integer.valueOf(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            count = 1;
        }

        // Blocks only when the parsed value is exactly 999; "5" becomes "6".
        if (count == 999) {
            messageCallback.showMessage("超过购买数量");
        } else {
            count++;
            amountEdit.setText("" + count);
        }
    }

    /**
     * 确认按钮
     */
    public void confirm(int amount) {
        // Null when setAttributes2 has not run or was given null.
        if (attributes == null) {
            messageCallback.showMessage("该商品没有属性信息");
        } else {
            // 获取商品数量，并判断合法性
            String quantity = amountEdit.getText().toString();
            // 购买数量为空，恢复为初始值
            if ("".equals(quantity)) {
                count = 1;
                amountEdit.setText("" + count);
                messageCallback.showMessage("购买数量须大于 0");
                return;
            }

            // 购买数量大于 8 位数
            if (quantity.length() > 8) {
                // Eight digits cap the value at 99999999, which is below the int maximum of
                // 2147483647.
                count = 1;
                amountEdit.setText("" + count);
                messageCallback.showMessage("购买数量不能大于8位数 ");
                return;
            }

            // Here the text has between 1 and 8 characters.
            count = Integer.valueOf(quantity);
            if (count <= 0) {
                count = 1;
                amountEdit.setText("" + count);
                messageCallback.showMessage("购买数量须大于 0");
                return;
            }

            // 未选择完整属性
            if (findSelectedPath() == null || findSelectedPath().sku_attr_info.size() < attributes.size()) {
                // A matching path must exist and have an entry for every group; a path with fewer
                // entries than groups is rejected.
                messageCallback.showMessage("请选择商品属性");
                return;
            }

            // 加入到购物车
            if (addCartListener != null) {
                // A non-zero amount replaces count; the price field and the matched path's image,
                // attr and sku_id go into the item, and the returned id is passed to the listener.
                int itemId = ShopCartManager.getInstance().addItem(new ShopCartItemBean(product.getProduct_id(), product.getName(), findSelectedPath().imgurl, findSelectedPath().attr, String.valueOf(findSelectedPath().sku_id), price, (amount == 0 ? count : amount), product.getBrand_id(), product.getBrand_name(), product.getSupplier_id(), product.getSupplier_name(), product.getSupplier_icon(), false, product.getActivity_id(), product.getIs_market(), product.getStock(), product.getSupply_channel()));
                addCartListener.onAddedToCart(context.getString(R.string.ADD_SHOP_CART_SUCCESS), itemId, String.valueOf(findSelectedPath().sku_id));
            }

            // 选择sku回调
            if (skuSelectListener != null) {
                // Same rule: a non-zero amount replaces count.
                int amount2 = (amount == 0 ? count : amount);
                skuSelectListener.onSkuSelected(findSelectedPath(), amount2, price);
            }

            // 确认选择sku回调
            if (confirmListener != null) {
                // Saving the indexes on the product lets the next setAttributes2 reselect them;
                // this listener always gets count, not amount.
                product.setCheckIndex(checkIndexes);
                confirmListener.onSkuConfirmed(findSelectedPath(), count);
            }

            // Reached only after all checks pass and every set listener has been called.
            dialog.dismiss();
        }
    }

    /**
     * 同界面回调接口
     */
    public interface DialogCallback {
        /**
         * Receives the validation and "not optional" messages.
         */
        void showMessage(String message);

        /**
         * Called by updateSku on each repaint that finds a complete match.
         */
        void onSkuIdChanged(String skuId);
    }

    /**
     * 加入购物车回调接口
     */
    public interface OnAddCartListener {
        /**
         * shopCartItemId is the value returned by ShopCartManager.addItem.
         */
        void onAddedToCart(String message, int shopCartItemId, String skuId);
    }


    /**
     * 选择Sku回调接口
     */
    public interface OnSkuSelectListener {
        /**
         * productAmount is amount when non-zero, otherwise count; productPrice is the price field.
         */
        void onSkuSelected(ProductAttributeList.SkuPath skuPath, int productAmount, String productPrice);
    }

    /**
     * 确定选择SKU回调接口
     */
    public interface OnSkuConfirmListener {
        /**
         * Called after the check indexes are saved on the product.
         */
        void onSkuConfirmed(ProductAttributeList.SkuPath skuPath, int productAmount);
    }
}
