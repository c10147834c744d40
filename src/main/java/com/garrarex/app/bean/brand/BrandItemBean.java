/*
 * Names a category group and lists its child categories as BrandItemChildBean entries.
 */
package com.garrarex.app.bean.brand;

import java.util.List;

public class BrandItemBean {

    public String category_name;
    public List<BrandItemChildBean> childList;
}
