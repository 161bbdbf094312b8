/*
 * Gives the order search presenter its host activity, the order number input, the search button
 * and a loading panel with its message text.
 */
package com.valvotix.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvotix.shoppingguide.ui.activity.base.BaseActivity;
import com.valvotix.shoppingguide.ui.widget.CleanableEditText;

/**
 * What the order search presenter reaches of its screen.
 */
public interface OrderSearchView {

    BaseActivity getBaseActivity();

    CleanableEditText getOrderNoEdit();

    LinearLayout getSearchButton();

    LinearLayout getLoadingLayout();

    TextView getProgressMessage();
}
