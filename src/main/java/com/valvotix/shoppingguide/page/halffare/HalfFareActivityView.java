/*
 * Declares what a half-fare screen host must expose: its tab layout, view pager, title-bar
 * containers and action button, plus the hosting base activity, so other code can drive them
 * through this one contract.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 每日半价-view
 */
public interface HalfFareActivityView {

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    BaseFgActivity getBaseActivity();

    LinearLayout getLeftContainer();

    LinearLayout getRightContainer();

    Button getActionButton();

    RelativeLayout getTitleContainer();
}
