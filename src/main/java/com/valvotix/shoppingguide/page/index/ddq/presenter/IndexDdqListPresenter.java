package com.valvotix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    /** The list's first visible position; the tab's float views follow the visible page. */
    void setCurrentPosition(int position);

    /** Joins the list to the tab's float counter and the page's error panel. */
    void prepareList();

    /** Loads the round's goods: 70004 the first load (loading panel), 70001 a pull to refresh. */
    void requestData(int code);
}
