package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valvotix.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * A web column page of the home tab as WebColumnPresenter fills it.
 */
public interface WebColumnView {
    Activity getCurrentActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    /** The column's URL parameter, which names its page on the server. */
    String getPageParam();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
