package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A category page of the home tab as HomeCategoryPresenter fills it. The float views are the home
 * tab's: the float ad (getErrorLayout), the counter button (getErrorRelativeLayout), its number part
 * (getTopLayout, getTitleView current, getSubtitleView total) and its to-top part (getBottomLayout).
 */
public interface HomeCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getPageStat();

    View getHeaderView();

    View getFooterView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getErrorLayout();

    RelativeLayout getErrorRelativeLayout();

    LinearLayout getTopLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getBottomLayout();

    LinearLayout getErrorReloadLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
