package com.valvotix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {
    int CODE_REFRESH = 70001;
    int CODE_FIRST_LOAD = 70004;

    /** The list's first visible position; the tab's float views follow the visible page. */
    void setCurrentPosition(int position);

    /** Joins the list to the tab's float counter and the page's error panel. */
    void prepareList();

    /** Loads the round's goods: {@link #CODE_FIRST_LOAD} (loading panel) or {@link #CODE_REFRESH} (pulled to refresh). */
    void requestData(int code);
}
