/*
 * REPLACEMENT, not the real library: the refresh callback of the swipe-to-load layout, written
 * from the app's calls.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
