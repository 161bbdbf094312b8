package com.valvotix.shoppingguide.page.point.presenter;

public interface OrderListPresenter {

    /** Sets the list up: adapter, next page at the end, reload on error. */
    void init();

    /** Loads the tab's orders: 70004 first load, 70001 refresh, 70002 next page. */
    void loadData(int type);

    void hideErrorView();
}
