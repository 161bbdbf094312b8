/*
 * Exposes the views and Android handles that IndexDdqNewFragment hands to its presenter. These are
 * the loading and error-reload panels with their reload button, the host activity, and the child
 * fragment manager for nested fragments. They also include the tab background, the recycler
 * indicator and the pager.
 */
package com.valvotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqFragmentView {

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getErrorReloadButton();

    Activity getHostActivity();

    FragmentManager getChildManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();
}
