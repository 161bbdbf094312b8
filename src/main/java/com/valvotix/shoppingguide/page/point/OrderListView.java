/*
 * Gives an order list presenter the host activity, the tab it lists, and the page's list, refresh
 * and panel views.
 */
package com.valvotix.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvotix.shoppingguide.page.point.bean.OrderTabBean;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * What the order list presenter reaches of a tab's page (MyOrderListFragment and
 * MyOrderListLocalFragment).
 */
public interface OrderListView {

    Activity getHostActivity();

    /**
     * A null here is read as the page's views being gone, and late responses are then discarded.
     */
    BetterRecyclerView getRecyclerView();

    OrderTabBean getTabBean();

    /**
     * Turned into the status parameter of each order request.
     */
    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getRefreshLayout();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getRetryButton();
}
