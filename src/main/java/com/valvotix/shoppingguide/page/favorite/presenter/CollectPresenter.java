package com.valvotix.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    /** Codes of loadData: the first load shows the loading panel, a refresh does not. */
    int LOAD_REFRESH = 70001;
    int LOAD_FIRST = 70002;

    /** Sets up the list and the clicks of the manage bar and the panels. */
    void init();

    /** Loads the logged-in user's favourites, or shows the not-logged-in panel. */
    void loadData(int code);
}
