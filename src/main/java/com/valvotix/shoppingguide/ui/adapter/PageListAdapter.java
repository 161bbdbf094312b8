package com.valvotix.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The one pager adapter of the app's tab pagers: a list of pages and, for tab strips, their titles.
 */
public class PageListAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> pages;
    private final List<? extends CharSequence> titles;

    public PageListAdapter(FragmentManager manager, List<? extends Fragment> pages, List<? extends CharSequence> titles) {
        super(manager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
