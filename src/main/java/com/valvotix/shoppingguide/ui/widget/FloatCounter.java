/*
 * Listens to a goods list's scrolling and drives a floating counter. The base shows once the first
 * visible item is past position 0. While the list moves, "last visible + 1 / item count" shows; at
 * rest the to-top button replaces it. visibleRange handles both linear and staggered layouts, and
 * LoadMoreListener also uses it to find the last visible item.
 */
package com.valvotix.shoppingguide.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

/**
 * The float counter of a goods list: once the list leaves its top it shows "position / total"
 * while scrolling and the to-top button at rest; the button scrolls back to the top.
 */
public class FloatCounter extends RecyclerView.OnScrollListener {

    /**
     * The outer container, shown only away from the top.
     */
    private final View base;
    /**
     * The "current / total" group, shown while scrolling.
     */
    private final View num;
    private final TextView current;
    private final TextView total;
    private final View toTop;

    private FloatCounter(View base, View num, TextView current, TextView total, View toTop) {
        this.base = base;
        this.num = num;
        this.current = current;
        this.total = total;
        this.toTop = toTop;
    }

    /**
     * The only way to create a counter: it registers the listener and wires the to-top button to
     * jump to position 0 without animation.
     */
    public static void attach(final RecyclerView list, View base, View num, TextView current, TextView total, View toTop) {
        list.addOnScrollListener(new FloatCounter(base, num, current, total, toTop));
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
            }
        });
    }

    /** The first and last visible positions of any of the app's list layouts. */
    public static int[] visibleRange(RecyclerView.LayoutManager manager) {
        // A staggered grid reports one position per span. The range is the smallest first and
        // largest last across spans; for example, firsts {4, 5} and lasts {10, 11} give {4, 11}.
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) manager;
            int[] first = grid.findFirstVisibleItemPositions(null);
            int[] last = grid.findLastVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            int max = -1;
            for (int i = 0; i < first.length; i++) {
                min = Math.min(min, first[i]);
                max = Math.max(max, last[i]);
            }
            return new int[]{min, max};
        }
        // Any other manager is cast to LinearLayoutManager, which also covers GridLayoutManager as
        // its subclass.
        LinearLayoutManager linear = (LinearLayoutManager) manager;
        return new int[]{linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition()};
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int[] range = visibleRange(recyclerView.getLayoutManager());
        // Index 0 is at the top, so the whole counter stays hidden there.
        base.setVisibility(range[0] > 0 ? View.VISIBLE : View.GONE);
        // Positions count from 0, so this shows a count: last visible 11 reads "12".
        current.setText(String.valueOf(range[1] + 1));
        // A list without an adapter shows a total of 0.
        total.setText(String.valueOf(recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount()));
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle means the list has stopped, so the counter gives way to the to-top button. Any
        // other state shows the counter.
        boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
        num.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
