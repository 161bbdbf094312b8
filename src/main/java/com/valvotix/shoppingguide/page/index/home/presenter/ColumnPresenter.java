package com.valvotix.shoppingguide.page.index.home.presenter;

/**
 * The logic of a home web column page.
 */
public interface ColumnPresenter {
    void init();

    void loadData();
}
