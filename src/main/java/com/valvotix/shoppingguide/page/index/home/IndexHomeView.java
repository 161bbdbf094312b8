/*
 * Gives the home presenter the search box, the sign and message entries, the channel pager with
 * its tab strip and pop-up grid, the error panel and the float ad views.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.MyGridView;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The launcher's home tab as HomePresenter fills it.
 */
public interface IndexHomeView {
    /**
     * Shows the hot word whose assign is 1, when the server sends one.
     */
    TextView getTvSearchRecommend();

    RelativeLayout getRelativeSignBase();

    LinearLayout getLinearNotSignBase();

    LinearLayout getLinearSignBase();

    View getPlaceHolderView();

    View getMsgPointView();

    LinearLayout getStrategyLayout();

    LinearLayout getStrategyBtn();

    Activity getCurrentActivity();

    /**
     * Its child fragment manager hosts the channel pages; the pop-up ad shows only while this
     * fragment is added and not hidden.
     */
    Fragment getCurrentFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    /**
     * Filled with the channel names in pager order.
     */
    MyGridView getCategoryGrid();

    /**
     * Holds the reload button and is shown while the channel request fails.
     */
    LinearLayout getNetErrorLayout();

    LinearLayout getFloatBase();

    LinearLayout getFloatClose();

    SuperDraweeView getFloatContentImage();
}
