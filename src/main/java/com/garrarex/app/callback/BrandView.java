/*
 * Joins ItemView typed to BrandBean with RefreshableView, and adds no methods.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.brand.BrandBean;

public interface BrandView extends ItemView<BrandBean>, RefreshableView {

}
