/*
 * Hosts the five-tab home screen. Each tab's fragment is created on first use inside content_fl
 * and then swapped with hide and show, so each fragment keeps its state. UpdatePresenter, created
 * in onCreate with this activity as its CartView, checks for an app update and drives the update
 * dialogs through setCartItemCount and removeCartItem. Clicks on the first two tabs also go
 * through the presenter. An EventBus subscription lets other screens refresh the cart badge,
 * cancel the presenter's requests or discard the VIP fragment.
 */
package com.garrarex.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garrarex.app.R;
import com.garrarex.app.api.ShopCartManager;
import com.garrarex.app.bean.EventMessageBean;
import com.garrarex.app.bean.ShopCartBean;
import com.garrarex.app.bean.ShopCartItemBean;
import com.garrarex.app.callback.CartView;
import com.garrarex.app.databinding.ActivityMainBinding;
import com.garrarex.app.presenter.UpdatePresenter;
import com.garrarex.app.ui.fragment.BrandsFragment;
import com.garrarex.app.ui.fragment.HomeFragment;
import com.garrarex.app.ui.fragment.MineFragment;
import com.garrarex.app.ui.fragment.ShopCartFragment;
import com.garrarex.app.ui.fragment.VipWebFragment;
import com.garrarex.app.ui.widget.TabView;
import com.garrarex.app.ui.widget.dialog.NotVipDialog;
import com.garrarex.app.ui.widget.dialog.ProgressDialog;
import com.garrarex.app.util.ApkUtils;
import com.garrarex.app.util.DialogUtils;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.util.PreferenceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener,CartView {
    private ActivityMainBinding binding;

    private UpdatePresenter presenter;
    private HomeFragment homeFragment;
    private BrandsFragment brandsFragment;
    private VipWebFragment vipFragment;
    private ShopCartFragment shopCartFragment;
    private MineFragment mineFragment;
    private long lastBackPressTime;


    /**
     * Created once, on first use, by showCartEmpty and reused afterwards.
     */
    private NotVipDialog confirmDialog;
    /**
     * Each setCartItemCount call replaces this dialog, and removeCartItem writes progress to
     * whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Tab index 0–4, starting at 0. hideCurrentFragment reads it before setCartCount overwrites
     * it.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Registration here is paired with unregistration in onDestroy, so eventAction receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        initListeners();
        presenter = new UpdatePresenter(this, this);
        presenter.checkUpdate();
        initJPush();
    }

    private void initListeners() {
        binding.setClickListener(this);
        // Clears the stored "web" value each time the activity is created.
        PreferenceUtil.getInstance(this).putString("web","");
    }

    private void initJPush() {
        // Turns push debug logging off, initializes the push SDK and calls resumePush so that
        // delivery is active.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounting on every resume keeps the badge current after the cart changes on another
        // screen.
        refreshShopCartCount();
    }

    public void refreshShopCartCount() {
        List<ShopCartBean> shopCartList = ShopCartManager.getCartList();
        int count = 0;
        // Sums item quantities, not rows. For example, items with num 3 and 98 give 101, which
        // shows the over-99 string instead of the number; a total of 0 hides the badge.
        for (ShopCartBean bean : shopCartList) {
            for (ShopCartItemBean shopCartItemBean : bean.list) {
                count += shopCartItemBean.num;
            }
        }
        if (count == 0) {
            binding.shopCartNumTv.setVisibility(View.GONE);
        } else if (count > 99) {
            binding.shopCartNumTv.setVisibility(View.VISIBLE);
            binding.shopCartNumTv.setText(R.string.shop_cart_size_more_than_99);
        } else {
            binding.shopCartNumTv.setVisibility(View.VISIBLE);
            binding.shopCartNumTv.setText(String.valueOf(count));
        }
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly. Messages other than
     * the three below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAction(EventMessageBean eventBean) {
        switch (eventBean.message) {
            case "home_change_shop_cart_num":
                refreshShopCartCount();
                break;
            case "register_j_push":
                presenter.cancelRequests();
                break;
            case "restart_vip_fragment":
                // Only a VIP tab that was opened has a fragment to remove.
                if (vipFragment != null) getSupportFragmentManager().beginTransaction()
                        .remove(vipFragment).commitAllowingStateLoss();
                // Nulling the field makes the next selection of tab 2 create and add a new
                // VipWebFragment.
                vipFragment = null;
                break;
        }
    }

    @Override
    public void showItem(Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeTab_tv:
                // The first two tabs go through the presenter, while the other three switch
                // directly through setCartCount.
                presenter.navigateByRank(0);
                break;
            case R.id.brandsTab_tv:
                presenter.navigateByRank(1);
                break;
            case R.id.vipTab_tv:
                setCartCount(2);
                break;
            case R.id.shopCartTab_tv:
                setCartCount(3);
                break;
            case R.id.mineTab_tv:
                setCartCount(4);
                break;
            default:
                break;
        }
    }

    /**
     * 设置主界面选择索引
     *
     * @param index 索引值
     */
    @Override
    public void setCartCount(int index) {
        // Switches tabs in one transaction: hide the current fragment, create and add the target
        // on first use, show it and highlight its TabView. For example, going from 0 to 3 hides
        // homeFragment, adds a ShopCartFragment if none exists and selects tabMessage. An unknown
        // index hides the current fragment and shows nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragment(transaction);
        // Assigned only after hideCurrentFragment, which must still see the previous tab.
        currentTab = index;
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content_fl, homeFragment);
                }
                transaction.show(homeFragment);
                updateTabSelection(binding.tabCategory);
                break;
            case 1:
                if (brandsFragment == null) {
                    brandsFragment = new BrandsFragment();
                    transaction.add(R.id.content_fl, brandsFragment);
                }
                transaction.show(brandsFragment);
                updateTabSelection(binding.tabHome);
                break;
            case 2:
                if (vipFragment == null) {
                    vipFragment = new VipWebFragment();
                    transaction.add(R.id.content_fl, vipFragment);
                }
                transaction.show(vipFragment);
                updateTabSelection(binding.tabMine);
                break;
            case 3:

                if (shopCartFragment == null) {
                    shopCartFragment = new ShopCartFragment();
                    transaction.add(R.id.content_fl, shopCartFragment);
                }
                transaction.show(shopCartFragment);
                updateTabSelection(binding.tabMessage);
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content_fl, mineFragment);
                }
                transaction.show(mineFragment);
                updateTabSelection(binding.tabShopCart);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, though the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showCartEmpty() {
        if (confirmDialog == null) {
            confirmDialog = DialogUtils.createOptionDialog(MainActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's action opens tab 2 and closes the dialog.
                    setCartCount(2);
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }


    @Override
    public void setCartItemCount(final int type, final String content) {
        switch (type) {
            case 1:
                // Type 1 builds a forced-update dialog. Its action starts the download once, and
                // the isDownloading flag stops further taps from starting another.
                progressDialog = DialogUtils.createItemDialog(this, 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!progressDialog.isDownloading()) {
                            presenter.downloadApk(type, content);
                            progressDialog.setDownloading(true);
                        }
                    }
                });
                progressDialog.setForceUpdate(true);
                progressDialog.show();
                break;
            case 2:
                // Type 2 is the same dialog without the forced-update flag.
                progressDialog = DialogUtils.createItemDialog(this, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!progressDialog.isDownloading()) {
                            presenter.downloadApk(2, content);
                            progressDialog.setDownloading(true);
                        }
                    }
                });
                progressDialog.show();
                break;
            case 3:
                // Type 3 shows the dialog at full progress; its action installs the APK file
                // resolved from content and then dismisses. Other types do nothing.
                progressDialog = DialogUtils.createItemDialog(this, 3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApkUtils.installApk(MainActivity.this, ApkUtils.getApkFile(content));
                        progressDialog.dismiss();
                    }
                });
                progressDialog.setProgress(100);
                progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeCartItem(int progress) {
        // Requires an earlier setCartItemCount call, because progressDialog is assigned only
        // there.
        progressDialog.setProgress(progress);
    }

    private void hideCurrentFragment(FragmentTransaction transaction) {
        // Tabs that were never opened have a null fragment and are skipped.
        switch (currentTab) {
            case 0:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                break;
            case 1:
                if (brandsFragment != null) {
                    transaction.hide(brandsFragment);
                }
                break;
            case 2:
                if (vipFragment != null) {
                    transaction.hide(vipFragment);
                }
                break;
            case 3:
                if (shopCartFragment != null) {
                    transaction.hide(shopCartFragment);
                }
                break;
            case 4:
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            default:
                break;
        }
    }

    private void updateTabSelection(TabView view) {
        // Clears all five TabViews before selecting one, so exactly one stays highlighted.
        // setCartCount maps index 0 to tabCategory, 1 to tabHome, 2 to tabMine, 3 to tabMessage
        // and 4 to tabShopCart.
        binding.tabCategory.setSelect(false);
        binding.tabHome.setSelect(false);
        binding.tabMine.setSelect(false);
        binding.tabMessage.setSelect(false);
        binding.tabShopCart.setSelect(false);
        view.setSelect(true);
        scaleAnimation(view);
    }

    public void scaleAnimation(View view) {
        // Plays the tab_home animation on the tab each time it is chosen.
        Animation animation=AnimationUtils.loadAnimation(this,R.anim.tab_home);
        view.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long t = System.currentTimeMillis();
            // A press more than 2000 ms after the last one only shows a toast and is consumed. A
            // second press within that window ends the whole process with System.exit instead of
            // finishing activities.
            if (t - lastBackPressTime > 2000) {
                showToast( getString(R.string.one_more_click_close_app));
                lastBackPressTime = t;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check avoids unregistering an object that EventBus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void showLoadingDialog() {
         showLoading2();
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showLoadingError(String error) {
        // Only an error of exactly "402" opens the inherited error dialog; other text becomes a
        // toast.
        if (error.equals("402")){
            showErrorDialog();
        }else {
            showToast((CharSequence) error);
        }
    }

    @Override
    public void finishLoadMore() {
        // Shows the disconnect panel and rebinds its retry button. A retry with a network hides
        // the panel and asks the presenter for rank 0, the same call the home tab makes.
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        ((TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    presenter.navigateByRank(0);
                } else {
                    showToast( getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }
}
