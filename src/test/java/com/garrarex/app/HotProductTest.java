/*
 * Opens the hot product list as a logged-in customer and reads its rows through the generated
 * ItemHotProductBinding. It checks the three actions a row offers: the cover of a single-SKU
 * product adds it to the cart, its name opens the product detail, and the cover of a product with
 * several SKUs opens a dialog that validates the quantity.
 */
package com.garrarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.databinding.ItemHotProductBinding;
import com.garrarex.app.ui.activity.HotProductActivity;
import com.garrarex.app.ui.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J8: the hot list, opening a product, adding one to the cart. */
public class HotProductTest extends ShopTestBase {

    @Test
    public void hotListOpensAProductAndAddsOneToTheCart() {
        logIn();
        HotProductActivity screen = Robolectric.buildActivity(HotProductActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.hotProduct_rv);
        // The first page holds ten rows; binding before they arrive would read an empty list.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ItemHotProductBinding top = DataBindingUtil.bind(rowView(list, 0));
        assertEquals("贝乐婴儿湿巾", top.tvName.getText().toString());
        assertEquals("¥39.90", top.tvSellPrice.getText().toString());

        // Row 0's cover puts SKU 5017 straight into the cart with no dialog. The same id is what
        // the detail screen receives below.
        top.ivCover.performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopCartManager.getInstance().containsSku("5017"));

        tapIn(top.getRoot(), "贝乐婴儿湿巾");
        Intent next = nextScreen();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5017", next.getStringExtra("product_id"));

        // A product with several SKUs opens the SKU dialog, which refuses a quantity over 8 digits.
        DataBindingUtil.<ItemHotProductBinding>bind(rowView(list, 2)).ivCover.performClick();
        android.view.View sku = shownDialog().getWindow().getDecorView();
        ((android.widget.TextView) sku.findViewById(R.id.amount_edit)).setText("12345678901");
        tapIn(sku, screen.getString(R.string.sure));
        assertEquals("购买数量不能大于8位数 ", ShadowToast.getTextOfLatestToast());
    }
}
