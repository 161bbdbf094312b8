/*
 * Gives the pick presenter the pick page's grid list, its staggered layout manager and swipe
 * layout. It also exposes the home tab's title tabs and shared float views, which the presenter
 * drives for this page.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The home tab's pick page as HomePickPresenter fills it; the float views are the home tab's.
 */
public interface HomePickView {
    Activity getCurrentActivity();

    LinearLayout getTabBar();

    View getBannerBac();

    View getNorBac();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getHomePickBac();

    View getListView();

    View getSnapTop();

    View getSnapBottom();

    /**
     * Its parent frame also holds the error panel, which the presenter finds by id there.
     */
    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * While true, the presenter leaves the drag float view's visibility unchanged.
     */
    boolean isCategoryOpen();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    /**
     * Its click listener is set again to scroll this page's list to the top.
     */
    LinearLayout getFloatBtnToTop();

    RelativeLayout getTitleFindLayout();

    TextView getTitleFindText();

    View getTitleFindIndicator();

    RelativeLayout getTitlePickedLayout();

    TextView getTitlePickedText();

    View getTitlePickedIndicator();

    /**
     * Used to bring a pushed goods item to the top with zero offset.
     */
    StaggeredGridLayoutManager getLayoutManager();
}
