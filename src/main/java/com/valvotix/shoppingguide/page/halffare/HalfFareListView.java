/*
 * Contract through which a goods list presenter reaches a list fragment's widgets and page data.
 * HalfFareNewGoodsListFragment implements it; its list, refresh, empty, error and skeleton views
 * are its own, while its header and footer getters forward to HalfFareNewActivity.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareListView {

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRushBuyRound();

    String getRoundShow();

    /**
     * Statistics page name, which the implementing fragment builds from its source page and round
     * label.
     */
    String getPageKey();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getHeaderLayout();

    LinearLayout getFooterLayout();

    TextView getHeaderTitle();

    TextView getHeaderSubtitle();

    LinearLayout getHeaderContainer();

    LinearLayout getErrorReloadLayout();

    ConstraintLayout getSkeletonRoot();

    Button getBtnErrorReload();

    Activity getHostActivity();
}
