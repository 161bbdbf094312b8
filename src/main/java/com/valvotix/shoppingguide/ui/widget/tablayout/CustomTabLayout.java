package com.valvotix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's tab strip: a TabLayout whose tabs take one text size when selected and another
 * otherwise, and whose scrolls to the selected tab are shifted by a scroll offset in pixels.
 */
public class CustomTabLayout extends TabLayout {

    private float normalTextSize = 14f;
    private float selectedTextSize = 14f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyTextSizes();
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Text sizes in sp of the unselected and the selected tabs. */
    public void setTabTextSize(float normal, float selected) {
        normalTextSize = normal;
        selectedTextSize = selected;
        applyTextSizes();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTextSizes();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x + scrollOffset, y);
    }

    private void applyTextSizes() {
        ViewGroup strip = (ViewGroup) getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tabView = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tabView.getChildCount(); j++) {
                if (tabView.getChildAt(j) instanceof TextView) {
                    ((TextView) tabView.getChildAt(j)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            i == getSelectedTabPosition() ? selectedTextSize : normalTextSize);
                }
            }
        }
    }
}
