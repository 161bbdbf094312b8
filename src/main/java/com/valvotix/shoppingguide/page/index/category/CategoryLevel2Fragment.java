/*
 * A single page of the category pager. newInstance stores the level-1 category, the page position
 * and the parent page name in the arguments. initView reads the category back, fills the title and
 * the grid of its level-2 children, marks the page as prepared and calls lazyLoad. lazyLoad sends
 * the page-view track only when the inherited flags isVisibleToUser and isPrepared are both true,
 * so the call in initView counts only a page that is already visible. The nested adapter binds
 * each child's picture and name into a reused grid cell.
 */
package com.valvotix.shoppingguide.page.index.category;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the category tab: a level-1 category's name over the grid of its level-2 categories.
 */
public class CategoryLevel2Fragment extends BaseFragment {
    /**
     * Argument keys: newInstance writes them and initView and lazyLoad read them.
     */
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PARENT = "parent";

    private CategoryLevel1 category;

    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category, int position, String parentPageName) {
        Bundle args = new Bundle();
        // Stored as Serializable, which works because CategoryLevel1 and the CategoryLevel2 items
        // in its list both implement Serializable.
        args.putSerializable(KEY_CATEGORY, category);
        args.putInt(KEY_POSITION, position);
        args.putString(KEY_PARENT, parentPageName);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
    }

    @Override
    protected void initView() {
        // Read before isPrepared becomes true, so lazyLoad never reaches category while it is
        // still null.
        category = (CategoryLevel1) getArguments().getSerializable(KEY_CATEGORY);
        ((TextView) rootView.findViewById(R.id.tv_category_level2_title)).setText(category.getName());
        // A category with null children gets an empty grid instead of an adapter built on null.
        List<CategoryLevel2> children = category.getChildren() == null
                ? new ArrayList<CategoryLevel2>() : category.getChildren();
        ((GridView) rootView.findViewById(R.id.grid_category_level2)).setAdapter(new Level2Adapter(children));
        // Set only after the title and grid are filled, so lazyLoad tracks a page that is fully
        // set up.
        isPrepared = true;
        lazyLoad();
    }

    /** Records the page view once the page is both shown and ready. */
    @Override
    protected void lazyLoad() {
        // For example, a page built off screen tracks nothing from initView; a later lazyLoad
        // call, once isVisibleToUser is true, sends the track.
        if (isVisibleToUser && isPrepared) {
            // The position is sent as text, so position 2 becomes "2".
            PageTrackUtil.trackPage(getContext(), String.valueOf(getArguments().getInt(KEY_POSITION)),
                    getArguments().getString(KEY_PARENT), category.getName(), category.getId());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Static, so it holds no reference to the fragment, only to the list it was given.
     */
    private static class Level2Adapter extends BaseAdapter {
        private final List<CategoryLevel2> list;

        Level2Adapter(List<CategoryLevel2> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CategoryLevel2 getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when there is one and inflates a new cell only when there
            // is not.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.img_category_level2);
            String url = getItem(position).getImage();
            // The grid binds its cells again on every layout; a cell loads only a picture it lacks.
            if (!TextUtils.equals(url, (String) image.getTag())) {
                // The tag records which url the cell's image was loaded for, and the check above
                // compares against it.
                image.setTag(url);
                // Cleared first so a reused cell does not show the previous item's picture while
                // the new one loads.
                image.setImageDrawable(null);
                ImageLoader.load(url, image, 4);
            }
            ((TextView) view.findViewById(R.id.tv_category_level2_name)).setText(getItem(position).getName());
            return view;
        }
    }
}
