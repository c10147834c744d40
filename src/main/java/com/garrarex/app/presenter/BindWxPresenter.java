/*
 * Backs a customer settings screen. The constructor shows the channel and version labels from
 * CustomerRepository and requests customer info, whose result reaches showCustomerSetting through
 * this presenter's showItem. Phone and WeChat code changes use the same updateCustomerInfo call,
 * with the other field passed as null. bindWx, logout and checkPushId each drive one separate
 * action and report to the view.
 */
package com.garrarex.app.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.garrarex.app.R;
import com.garrarex.app.api.CustomerRepository;
import com.garrarex.app.bean.BaseBean;
import com.garrarex.app.bean.BindWxBean;
import com.garrarex.app.bean.CustomerSettingBean;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.callback.CustomerSettingView;
import com.garrarex.app.callback.ItemView;
import com.garrarex.app.util.CacheUtils;
import com.garrarex.app.util.PreferenceUtil;
import com.garrarex.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class BindWxPresenter implements ItemView<CustomerSettingBean> {
    private Context context;
    private CustomerSettingView view;
    private CustomerRepository model;

    public BindWxPresenter(Context context, CustomerSettingView view) {
        this.context = context;
        this.view = view;
        model = new CustomerRepository(context);
        view.showSettingError(model.getChannel());
        model.updateCustomerInfo(null, null, this);
        view.showSettingSaved(model.getVersionLabel());
    }

    public void bindWx(String code) {
        model.bindWeChat(code, new ItemView<BindWxBean>() {
            @Override
            public void showItem(BindWxBean data) {
                // Only the success path records the "wx_lock" preference; errors just go to
                // showLoadingError and leave the flag unchanged.
                PreferenceUtil.getInstance(context).putBoolean("wx_lock", true);
                view.showSettingInfo(context.getString(R.string.bind_success));
            }

            @Override
            public void showLoadingDialog() {
                view.showLoadingDialog();
            }

            @Override
            public void hideLoadingDialog() {
                view.hideLoadingDialog();
            }

            @Override
            public void showLoadingError(String error) {
                view.showLoadingError(error);
            }
        });
    }

    public void setWxCode(String code) {
        model.updateCustomerInfo(null, code, this);
    }

    public void setPhone(String phone) {
        model.updateCustomerInfo(phone, null, this);
    }

    /**
     * Clears cookies and cache, shows the channel label again, and posts a "restart_vip_fragment"
     * event on the default EventBus; no server call is made here.
     */
    public void logout() {
        CacheUtils.clearCookies(context);
        CacheUtils.clearCache(context);
        view.showSettingError(model.getChannel());
        EventBus.getDefault().post(new EventMessageBean<>("restart_vip_fragment"));
    }

    /**
     * With an empty JPush registration ID the loading is hidden at once; otherwise it is hidden
     * only after unregisterPush succeeds. The inner callback's loading and error methods do
     * nothing, so on failure hideSettingLoading is not called from here.
     */
    public void checkPushId() {
        if (!StringUtil.isNotEmpty(JPushInterface.getRegistrationID(context))) {
            view.hideSettingLoading();
        } else {
            model.unregisterPush(new ItemView<BaseBean>() {
                @Override
                public void showItem(BaseBean data) {
                    view.hideSettingLoading();
                }

                @Override
                public void showLoadingDialog() {

                }

                @Override
                public void hideLoadingDialog() {

                }

                @Override
                public void showLoadingError(String error) {

                }
            });
        }
    }

    @Override
    public void showLoadingDialog() {
        view.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        view.hideLoadingDialog();
    }

    @Override
    public void showLoadingError(String error) {
        view.showLoadingError(error);
    }

    @Override
    public void showItem(CustomerSettingBean data) {
        view.showCustomerSetting(data);
    }
}
