package com.valvotix.shoppingguide.page.index.nine.presenter;

/**
 * Fills a paged goods list: {@link #loadGoodsList} takes {@link #LOAD_REFRESH} (pulled to refresh),
 * {@link #LOAD_FIRST} (first load behind the loading panel) or {@link #LOAD_MORE} (the next page).
 */
public interface Presenter {
    int LOAD_REFRESH = 70001;
    int LOAD_FIRST = 70002;
    int LOAD_MORE = 70003;

    void initList();

    void loadGoodsList(int code);
}
