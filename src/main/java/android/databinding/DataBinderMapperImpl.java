/*
 * The data-binding mapper of this app, held where a build would generate it (android.databinding.DataBinderMapperImpl).
 * DataBindingUtil asks it for the binding class of a layout, by layout id or by the root tag "layout/<name>_0";
 * it lists every binding layout of com.garrarex.app.databinding, included layouts too.
 */
package android.databinding;

import android.view.View;

import com.garrarex.app.R;
import com.garrarex.app.databinding.ActivityAdBinding;
import com.garrarex.app.databinding.ActivityHotProductBinding;
import com.garrarex.app.databinding.ActivityLoginBinding;
import com.garrarex.app.databinding.ActivityLogisticsBinding;
import com.garrarex.app.databinding.ActivityMainBinding;
import com.garrarex.app.databinding.ActivityMessageBinding;
import com.garrarex.app.databinding.ActivityMessageMainBinding;
import com.garrarex.app.databinding.ActivityMonthIncomeBinding;
import com.garrarex.app.databinding.ActivityProductDetailsBinding;
import com.garrarex.app.databinding.ActivityProductListBinding;
import com.garrarex.app.databinding.ActivityPromotionBinding;
import com.garrarex.app.databinding.ActivityReceiveBinding;
import com.garrarex.app.databinding.ActivitySearchBinding;
import com.garrarex.app.databinding.ActivitySearchResultBinding;
import com.garrarex.app.databinding.ActivitySharePosterBinding;
import com.garrarex.app.databinding.ActivityVerifyIdentityBinding;
import com.garrarex.app.databinding.ActivityWebViewBinding;
import com.garrarex.app.databinding.ActivityWelcomeBinding;
import com.garrarex.app.databinding.ActivityWithdrawBinding;
import com.garrarex.app.databinding.AddAddressBinding;
import com.garrarex.app.databinding.AddBankCardBinding;
import com.garrarex.app.databinding.AddressManagerBinding;
import com.garrarex.app.databinding.AddressSelectBinding;
import com.garrarex.app.databinding.BalanceBinding;
import com.garrarex.app.databinding.BankCardBinding;
import com.garrarex.app.databinding.BrandChildFragmentBinding;
import com.garrarex.app.databinding.CategoryScreenBinding;
import com.garrarex.app.databinding.CollectionBinding;
import com.garrarex.app.databinding.CollectionProductItemBinding;
import com.garrarex.app.databinding.CommentActivityBinding;
import com.garrarex.app.databinding.ContactServiceBinding;
import com.garrarex.app.databinding.DialogCartMsgBinding;
import com.garrarex.app.databinding.DialogMakeSureBinding;
import com.garrarex.app.databinding.DialogMakeSureInputBinding;
import com.garrarex.app.databinding.DialogMessageBinding;
import com.garrarex.app.databinding.DialogNotServiceBinding;
import com.garrarex.app.databinding.FeedbackBinding;
import com.garrarex.app.databinding.FragmentBrandsBinding;
import com.garrarex.app.databinding.GuideBinding;
import com.garrarex.app.databinding.GuideItemBinding;
import com.garrarex.app.databinding.HomeBannerBinding;
import com.garrarex.app.databinding.HomeBuyingHeaderBinding;
import com.garrarex.app.databinding.HomeFragmentBinding;
import com.garrarex.app.databinding.HomeHorizontalBuyingBinding;
import com.garrarex.app.databinding.HomeHotBinding;
import com.garrarex.app.databinding.HomeRecommendHeaderBinding;
import com.garrarex.app.databinding.InvitationCodeActivityBinding;
import com.garrarex.app.databinding.ItemAddressBinding;
import com.garrarex.app.databinding.ItemAddressSelectBinding;
import com.garrarex.app.databinding.ItemAllorderDateBinding;
import com.garrarex.app.databinding.ItemBalanceBinding;
import com.garrarex.app.databinding.ItemBrandBannerBinding;
import com.garrarex.app.databinding.ItemBrandItemBinding;
import com.garrarex.app.databinding.ItemBrandProductRvBinding;
import com.garrarex.app.databinding.ItemBrandRecommendBinding;
import com.garrarex.app.databinding.ItemBrandRecommendHeaderBinding;
import com.garrarex.app.databinding.ItemBrandRvBinding;
import com.garrarex.app.databinding.ItemHomeRecommendRvBinding;
import com.garrarex.app.databinding.ItemHomeVerticalBuyingBinding;
import com.garrarex.app.databinding.ItemHotProductBinding;
import com.garrarex.app.databinding.ItemImageBinding;
import com.garrarex.app.databinding.ItemLetterChildBinding;
import com.garrarex.app.databinding.ItemLetterParentBinding;
import com.garrarex.app.databinding.ItemMessageBinding;
import com.garrarex.app.databinding.ItemMessageMainBinding;
import com.garrarex.app.databinding.ItemMineActionBinding;
import com.garrarex.app.databinding.ItemOftenBuyProductRvBinding;
import com.garrarex.app.databinding.ItemOrderListBinding;
import com.garrarex.app.databinding.ItemOrderProductListBinding;
import com.garrarex.app.databinding.ItemSubmitListBinding;
import com.garrarex.app.databinding.ItemSubmitOrderListBinding;
import com.garrarex.app.databinding.LayoutProductDetailBinding;
import com.garrarex.app.databinding.LayoutTitleBarBinding;
import com.garrarex.app.databinding.MineFragmentBinding;
import com.garrarex.app.databinding.NetworkCrashedBinding;
import com.garrarex.app.databinding.NotVipDialogBinding;
import com.garrarex.app.databinding.OrderDealActivityBinding;
import com.garrarex.app.databinding.OrderDetailBinding;
import com.garrarex.app.databinding.OrderListBinding;
import com.garrarex.app.databinding.OrderProductListBinding;
import com.garrarex.app.databinding.OrderSearchListBinding;
import com.garrarex.app.databinding.PayResultBinding;
import com.garrarex.app.databinding.PaymentBinding;
import com.garrarex.app.databinding.PaymentListItemBinding;
import com.garrarex.app.databinding.ProductDetailBinding;
import com.garrarex.app.databinding.PwAddAvatarBinding;
import com.garrarex.app.databinding.PwSelectBrandBinding;
import com.garrarex.app.databinding.PwShareTypeBinding;
import com.garrarex.app.databinding.ReceiveItemBinding;
import com.garrarex.app.databinding.ReceiveTypeItemBinding;
import com.garrarex.app.databinding.SelectPicItemBinding;
import com.garrarex.app.databinding.SettingActivityBinding;
import com.garrarex.app.databinding.ShareActivityBinding;
import com.garrarex.app.databinding.ShareDialogBinding;
import com.garrarex.app.databinding.ShareGoodsActivityBinding;
import com.garrarex.app.databinding.ShareProductActivityBinding;
import com.garrarex.app.databinding.ShopCartFragmentBinding;
import com.garrarex.app.databinding.ShopCartItemBinding;
import com.garrarex.app.databinding.ShopCartParentItemBinding;
import com.garrarex.app.databinding.SubmitOrderActivityBinding;
import com.garrarex.app.databinding.TestItemBinding;
import com.garrarex.app.databinding.UpdateDialogBinding;
import com.garrarex.app.databinding.UploadBusinessCardActivityBinding;
import com.garrarex.app.databinding.VipFragmentBinding;

/**
 * Turns a layout into its binding object in two steps: getLayoutId maps a root tag string to an
 * R.layout id, and getDataBinder maps that id to a binding by calling the matching binding class
 * with the inflated view and the component. The only state is the code in the two switches, so the
 * mapper holds no fields and can be called from any thread without setup. Both switches list the
 * same 104 layouts in the same order, and the case for a layout in getDataBinder sits 216 lines
 * above its tag in getLayoutId. A layout added to one switch but not the other returns 0 from the
 * tag lookup or null from the id lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The result is a new binding on the given view, built by whichever binding class the case
     * names. The view must already be inflated from the layout named by layoutId, because each
     * binding class is matched to exactly one layout. For example, getDataBinder(component, view,
     * R.layout.fragment_home) returns HomeFragmentBinding.bind(view, component). An id that is not
     * listed, including 0 from a failed getLayoutId, falls through to the default and returns
     * null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on R.layout fields compiles only because they are compile-time constants in an
        // application module; in an Android library module R fields are not final and these case
        // labels would be rejected.
        switch (layoutId) {
            // The first and simplest pairing: the layout activity_ad maps to ActivityAdBinding.
            // Where the binding class name does not follow the layout name, this switch is the
            // only place that links them.
            case R.layout.activity_ad:
                return ActivityAdBinding.bind(view, bindingComponent);
            case R.layout.activity_add_address:
                return AddAddressBinding.bind(view, bindingComponent);
            case R.layout.activity_add_bank_card:
                return AddBankCardBinding.bind(view, bindingComponent);
            case R.layout.activity_address_manager:
                return AddressManagerBinding.bind(view, bindingComponent);
            case R.layout.activity_address_select:
                return AddressSelectBinding.bind(view, bindingComponent);
            case R.layout.activity_balance:
                return BalanceBinding.bind(view, bindingComponent);
            case R.layout.activity_bank_card:
                return BankCardBinding.bind(view, bindingComponent);
            case R.layout.activity_category_screen:
                return CategoryScreenBinding.bind(view, bindingComponent);
            case R.layout.activity_collection:
                return CollectionBinding.bind(view, bindingComponent);
            // The class name here does not follow the layout name: activity_comment is bound by
            // CommentActivityBinding. Searching the code for the layout name will not find the
            // class, so renaming either one means editing this line and the tag case for
            // activity_comment_0 together.
            case R.layout.activity_comment:
                return CommentActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_contact_service:
                return ContactServiceBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return FeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_guide:
                return GuideBinding.bind(view, bindingComponent);
            // Some Activity layouts use an Activity prefix on the binding class, such as
            // ActivityHotProductBinding, while others use a suffix or no marker at all, as in
            // BalanceBinding two cases above. This switch does not depend on any naming rule, so
            // each pair has to be checked by eye.
            case R.layout.activity_hot_product:
                return ActivityHotProductBinding.bind(view, bindingComponent);
            case R.layout.activity_invitation_code:
                return InvitationCodeActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_logistics:
                return ActivityLogisticsBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_message:
                return ActivityMessageBinding.bind(view, bindingComponent);
            case R.layout.activity_message_main:
                return ActivityMessageMainBinding.bind(view, bindingComponent);
            case R.layout.activity_month_income:
                return ActivityMonthIncomeBinding.bind(view, bindingComponent);
            // The layout activity_order_deal_list is bound by OrderDealActivityBinding, so both
            // the word List and the Activity prefix are missing from the class name.
            case R.layout.activity_order_deal_list:
                return OrderDealActivityBinding.bind(view, bindingComponent);
            // This case and the next four call bindView on their binding classes instead of bind,
            // with the same two arguments. Those five classes must keep a static bindView(View,
            // DataBindingComponent) that returns a ViewDataBinding, or this switch stops
            // compiling.
            case R.layout.activity_order_detail:
                return OrderDetailBinding.bindView(view, bindingComponent);
            case R.layout.activity_order_list:
                return OrderListBinding.bindView(view, bindingComponent);
            case R.layout.activity_order_product_list:
                return OrderProductListBinding.bindView(view, bindingComponent);
            case R.layout.activity_order_search_list:
                return OrderSearchListBinding.bindView(view, bindingComponent);
            case R.layout.activity_pay_result:
                return PayResultBinding.bindView(view, bindingComponent);
            // After the bindView cases the switch goes back to bind. Payment is bound by
            // PaymentBinding, and the item layout item_payment_list further down uses a different
            // class.
            case R.layout.activity_payment:
                return PaymentBinding.bind(view, bindingComponent);
            // activity_product_detail and activity_product_details, the next case, are two
            // separate layouts with separate binding classes: ProductDetailBinding and
            // ActivityProductDetailsBinding. One letter apart in the layout name picks a different
            // binding, so the case labels must not be merged.
            case R.layout.activity_product_detail:
                return ProductDetailBinding.bind(view, bindingComponent);
            // This is the plural layout, bound by ActivityProductDetailsBinding. Its tag in
            // getLayoutId is layout/activity_product_details_0, which sits right after the
            // singular one.
            case R.layout.activity_product_details:
                return ActivityProductDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_product_list:
                return ActivityProductListBinding.bind(view, bindingComponent);
            case R.layout.activity_promotion:
                return ActivityPromotionBinding.bind(view, bindingComponent);
            case R.layout.activity_receive:
                return ActivityReceiveBinding.bind(view, bindingComponent);
            case R.layout.activity_search:
                return ActivitySearchBinding.bind(view, bindingComponent);
            case R.layout.activity_search_result:
                return ActivitySearchResultBinding.bind(view, bindingComponent);
            // activity_setting is bound by SettingActivityBinding, with the words in the opposite
            // order from the layout name.
            case R.layout.activity_setting:
                return SettingActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_share_goods:
                return ShareGoodsActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_share_poster:
                return ActivitySharePosterBinding.bind(view, bindingComponent);
            case R.layout.activity_share_product:
                return ShareProductActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_submit_order:
                return SubmitOrderActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_upload_business_card:
                return UploadBusinessCardActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_verify_identity:
                return ActivityVerifyIdentityBinding.bind(view, bindingComponent);
            case R.layout.activity_web_view:
                return ActivityWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_welcome:
                return ActivityWelcomeBinding.bind(view, bindingComponent);
            case R.layout.activity_withdraw:
                return ActivityWithdrawBinding.bind(view, bindingComponent);
            // The dialog layouts start here. Most of them take a Dialog prefix on the class, but
            // dialog_not_vip, dialog_share and dialog_update put Dialog at the end of the class
            // name.
            case R.layout.dialog_cart_msg:
                return DialogCartMsgBinding.bind(view, bindingComponent);
            case R.layout.dialog_make_sure:
                return DialogMakeSureBinding.bind(view, bindingComponent);
            case R.layout.dialog_make_sure_input:
                return DialogMakeSureInputBinding.bind(view, bindingComponent);
            case R.layout.dialog_message:
                return DialogMessageBinding.bind(view, bindingComponent);
            case R.layout.dialog_not_service:
                return DialogNotServiceBinding.bind(view, bindingComponent);
            // dialog_not_vip is bound by NotVipDialogBinding rather than by a class that starts
            // with Dialog.
            case R.layout.dialog_not_vip:
                return NotVipDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_share:
                return ShareDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_update:
                return UpdateDialogBinding.bind(view, bindingComponent);
            // The fragment layouts follow. fragment_brands and fragment_brand_child map to two
            // different classes, and three of the fragment classes put Fragment at the end of the
            // name, not the start.
            case R.layout.fragment_brand_child:
                return BrandChildFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_brands:
                return FragmentBrandsBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                return HomeFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return MineFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_shop_cart:
                return ShopCartFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_vip:
                return VipFragmentBinding.bind(view, bindingComponent);
            // The item layouts follow, mostly used as list rows. Most classes keep the Item
            // prefix, but item_collection_product_rv, item_guide, item_home_banner and several
            // others drop it.
            case R.layout.item_address:
                return ItemAddressBinding.bind(view, bindingComponent);
            case R.layout.item_address_select:
                return ItemAddressSelectBinding.bind(view, bindingComponent);
            case R.layout.item_allorder_date:
                return ItemAllorderDateBinding.bind(view, bindingComponent);
            case R.layout.item_balance:
                return ItemBalanceBinding.bind(view, bindingComponent);
            case R.layout.item_brand_banner:
                return ItemBrandBannerBinding.bind(view, bindingComponent);
            case R.layout.item_brand_item:
                return ItemBrandItemBinding.bind(view, bindingComponent);
            case R.layout.item_brand_product_rv:
                return ItemBrandProductRvBinding.bind(view, bindingComponent);
            case R.layout.item_brand_recommend:
                return ItemBrandRecommendBinding.bind(view, bindingComponent);
            case R.layout.item_brand_recommend_header:
                return ItemBrandRecommendHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_brand_rv:
                return ItemBrandRvBinding.bind(view, bindingComponent);
            // item_collection_product_rv is bound by CollectionProductItemBinding: the Rv part is
            // dropped and Item moves to the end of the name.
            case R.layout.item_collection_product_rv:
                return CollectionProductItemBinding.bind(view, bindingComponent);
            case R.layout.item_guide:
                return GuideItemBinding.bind(view, bindingComponent);
            // Five item_home_ layouts lose the Item prefix in their class names, such as
            // HomeBannerBinding. Two others keep it: ItemHomeRecommendRvBinding and
            // ItemHomeVerticalBuyingBinding.
            case R.layout.item_home_banner:
                return HomeBannerBinding.bind(view, bindingComponent);
            case R.layout.item_home_buying_header:
                return HomeBuyingHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_home_horizontal_buying:
                return HomeHorizontalBuyingBinding.bind(view, bindingComponent);
            case R.layout.item_home_hot:
                return HomeHotBinding.bind(view, bindingComponent);
            case R.layout.item_home_recommend_header:
                return HomeRecommendHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_home_recommend_rv:
                return ItemHomeRecommendRvBinding.bind(view, bindingComponent);
            case R.layout.item_home_vertical_buying:
                return ItemHomeVerticalBuyingBinding.bind(view, bindingComponent);
            case R.layout.item_hot_product:
                return ItemHotProductBinding.bind(view, bindingComponent);
            case R.layout.item_image:
                return ItemImageBinding.bind(view, bindingComponent);
            case R.layout.item_letter_child:
                return ItemLetterChildBinding.bind(view, bindingComponent);
            case R.layout.item_letter_parent:
                return ItemLetterParentBinding.bind(view, bindingComponent);
            case R.layout.item_message:
                return ItemMessageBinding.bind(view, bindingComponent);
            case R.layout.item_message_main:
                return ItemMessageMainBinding.bind(view, bindingComponent);
            case R.layout.item_mine_action:
                return ItemMineActionBinding.bind(view, bindingComponent);
            case R.layout.item_often_buy_product_rv:
                return ItemOftenBuyProductRvBinding.bind(view, bindingComponent);
            case R.layout.item_order_list:
                return ItemOrderListBinding.bind(view, bindingComponent);
            case R.layout.item_order_product_list:
                return ItemOrderProductListBinding.bind(view, bindingComponent);
            // item_payment_list is bound by PaymentListItemBinding. This is not the PaymentBinding
            // used for activity_payment above.
            case R.layout.item_payment_list:
                return PaymentListItemBinding.bind(view, bindingComponent);
            case R.layout.item_receive:
                return ReceiveItemBinding.bind(view, bindingComponent);
            case R.layout.item_receive_type:
                return ReceiveTypeItemBinding.bind(view, bindingComponent);
            // item_rv_test is bound by TestItemBinding, so neither Rv nor the item_ prefix appears
            // in the class name.
            case R.layout.item_rv_test:
                return TestItemBinding.bind(view, bindingComponent);
            case R.layout.item_select_pic:
                return SelectPicItemBinding.bind(view, bindingComponent);
            case R.layout.item_shop_cart:
                return ShopCartItemBinding.bind(view, bindingComponent);
            case R.layout.item_shop_cart_parent:
                return ShopCartParentItemBinding.bind(view, bindingComponent);
            case R.layout.item_submit_list:
                return ItemSubmitListBinding.bind(view, bindingComponent);
            case R.layout.item_submit_order_list:
                return ItemSubmitOrderListBinding.bind(view, bindingComponent);
            // layout_product_detail is a third product-detail layout, with its own
            // LayoutProductDetailBinding. It is different from both activity_product_detail and
            // activity_product_details.
            case R.layout.layout_product_detail:
                return LayoutProductDetailBinding.bind(view, bindingComponent);
            // layout_title_bar maps to LayoutTitleBarBinding like every other entry, through the
            // same bind call with the same component.
            case R.layout.layout_title_bar:
                return LayoutTitleBarBinding.bind(view, bindingComponent);
            // The pw_ layouts map to classes with a Pw prefix, such as PwAddAvatarBinding. The
            // layout name is kept word for word in the class name.
            case R.layout.pw_add_avatar:
                return PwAddAvatarBinding.bind(view, bindingComponent);
            case R.layout.pw_select_brand:
                return PwSelectBrandBinding.bind(view, bindingComponent);
            case R.layout.pw_share_type:
                return PwShareTypeBinding.bind(view, bindingComponent);
            case R.layout.share_activity:
                return ShareActivityBinding.bind(view, bindingComponent);
            // view_network_crashed is bound by NetworkCrashedBinding, which drops the view_ prefix
            // from the layout name.
            case R.layout.view_network_crashed:
                return NetworkCrashedBinding.bind(view, bindingComponent);
            // Reached for any id outside the 104 layouts above, including 0 and ids of layouts
            // that have no binding class here.
            default:
                // Returning null instead of throwing leaves it to the caller to decide what a
                // layout without a binding means. Callers have to check for null before using the
                // result.
                return null;
        }
    }

    /**
     * Turns the tag string found on a layout's root view back into its layout id, which
     * getDataBinder can then use. Only exact, case-sensitive matches count:
     * "layout/fragment_home_0" gives R.layout.fragment_home, while "layout/fragment_home_1" or
     * "Layout/fragment_home_0" give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A Java switch on a String calls hashCode on the tag first, so a null tag throws
        // NullPointerException instead of reaching the default.
        switch (tag) {
            // Each tag is "layout/", then the layout name, then "_0", and the case returns that
            // same layout's R id. The tags listed here have only the _0 suffix.
            case "layout/activity_ad_0":
                return R.layout.activity_ad;
            case "layout/activity_add_address_0":
                return R.layout.activity_add_address;
            case "layout/activity_add_bank_card_0":
                return R.layout.activity_add_bank_card;
            case "layout/activity_address_manager_0":
                return R.layout.activity_address_manager;
            case "layout/activity_address_select_0":
                return R.layout.activity_address_select;
            case "layout/activity_balance_0":
                return R.layout.activity_balance;
            case "layout/activity_bank_card_0":
                return R.layout.activity_bank_card;
            case "layout/activity_category_screen_0":
                return R.layout.activity_category_screen;
            case "layout/activity_collection_0":
                return R.layout.activity_collection;
            // The tag for the layout bound by CommentActivityBinding is built from the layout
            // name, activity_comment, not from the class name.
            case "layout/activity_comment_0":
                return R.layout.activity_comment;
            case "layout/activity_contact_service_0":
                return R.layout.activity_contact_service;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_guide_0":
                return R.layout.activity_guide;
            case "layout/activity_hot_product_0":
                return R.layout.activity_hot_product;
            case "layout/activity_invitation_code_0":
                return R.layout.activity_invitation_code;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_logistics_0":
                return R.layout.activity_logistics;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_message_0":
                return R.layout.activity_message;
            case "layout/activity_message_main_0":
                return R.layout.activity_message_main;
            case "layout/activity_month_income_0":
                return R.layout.activity_month_income;
            case "layout/activity_order_deal_list_0":
                return R.layout.activity_order_deal_list;
            // The first of the five layouts whose bindings use bindView. The tag lookup makes no
            // difference between them and the rest; only getDataBinder does.
            case "layout/activity_order_detail_0":
                return R.layout.activity_order_detail;
            case "layout/activity_order_list_0":
                return R.layout.activity_order_list;
            case "layout/activity_order_product_list_0":
                return R.layout.activity_order_product_list;
            case "layout/activity_order_search_list_0":
                return R.layout.activity_order_search_list;
            case "layout/activity_pay_result_0":
                return R.layout.activity_pay_result;
            case "layout/activity_payment_0":
                return R.layout.activity_payment;
            // The singular and plural product detail tags differ only by the letter before _0, and
            // each returns its own id.
            case "layout/activity_product_detail_0":
                return R.layout.activity_product_detail;
            // Must stay separate from the case above, because R.layout.activity_product_details
            // selects ActivityProductDetailsBinding in getDataBinder.
            case "layout/activity_product_details_0":
                return R.layout.activity_product_details;
            case "layout/activity_product_list_0":
                return R.layout.activity_product_list;
            case "layout/activity_promotion_0":
                return R.layout.activity_promotion;
            case "layout/activity_receive_0":
                return R.layout.activity_receive;
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/activity_search_result_0":
                return R.layout.activity_search_result;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_share_goods_0":
                return R.layout.activity_share_goods;
            case "layout/activity_share_poster_0":
                return R.layout.activity_share_poster;
            case "layout/activity_share_product_0":
                return R.layout.activity_share_product;
            case "layout/activity_submit_order_0":
                return R.layout.activity_submit_order;
            case "layout/activity_upload_business_card_0":
                return R.layout.activity_upload_business_card;
            case "layout/activity_verify_identity_0":
                return R.layout.activity_verify_identity;
            case "layout/activity_web_view_0":
                return R.layout.activity_web_view;
            case "layout/activity_welcome_0":
                return R.layout.activity_welcome;
            case "layout/activity_withdraw_0":
                return R.layout.activity_withdraw;
            case "layout/dialog_cart_msg_0":
                return R.layout.dialog_cart_msg;
            case "layout/dialog_make_sure_0":
                return R.layout.dialog_make_sure;
            case "layout/dialog_make_sure_input_0":
                return R.layout.dialog_make_sure_input;
            case "layout/dialog_message_0":
                return R.layout.dialog_message;
            case "layout/dialog_not_service_0":
                return R.layout.dialog_not_service;
            case "layout/dialog_not_vip_0":
                return R.layout.dialog_not_vip;
            case "layout/dialog_share_0":
                return R.layout.dialog_share;
            case "layout/dialog_update_0":
                return R.layout.dialog_update;
            // fragment_brand_child and fragment_brands, the next case, are separate tags for
            // separate layouts, even though their names share a prefix.
            case "layout/fragment_brand_child_0":
                return R.layout.fragment_brand_child;
            case "layout/fragment_brands_0":
                return R.layout.fragment_brands;
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/fragment_shop_cart_0":
                return R.layout.fragment_shop_cart;
            case "layout/fragment_vip_0":
                return R.layout.fragment_vip;
            case "layout/item_address_0":
                return R.layout.item_address;
            case "layout/item_address_select_0":
                return R.layout.item_address_select;
            case "layout/item_allorder_date_0":
                return R.layout.item_allorder_date;
            case "layout/item_balance_0":
                return R.layout.item_balance;
            case "layout/item_brand_banner_0":
                return R.layout.item_brand_banner;
            case "layout/item_brand_item_0":
                return R.layout.item_brand_item;
            case "layout/item_brand_product_rv_0":
                return R.layout.item_brand_product_rv;
            case "layout/item_brand_recommend_0":
                return R.layout.item_brand_recommend;
            case "layout/item_brand_recommend_header_0":
                return R.layout.item_brand_recommend_header;
            case "layout/item_brand_rv_0":
                return R.layout.item_brand_rv;
            case "layout/item_collection_product_rv_0":
                return R.layout.item_collection_product_rv;
            case "layout/item_guide_0":
                return R.layout.item_guide;
            case "layout/item_home_banner_0":
                return R.layout.item_home_banner;
            case "layout/item_home_buying_header_0":
                return R.layout.item_home_buying_header;
            case "layout/item_home_horizontal_buying_0":
                return R.layout.item_home_horizontal_buying;
            case "layout/item_home_hot_0":
                return R.layout.item_home_hot;
            case "layout/item_home_recommend_header_0":
                return R.layout.item_home_recommend_header;
            case "layout/item_home_recommend_rv_0":
                return R.layout.item_home_recommend_rv;
            case "layout/item_home_vertical_buying_0":
                return R.layout.item_home_vertical_buying;
            case "layout/item_hot_product_0":
                return R.layout.item_hot_product;
            case "layout/item_image_0":
                return R.layout.item_image;
            case "layout/item_letter_child_0":
                return R.layout.item_letter_child;
            case "layout/item_letter_parent_0":
                return R.layout.item_letter_parent;
            case "layout/item_message_0":
                return R.layout.item_message;
            case "layout/item_message_main_0":
                return R.layout.item_message_main;
            case "layout/item_mine_action_0":
                return R.layout.item_mine_action;
            case "layout/item_often_buy_product_rv_0":
                return R.layout.item_often_buy_product_rv;
            case "layout/item_order_list_0":
                return R.layout.item_order_list;
            case "layout/item_order_product_list_0":
                return R.layout.item_order_product_list;
            case "layout/item_payment_list_0":
                return R.layout.item_payment_list;
            case "layout/item_receive_0":
                return R.layout.item_receive;
            case "layout/item_receive_type_0":
                return R.layout.item_receive_type;
            case "layout/item_rv_test_0":
                return R.layout.item_rv_test;
            case "layout/item_select_pic_0":
                return R.layout.item_select_pic;
            case "layout/item_shop_cart_0":
                return R.layout.item_shop_cart;
            case "layout/item_shop_cart_parent_0":
                return R.layout.item_shop_cart_parent;
            case "layout/item_submit_list_0":
                return R.layout.item_submit_list;
            case "layout/item_submit_order_list_0":
                return R.layout.item_submit_order_list;
            // This tag is for layout_product_detail, the third product-detail layout, and returns
            // its own id.
            case "layout/layout_product_detail_0":
                return R.layout.layout_product_detail;
            case "layout/layout_title_bar_0":
                return R.layout.layout_title_bar;
            case "layout/pw_add_avatar_0":
                return R.layout.pw_add_avatar;
            case "layout/pw_select_brand_0":
                return R.layout.pw_select_brand;
            case "layout/pw_share_type_0":
                return R.layout.pw_share_type;
            case "layout/share_activity_0":
                return R.layout.share_activity;
            case "layout/view_network_crashed_0":
                return R.layout.view_network_crashed;
            // Any tag not listed, including the empty string, ends here.
            default:
                // 0 stands for not found. Android resource ids are never 0, so this value cannot
                // be confused with a listed layout, and passing it on to getDataBinder returns
                // null.
                return 0;
        }
    }
}
