package com.valvotix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A scrolling tab strip (bound to a pager with setupWithViewPager) whose tab titles take one text
 * size when selected and another otherwise, and which brings the selected tab to rest at a set
 * offset from its left edge.
 */
public class CustomTabLayout extends TabLayout {

    private float normalTextSize = 14f;
    private float selectedTextSize = 14f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(final Tab tab) {
                applyTextSize(tab);
                // after the strip's own scroll animation, so the offset has the last word
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(((View) tab.view).getLeft() + scrollOffset, 0);
                    }
                }, 300);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTextSize(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Text sizes in sp of the titles of the other tabs and of the selected one. */
    public void setTabTextSize(float normal, float selected) {
        normalTextSize = normal;
        selectedTextSize = selected;
        for (int i = 0; i < getTabCount(); i++) {
            applyTextSize(getTabAt(i));
        }
    }

    /** Added to the selected tab's left edge (px) to give the strip's scroll position at rest. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    @Override
    public Tab newTab() {
        TextView title = new TextView(getContext());
        title.setId(android.R.id.text1);  // the tab writes its text into this view
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getTabTextColors());
        title.setTextSize(normalTextSize);
        return super.newTab().setCustomView(title);
    }

    private void applyTextSize(Tab tab) {
        if (tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextSize(tab.isSelected() ? selectedTextSize : normalTextSize);
        }
    }
}
