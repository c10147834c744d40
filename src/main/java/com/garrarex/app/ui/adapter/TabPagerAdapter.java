/*
 * Supplies fragments and their tab titles to a ViewPager, pairing the two lists by index. The page
 * count comes from the titles list, so the fragments list has to hold at least as many entries as
 * titles.
 */
package com.garrarex.app.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garrarex.app.util.CollectionUtil;

import java.util.List;

/**
 * 描述 Tab分页适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * 分页构造
     *
     * @param fragmentManager 碎片管理者
     * @param fragments       碎片
     * @param titles          标题
     */
    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes fragments with a position that getCount bounds by the titles list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Count comes from the titles list, not fragments.
        return CollectionUtil.sizeOf(titles);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are paired with fragments by the same index.
        return titles.get(position);
    }
}
