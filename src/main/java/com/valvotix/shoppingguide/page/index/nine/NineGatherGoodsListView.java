/*
 * Gives NineGatherGoodsListPresenter the list to fill, the loading and error panels it toggles,
 * the refresh layout it stops after each load, and the float button parts that its initList passes
 * together to FloatCounter.attach.
 */
package com.valvotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The gather goods list screen as its presenter sees it.
 */
public interface NineGatherGoodsListView {

    Activity getCurrentActivity();

    RecyclerView getGoodsListRecycler();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatButtonBase();

    LinearLayout getFloatButtonNum();

    TextView getFloatButtonNumCurrent();

    TextView getFloatButtonNumTotal();

    LinearLayout getFloatButtonToTop();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();
}
