package com.valvotix.shoppingguide.page.mrbj.presenter;

/**
 * Fills a round's goods list page. {@link #loadData} takes {@link #LOAD_REFRESH} (pulled to
 * refresh) or {@link #LOAD_FIRST} (first load behind the skeleton).
 */
public interface GoodsListPresenter {
    int LOAD_REFRESH = 70001;
    int LOAD_FIRST = 70004;

    /** The page is shown with its list at the position: the header and footer follow it. */
    void updatePosition(int position);

    void init();

    void loadData(int code);
}
