/*
 * Exposes what a list presenter reads from one round's page: the round bean, the pull-to-refresh
 * layout, the list and its layout manager, and the empty, error and loading panels.
 * IndexDdqNewListFragment answers the floating-button, coordinator and app bar getters from static
 * fields of IndexDdqNewFragment.
 */
package com.valvotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    Button getErrorReloadButton();

    RushBuyRoundBean getRoundBean();

    /**
     * IndexDdqNewListFragment returns null from this and the next two getters, so callers must
     * cope with a missing label, subtitle and time text.
     */
    String getRoundLabel();

    String getRoundSubtitle();

    String getRoundTimeText();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    BetterRecyclerView getRecyclerGoodsList();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Activity getHostActivity();
}
