package com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of checkable tabs made by a {@link TabAdapter}; one tab is checked at a time.
 * A click on a tab selects it; the listeners hear of every selection and reselection.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableFrameLayout tabView, int position);

        void onTabReselected(CheckableFrameLayout tabView, int position);
    }

    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).getLayoutParams().height = height;
        }
        tabStrip.requestLayout();
    }

    /** Replaces the tabs with the adapter's and checks the first one without telling the listeners. */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (adapter.getCount() > 0) {
            check(0);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Checks the tab, scrolls it into view and tells the listeners; a position without a tab is ignored. */
    public void setTabSelected(int position) {
        CheckableFrameLayout tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        boolean reselected = position == selected;
        check(position);
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    private CheckableFrameLayout getTabAt(int position) {
        return (CheckableFrameLayout) tabStrip.getChildAt(position);
    }

    private void check(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        selected = position;
    }
}
