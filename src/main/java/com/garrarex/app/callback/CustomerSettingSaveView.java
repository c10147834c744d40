/*
 * ItemView typed to CustomerSettingBean, plus a callback receiving a whole CustomerSettingBean.
 */
package com.garrarex.app.callback;

import com.garrarex.app.bean.CustomerSettingBean;

public interface CustomerSettingSaveView extends ItemView<CustomerSettingBean> {

    void saveCustomerSetting(CustomerSettingBean customerSetting);
}
