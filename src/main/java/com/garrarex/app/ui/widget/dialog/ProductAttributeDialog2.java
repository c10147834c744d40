/*
 * Lets the user pick one value per product attribute and choose a quantity, then adds the
 * resulting SKU to the shopping cart or hands it to listeners. Callers build it in this order:
 * buildDialog inflates the views, setProduct fills the product data and the quantity field,
 * bindAttributes creates a clickable label for each attribute value, then show. Each label's tag
 * holds its state (1 selected, 0 selectable, -1 unavailable). After every click all labels are
 * greyed, the ones consistent with the other groups' selections are made selectable, and the
 * selected ones are marked again. Errors and the chosen sku_id reach the caller through the
 * required AttributeMessageListener.
 */
package com.garrarex.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 商品属性选择对话框
 */

public class ProductAttributeDialog2 {

    private Dialog dialog;
    private View rootView;
    private Context context;
    private ProductBean product;//商品
    /**
     * One entry per attribute group, holding the chosen value joined to the group name, e.g. "Red"
     * + "Color" = "RedColor", or an empty string once the value is deselected. This is the form
     * compared against each SKU's attr_value + attr_name.
     */
    private String[] selectedAttrs;//所选select
    private LinearLayout attrGroupLayout;
    /**
     * Price passed to the cart and the SKU listener. It starts as "0" and is replaced by
     * setProduct and setPrice.
     */
    private String sellPrice = "0";//商品价格
    /**
     * Kept in step with amountEdit by the text watcher and the plus and minus buttons. The minus
     * button and submitToCart put it back to 1 when it would drop below 1.
     */
    private int amount = 1;// 商品数量
    /**
     * Label views indexed [group][value], in the same order as attributes and each group's
     * attributes_item.
     */
    private TextView[][] attrViews;//属性的view
    private String[] attrNames;//属性名称
    private ImageView productImage;//商品图片
    private TextView productNameText;//商品名称
    private TextView priceText;//商品价格 代购价格
    private TextView retailPriceText;//商品零售价格
    private EditText amountEdit;//商品数量
    /**
     * Index of the selected value in each group, rebuilt by updateCheckedStates. A group with
     * nothing selected keeps 0. It is stored into the product on confirm, so bindAttributes
     * preselects the same values next time.
     */
    private int[] checkIndexes;//选择的对应属性中哪一个i
    private List<ProductAttributeList.Attributes> attributes;//属性
    private List<ProductAttributeList.SkuPath> skuPaths;//产品sku
    /**
     * Product main image, restored when a value is deselected.
     */
    private String iconUrl;//图片url

    /**
     * Must be supplied, because it is called for errors and SKU tips without a null check.
     */
    private AttributeMessageListener messageListener = null;
    private OnCartAddListener cartListener = null;
    private OnConfirmListener confirmListener = null;
    private OnSkuSelectListener skuListener = null;

    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setCartListener(OnCartAddListener listener) {
        this.cartListener = listener;
    }

    public void setSkuListener(OnSkuSelectListener listener){
        this.skuListener = listener;
    }

    public ProductAttributeDialog2(Context context, AttributeMessageListener listener) {
        this.context = context;
        this.messageListener = listener;
    }

    /**
     * Inflates the layout, wires the buttons and creates the Dialog. It must run before
     * setProduct, setCancelable and the other setters that touch views or the dialog.
     */
    public ProductAttributeDialog2 buildDialog() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_attribute_product, null);
        RelativeLayout cl = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        initViews(rootView);
        initClickListeners(rootView);
        ViewGroup.LayoutParams params = cl.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(context);
        params.width = screenWidth;
        // Divides before multiplying, so a 1000 px screen gives 333 * 2 = 666 px rather than 667.
        params.height = DisplayUtils.getScreenHeight(context) / 3 * 2;
        cl.setLayoutParams(params);
        dialog=new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setContentView(rootView);
        // Keeps the keyboard hidden when the dialog opens, and resizes the window when the
        // keyboard appears for the amount field.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is widened to the full screen width as well, matching the content layout
        // sized above.
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        layoutParams.width= DisplayUtils.getScreenWidth(context);
        dialog.getWindow().setAttributes(layoutParams);
        return this;
    }

    private void initViews(View rootView) {
        productImage = (ImageView) rootView.findViewById(R.id.product_image);
        productNameText = (TextView) rootView.findViewById(R.id.product_name);
        priceText = (TextView) rootView.findViewById(R.id.price_text);
        retailPriceText = (TextView) rootView.findViewById(R.id.retailPrice_tv);
        retailPriceText.setVisibility(View.GONE);
        amountEdit = (EditText) rootView.findViewById(R.id.amount_edit);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        scrollView.smoothScrollTo(0, 0);
        attrGroupLayout = (LinearLayout) rootView.findViewById(R.id.ll_attr_group);
    }

    private void initClickListeners(View rootView) {
        rootView.findViewById(R.id.close_btn).setOnClickListener(new ActionClickListener());
        rootView.findViewById(R.id.reduction_text).setOnClickListener(new ActionClickListener());
        rootView.findViewById(R.id.add_text).setOnClickListener(new ActionClickListener());
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(new ActionClickListener());
    }

    public void show() {
        dialog.show();
    }

    /**
     * Builds one row per attribute group and one label per value, seeds a default selection for
     * each group, then computes the initial label states. It needs setProduct first because it
     * reads the product's saved check indexes. It returns null instead of this when the list is
     * null, so a chained call after it must account for that.
     */
    public ProductAttributeDialog2 bindAttributes(ProductAttributeList ally) {
        if (ally == null) {
            return null;
        }
        attributes = new ArrayList<>();
        attributes.addAll(ally.attribut);
        skuPaths = new ArrayList<>();
        skuPaths.addAll(ally.sku_path);
        //初始化规格view属性
        attrViews = new TextView[attributes.size()][0];
        selectedAttrs = new String[attributes.size()];
        attrNames = new String[attributes.size()];
        for (int i = 0; i < attributes.size(); i++) {
            final ProductAttributeList.Attributes group = attributes.get(i);
            View groupView = LayoutInflater.from(context).inflate(R.layout.item_view_action_attribute_group, null);
            ((TextView) groupView.findViewById(R.id.tv_group)).setText(group.attr_name + ": ");//属性名称
            AttrViewGroup attrViewGroup = (AttrViewGroup) groupView.findViewById(R.id.vg_sku_item);
            final List<String> values = group.attributes_item;// 每条属性值
            attrNames[i] = group.attr_name;//初始化属性名

            final TextView[] skuTextViews = new TextView[values.size()];
            for (int j = 0; j < values.size(); j++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_action_attribute_sku, null);
                final int groupIndex = i;
                final int itemIndex = j;
                final TextView valueView = (TextView) itemView.findViewById(R.id.tv_item);
                valueView.setText(values.get(itemIndex));
                // Integer tags become "0", "1" or "-1" through toString, which is how the click
                // handler reads them.
                valueView.setTag(0);//初始都为可选状态，选中为1，不可选为-1
                attrViewGroup.addView(itemView);
                skuTextViews[j] = valueView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a selected label clears that group's choice and shows "--" for
                        // the prices until a price is set again.
                        if (valueView.getTag().toString().equals("1")) {
                            selectedAttrs[groupIndex] = "";
                            valueView.setTag(0);
                            priceText.setText("--");
                            retailPriceText.setText("--");
                            // 取消选择后恢复商品主图
                            Glide.with(context)
                                    .load(iconUrl)
                                    .error(R.mipmap.default_pic)
                                    .placeholder(R.mipmap.default_pic)
                                    .into(productImage);
                        } else if (valueView.getTag().toString().equals("0")) {
                            // Selecting replaces any earlier choice in the same group, since each
                            // group owns one slot.
                            selectedAttrs[groupIndex] = values.get(itemIndex) + attrNames[groupIndex];
                            valueView.setTag(1);
                        } else {
                            // Greyed labels (tag -1) only report an error and leave every state
                            // unchanged.
                            messageListener.onError(context.getResources().getString(R.string.attribute)+values.get(itemIndex) + context.getResources().getString(R.string.not_optional));
                            return;
                        }
                        //根据已设置的值修改label标签
                        resetAllTagStates();
                        //根据已设置的值变更规格是否可选择
                        updateSkuAvailability();
                        // Runs last so that selected labels keep their highlighted style after the
                        // availability pass has reset them.
                        updateCheckedStates();

                    }
                });

                // The default choice for each group is the saved index from a previous confirm if
                // the product has one, otherwise the first value. The assignment repeats for every
                // value in the group but always writes the same string.
                if (product.getCheckIndex() != null) {
                    selectedAttrs[i] = values.get(product.getCheckIndex()[i]) + attrNames[i];
                } else {
                    selectedAttrs[i] = values.get(0) + attrNames[i];
                }
            }
            attrViews[i] = skuTextViews;
            attrGroupLayout.addView(groupView);
        }
        //初始化所有规格可选择状态
        resetAllTagStates();
        // Same three passes as after a click. Once resetAllTagStates has greyed every label, this
        // re-enables the values that fit the other groups' choices, and updateCheckedStates then
        // marks the chosen ones. Reversing the last two would leave selected labels with the
        // selectable style.
        updateSkuAvailability();
        updateCheckedStates();
        return this;
    }

    /**
     * For each label, if its text + group name equals any entry in selectedAttrs, it records the
     * label's index in checkIndexes and highlights it with tag 1.
     */
    private void updateCheckedStates() {
        checkIndexes = new int[attrViews.length];
        for (int i = 0; i < attrViews.length; i++) {
            for (int j = 0; j < attrViews[i].length; j++) {
                TextView item = attrViews[i][j];
                String tag = item.getText().toString() + attrNames[i];

                for (int k = 0; k < selectedAttrs.length; k++) {
                    if (selectedAttrs[k].equals(tag)) {
                        checkIndexes[i] = j;
                        markSelected(item);
                    }
                }
            }
        }
    }

    /**
     * 已选状态
     */
    private void markSelected(TextView target) {
        // Tag 1 makes the next click on this label a deselect.
        target.setTag(1);
        target.setBackgroundResource(R.drawable.screening_tags_selector);
        target.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 根据已设置的值,确定规格可选状态
     */
    private void updateSkuAvailability() {
        // For each group i, a SKU makes its own value in group i selectable when it agrees with
        // every other group's non-empty choice. The group's own choice is ignored so the user can
        // switch within a group. Example: groups Color {Red, Blue} and Size {S, M}, SKUs Red/S and
        // Blue/M, with Color=Red chosen. For Size, Red/S passes and enables S while Blue/M fails,
        // so M stays grey. For Color, both SKUs pass, so Red and Blue stay selectable.
        for (int i = 0; i < attributes.size(); i++) {
            for (int j = 0; j < skuPaths.size(); j++) {
                ProductAttributeList.SkuPath skuPath = skuPaths.get(j);
                List<ProductAttributeList.SkuAttrInfo> skuAttrInfos = skuPath.sku_attr_info;
                boolean available = true;
                for (int k = 0; k < selectedAttrs.length; k++) {
                    // Whenever getCurrentSkuPath finds a full match, the product image switches to
                    // that SKU's image. This repeats on every inner iteration, here and in the
                    // branch below.
                    if (i == k || TextUtils.isEmpty(selectedAttrs[k])) {
                        if (getCurrentSkuPath() != null) {
                            try {
                                Glide.with(context)
                                        .load(getCurrentSkuPath().imgurl)
                                        .error(R.mipmap.default_pic)
                                        .placeholder(R.mipmap.default_pic)
                                        .into(productImage);
                            } catch (Exception e) {
                            }

                        }
                        continue;
                    } else {
                        if (getCurrentSkuPath() != null) {
                            Glide.with(context)
                                    .load(getCurrentSkuPath().imgurl)
                                    .error(R.mipmap.default_pic)
                                    .placeholder(R.mipmap.default_pic)
                                    .into(productImage);
                        }
                        // Matches by position: the SKU's k-th attr info is taken to belong to the
                        // k-th attribute group. For groups past the end of a SKU's infos, no check
                        // is made.
                        if (skuAttrInfos.size() > k) {
                            if (!selectedAttrs[k].equals(skuAttrInfos.get(k).attr_value + skuAttrInfos.get(k).attr_name)) {
                                available = false;
                                break;
                            }
                        }


                    }
                }
                // Only SKUs that have an entry for group i can enable a label in it.
                if (available && skuAttrInfos.size() > i) {
                    for (int k = 0; k < attrViews[i].length; k++) {
                        TextView checkedView = attrViews[i][k];
                        // Comparing text + name with value + name reduces to comparing the label
                        // text with the SKU's value for group i.
                        String tag = checkedView.getText().toString() + skuAttrInfos.get(i).attr_name;
                        if (tag.equals(skuAttrInfos.get(i).attr_value + skuAttrInfos.get(i).attr_name)) {
                            markNormal(checkedView);
                        }
                    }
                }
            }
        }

        if (getCurrentSkuPath() != null) {
            // Reports the sku_id whenever the current choices identify a complete SKU.
            messageListener.onTip(getCurrentSkuPath().sku_id+"");
        }
    }

    /**
     * 可选状态(正常)
     */
    private void markNormal(TextView target) {
        // Tag 0 lets the next click select this label.
        target.setTag(0);
        target.setBackgroundResource(R.drawable.screening_tags_normal);
        target.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * 获取已选中的SKU
     *
     * @return 如果未选择完整, 则返回null
     */
    private ProductAttributeList.SkuPath getCurrentSkuPath() {
        // Returns the first SKU, in list order, whose every attr_value + attr_name occurs in
        // selectedAttrs. With a needed group unselected or no matching SKU it returns null. A SKU
        // with no attr infos is never returned, because the count check sits inside the loop that
        // never runs for it.
        if (skuPaths != null) {
            for (int i = 0; i < skuPaths.size(); i++) {
                List<ProductAttributeList.SkuAttrInfo> skuAttrInfos = skuPaths.get(i).sku_attr_info;
                ProductAttributeList.SkuPath skuPath = skuPaths.get(i);
                int selectedNumber = 0;
                for (int j = 0; j < skuAttrInfos.size(); j++) {

                    String vgSize = skuAttrInfos.get(j).attr_value + skuAttrInfos.get(j).attr_name;
                    for (int k = 0; k < selectedAttrs.length; k++) {
                        if (vgSize.equals(selectedAttrs[k])) {
                            selectedNumber++;
                            if (selectedNumber == skuAttrInfos.size()) {
                                return skuPath;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 重置所有规格状态为不可选
     */
    private void resetAllTagStates() {
        // Greys every label and sets its tag to -1, so only the labels re-enabled by
        // updateSkuAvailability stay clickable.
        for (int i = 0; i < attrViews.length; i++) {
            for (int j = 0; j < attrViews[i].length; j++) {
                TextView target = attrViews[i][j];
                markFailure(target);
            }
        }
    }

    /**
     * 不可选状态(灰色)
     */
    private void markFailure(TextView target) {
        // Tag -1 makes a click on this label report an error and do nothing else.
        target.setTag(-1);
        target.setBackgroundResource(R.drawable.screening_tags_failure);
        target.setTextColor(context.getResources().getColor(R.color.gray_c6));
    }

    /**
     * 设置商品
     *
     * @param product 商品信息
     */
    public ProductAttributeDialog2 setProduct(ProductBean product) {
        // Needs buildDialog first because it writes to the views, and must come before
        // bindAttributes, which reads the product's check indexes.
        this.product = product;
        iconUrl = product.getIcon_url();
        sellPrice = product.getSell_price();
        Glide.with(context)
                .load(product.getIcon_url())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into(productImage);
        // A supply channel other than 0 prefixes the name with the overseas string, whose
        // characters are then drawn as the ic_overseas image.
        if (product.getSupply_channel() == 0) {
            productNameText.setText(product.getName());
        } else {
            SpannableString spannableString = new SpannableString(context.getString(R.string.overseas) + " " + product.getName());
            ImageSpan span = new ImageSpan(context, R.mipmap.ic_overseas);
            spannableString.setSpan(span, 0, context.getString(R.string.overseas).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            productNameText.setText(spannableString);
        }
        // Shows the current amount, so setAmount has to be called before this for its value to
        // appear in the field. The prices show "--" until setPrice runs.
        amountEdit.setText("" + amount);
        priceText.setText("--");
        retailPriceText.setText("--");
        if (amount > 1) {
            rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove);
        }
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s)) {
                    try {
                        // Unparseable text keeps the previous amount. The minus button looks
                        // enabled only while the amount is above 1.
                        amount = Integer.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    if (amount > 1) {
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
     * 设置价格
     *
     * @param price 商品价格
     */
    public ProductAttributeDialog2 setPrice(String price) {
        // Also becomes the price sent to the cart and SKU listeners.
        this.sellPrice = price;
        priceText.setText(context.getResources().getString(R.string.RMB) + " " + price);
        return this;
    }

    /**
     * 设置是否可取消
     */
    public ProductAttributeDialog2 setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    /**
     * 点击对话框以外区域是否可以取消
     */
    public ProductAttributeDialog2 setCanceledOnTouchOutside(boolean isCancel) {
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public ProductAttributeDialog2 setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * 设置商品数量
     */
    public ProductAttributeDialog2 setAmount(int amount) {
        // Only stores the value. The field shows it only if this runs before setProduct, and the
        // text watcher overwrites it on the next edit.
        this.amount = amount;
        return this;
    }

    /**
     * 商品数量减少
     */
    private void decreaseAmount() {
        // Going below 1 reports an error and puts 1 back, e.g. 1 becomes 0, then 1 again with the
        // minus button disabled.
        amount--;
        if (amount < 1) {
            messageListener.onError("购买数量须大于 0");
            amount = 1;
            rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove_disable);
        }
        amountEdit.setText("" + amount);
    }

    /**
     * 商品数量增加
     */
    private void increaseAmount() {
        // Re-reads the field first so that typed values count. An empty field restarts from 1, and
        // unparseable text keeps the old amount. Example: "5" becomes 6.
        rootView.findViewById(R.id.reduction_text).setBackgroundResource(R.mipmap.ic_shop_cart_remove);
        if (StringUtil.isNotEmpty(amountEdit.getText().toString())) {
            try {
                amount = Integer.valueOf(amountEdit.getText().toString());
            } catch (NumberFormatException e) {
            }
        } else {
            amount = 1;
        }
        // Refuses to step past 999: at exactly 999 it reports an error and leaves the field
        // unchanged.
        if (amount == 999) {
            messageListener.onError("超过购买数量");
        } else {
            amount++;
            amountEdit.setText("" + amount);
        }

    }

    /**
     * 提交商品到购物车
     */
    public void submitToCart(int productNum) {
        // Validates in order: attributes are bound, the quantity text is non-empty, at most 8
        // characters long and positive, then the SKU is complete. Each failure is reported through
        // messageListener, and the quantity failures reset the field to 1. A productNum of 0 means
        // the typed amount is used.
        if (attributes == null) {
            messageListener.onError("该商品没有属性信息");
        } else {
            String quantity = this.amountEdit.getText().toString();
            if ("".equals(quantity)) {
                amount = 1;
                this.amountEdit.setText("" + amount);
                messageListener.onError("购买数量须大于 0");
                return;
            } else if (quantity.length() > 8) {
                amount = 1;
                this.amountEdit.setText("" + amount);
                messageListener.onError("购买数量不能大于8位数 ");
                return;
            } else {
                amount = Integer.valueOf(quantity);
                if (amount <= 0) {
                    amount = 1;
                    this.amountEdit.setText("" + amount);
                    messageListener.onError("购买数量须大于 0");
                    return;
                }

            }


            // A SKU is also rejected when it describes fewer attributes than the product has.
            if (getCurrentSkuPath() == null || getCurrentSkuPath().sku_attr_info.size() < attributes.size()) {
                messageListener.onError(context.getResources().getString(R.string.please_select_the_commodity_property));
                return;
            }

            if (cartListener != null) {
                // The confirm button passes 0, so the typed amount is what goes into the cart.
                if (productNum == 0) {
                    productNum = amount;
                }
                // The count ShopCartManager returns is handed to the cart listener together with
                // the success message.
                int cartNum = ShopCartManager.getInstance().addItem(new ShopCartItemBean(product.getProduct_id(), product.getName(), getCurrentSkuPath().imgurl, getCurrentSkuPath().attr, String.valueOf(getCurrentSkuPath().sku_id), sellPrice, productNum, product.getBrand_id(), product.getBrand_name(), product.getSupplier_id(), product.getSupplier_name(), product.getSupplier_icon(), false, product.getActivity_id(), product.getIs_market(), product.getStock(), product.getSupply_channel()));
                cartListener.onCartAdded(context.getString(R.string.ADD_SHOP_CART_SUCCESS), cartNum);
            }
            if (skuListener!=null){
                int num=0;
                // Same fallback as for the cart: a non-zero productNum overrides the typed amount.
                if (productNum==0){
                    num=amount;
                }else {
                    num=productNum;
                }
                skuListener.onSkuSelected(getCurrentSkuPath(),num,sellPrice);
            }
            if (confirmListener != null) {
                // Saving the selected indexes lets a later bindAttributes preselect the same
                // values. The confirm listener receives the typed amount, not productNum.
                product.setCheckIndex(checkIndexes);
                confirmListener.onConfirm(getCurrentSkuPath(), amount);
            }

            // Reached only after every check has passed; any failure above returns with the dialog
            // still open.
            dialog.dismiss();
        }

    }


    class ActionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves the four buttons and dispatches on the view id. Confirm
            // submits with productNum 0.
            switch (v.getId()) {
                case R.id.reduction_text:
                    decreaseAmount();
                    break;
                case R.id.add_text:
                    increaseAmount();
                    break;
                case R.id.confirm_btn:
                    submitToCart(0);
                    break;
                case R.id.close_btn:
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * onError receives user-facing messages. onTip receives the sku_id as text each time a
     * complete SKU is identified.
     */
    public interface AttributeMessageListener {
        void onError(String result);
        void onTip(String skuid);
    }

    /**
     * Called last on a successful submit, after the product's check indexes have been saved.
     */
    public interface OnConfirmListener {
        void onConfirm(ProductAttributeList.SkuPath selectedSku, int quantity);
    }

    /**
     * cartItemCount is the value returned by ShopCartManager.addItem.
     */
    public interface OnCartAddListener {
        void onCartAdded(String msg, int cartItemCount);
    }

    /**
     * amount is productNum when it is non-zero, otherwise the typed quantity.
     */
    public interface OnSkuSelectListener {
        void onSkuSelected(ProductAttributeList.SkuPath selectedSku, int amount, String price);
    }


}
