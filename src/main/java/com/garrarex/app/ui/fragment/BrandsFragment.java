package com.garrarex.app.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrarex.app.BaseApp;
import com.garrarex.app.R;
import com.garrarex.app.callback.BrandView;
import com.garrarex.app.databinding.FragmentBrandsBinding;
import com.garrarex.app.bean.brand.BrandBean;
import com.garrarex.app.presenter.BrandPresenter;
import com.garrarex.app.ui.adapter.TabPagerAdapter;
import com.garrarex.app.util.NetworkUtil;
import com.garrarex.app.ui.activity.MessageMainActivity;
import com.garrarex.app.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one BrandChildFragment tab per category returned by loadBrands.
 */
public class BrandsFragment extends BaseFragment implements BrandView {
    private FragmentBrandsBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the attached context rather than the passed inflater.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_brands, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BrandPresenter presenter = new BrandPresenter(context, this);
        presenter.loadBrands();
    }

    private void showBrands(BrandBean brandBean) {
        setupTabs(brandBean);
        // The search and message buttons get their listeners only after the brands load, so they
        // do nothing before that.
        initListeners();
    }

    private void initListeners() {
        binding.setOnSearchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(getActivity(), SearchActivity.class);
            }
        });
        binding.setOnMessageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityWithAnim(getActivity(), MessageMainActivity.class);
            }
        });
    }

    private void setupTabs(BrandBean brandBean) {
        final ViewPager viewPager = binding.viewPager;
        final TabLayout tabs = binding.tabLayout;
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // categoryList must be non-null; an empty list yields no pages. The same index i keeps
        // fragments, titles and tabs in the same order.
        for (int i = 0; i < brandBean.categoryList.size(); i++) {
            fragments.add(new BrandChildFragment());
            Bundle bundle = new Bundle();
            // The category id travels under the "brand_id" key that BrandChildFragment reads.
            bundle.putString("brand_id", brandBean.categoryList.get(i).category_id);
            fragments.get(i).setArguments(bundle);
            titles.add(brandBean.categoryList.get(i).category_name);
            tabs.addTab(tabs.newTab().setText(brandBean.categoryList.get(i).category_name));
        }
        // Using the child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabs.setupWithViewPager(viewPager);
        // Starts on the first category.
        viewPager.setCurrentItem(0, true);

        // Set the tab change listener
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMessageDot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) updateMessageDot();
    }

    @Override
    public void showItem(BrandBean brandBean) {
        showBrands(brandBean);
    }

    @Override
    public void showLoadingDialog() {
        showLoading3();
    }

    @Override
    public void hideLoadingDialog() {
        dismissLoading();
    }

    @Override
    public void showLoadingError(String msg) {
        // msg must be non-null. The exact text "402" opens the bottom dialog instead of a toast.
        if (msg.equals("402")) {
            showShareDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void finishLoadMore() {
        binding.networkDisconnectView.setVisibility(View.VISIBLE);
        TextView refreshTv = (TextView) binding.networkDisconnectView.findViewById(R.id.refresh_tv);
        // The listener is replaced on every call. With a connection, a tap hides the banner and
        // reloads the brands.
        refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    binding.networkDisconnectView.setVisibility(View.GONE);
                    new BrandPresenter(context, BrandsFragment.this).loadBrands();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        binding.networkDisconnectView.setVisibility(View.GONE);
    }

    /**
     * Reads the app-wide flag on each call, so the dot follows whatever value it holds at that
     * moment.
     */
    public void updateMessageDot() {
        if (BaseApp.allMessagesRead) {
            binding.notReadView.setVisibility(View.GONE);
        } else {
            binding.notReadView.setVisibility(View.VISIBLE);
        }
    }
}
