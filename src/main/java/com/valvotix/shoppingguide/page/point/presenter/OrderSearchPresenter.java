package com.valvotix.shoppingguide.page.point.presenter;

public interface OrderSearchPresenter {

    /** Hides the loading panel and looks the typed order number up when search is pressed. */
    void initView();
}
