package com.valvotix.shoppingguide.page.point.presenter;

public interface MyOrderPresenter {

    /** Search entry, reminder, and the order tabs from the server over their pages. */
    void init();
}
