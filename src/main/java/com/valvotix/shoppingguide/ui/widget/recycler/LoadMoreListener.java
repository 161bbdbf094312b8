package com.valvotix.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.valvotix.shoppingguide.ui.widget.FloatCounter;

/**
 * Asks for the next page when a list scrolls to its last item.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    protected abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (dy > 0 && adapter != null && FloatCounter.visibleRange(recyclerView.getLayoutManager())[1] >= adapter.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
