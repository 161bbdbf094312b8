/*
 * Gives the my-orders presenter its host activity, the fragment manager for the tab pages, and the
 * views it wires up.
 */
package com.valvotix.shoppingguide.page.point;

import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.dtk.lib_view.MarqueeTextView;
import com.valvotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * What the my-orders presenter reaches of its screen.
 */
public interface MyOrderActivityView {

    BaseFgActivity getHostActivity();

    FragmentManager getPagerFragmentManager();

    /**
     * Tapping this container opens the order search screen; the presenter makes getRightHolder
     * visible so it shows.
     */
    LinearLayout getRightButtonContainer();

    LinearLayout getRightHolder();

    LinearLayout getRemindLayout();

    MarqueeTextView getRemindTextView();

    LinearLayout getRemindCloseLayout();

    /**
     * Bound to the pager only after the tabs arrive.
     */
    MagicIndicator getMagicIndicator();

    HackyViewPager getViewPager();

    LinearLayout getQsLayout();
}
