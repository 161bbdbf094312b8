/*
 * Supplies the vertical tab layout with one freshly built tab per level-1 category. Each getTab
 * call inflates the tab item layout into a new TabView and sets the category's name. The image
 * view is revealed and loaded only when the category has a non-empty image url. The layout asks
 * for one tab per position when an adapter is set, and position indices match the list order.
 */
package com.valvotix.shoppingguide.page.index.category.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One tab per level-1 category: its name, and its image when it has one.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Activity activity;
    private final List<CategoryLevel1> list;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        CategoryLevel1 category = list.get(position);
        // TabView adds the checked state to its drawable state, so a background that varies by
        // state can mark the checked tab.
        TabView tab = new TabView(activity);
        tab.setBackgroundResource(R.drawable.category_tab_bac);
        // Passing true attaches the inflated item as a child of the tab, which is why the views
        // are found through the tab.
        LayoutInflater.from(activity).inflate(R.layout.item_category_tab, tab, true);
        ((TextView) tab.findViewById(R.id.tv_category_tab_name)).setText(category.getName());
        // With no image url, the image view is left as the layout defines it and nothing is
        // loaded.
        if (!TextUtils.isEmpty(category.getImage())) {
            ImageView image = (ImageView) tab.findViewById(R.id.img_category_tab);
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(category.getImage(), image, 0);
        }
        return tab;
    }
}
