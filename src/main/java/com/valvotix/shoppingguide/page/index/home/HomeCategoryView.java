/*
 * Gives the category presenter one page's list, layout manager and swipe layout, the category id
 * and order bar used in requests, and the error panel with its reload button. It also exposes the
 * home tab's shared float views, which the presenter drives as this page's list scrolls.
 */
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
 * A category page of the home tab as HomeCategoryPresenter fills it; the float views are the home
 * tab's.
 */
public interface HomeCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * Sent as the cid parameter of every goods page request.
     */
    String getCategoryId();

    String getPageStat();

    View getSnapTop();

    View getSnapBottom();

    /**
     * Its spinner runs during a first load and stops when any page request ends.
     */
    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();

    /**
     * Shown by the presenter only once the list is past position 1.
     */
    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getErrorReloadLayout();

    /**
     * Its current order is sent as sort; a change reloads from page 1.
     */
    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
