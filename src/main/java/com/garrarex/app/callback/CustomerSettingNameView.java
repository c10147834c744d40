/*
 * ItemView typed to CustomerSettingBean, plus a callback receiving a name string.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.CustomerSettingBean;

public interface CustomerSettingNameView extends ItemView<CustomerSettingBean> {

    void saveSettingName(String name);
}
