/*
 * Pager adapter backed by two parallel lists. addFragment appends a fragment and its title
 * together, so one position indexes both in getItem and getPageTitle.
 */
package com.lanvano.supertoolkit.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的FragmentPagerAdapter，实现根据tag(位置)索引fragment<br>
 * 添加新的fragment时需要确保应用重启前和重启后位置一致，不然找到的fragment是错误的
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        // With this behaviour only the currently shown fragment is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Nothing here notifies the adapter, so an attached pager sees a new count only after the
     * caller calls notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
