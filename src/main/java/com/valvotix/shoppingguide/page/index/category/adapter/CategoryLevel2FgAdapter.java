/*
 * Gives the vertical category pager one page per level-1 category, each built by
 * CategoryLevel2Fragment.newInstance with its position and this adapter's page name.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager drop every
 * existing page and build new ones; setData relies on this when the list is swapped.
 */
package com.valvotix.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valvotix.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valvotix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * One page per level-1 category, showing its level-2 categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * Must not be null, because getCount reads its size.
     */
    private List<CategoryLevel1> list;
    private final DummyViewPager viewPager;
    private final String pageName;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> list, DummyViewPager viewPager, String pageName) {
        super(fm);
        this.list = list;
        this.viewPager = viewPager;
        this.pageName = pageName;
    }

    /** New categories make new pages; the pager goes back to the first, as the tabs do. */
    public void setData(List<CategoryLevel1> list) {
        this.list = list;
        notifyDataSetChanged();
        // Jumps to page 0 without animation, because false turns off the smooth scroll.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(list.get(position), position, pageName);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages after a data change,
        // rather than keeping fragments made for the old list.
        return POSITION_NONE;
    }
}
