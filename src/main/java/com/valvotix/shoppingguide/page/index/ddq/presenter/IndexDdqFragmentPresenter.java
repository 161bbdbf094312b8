package com.valvotix.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqFragmentPresenter {

    /** Loads today's rounds and shows one goods page per round, the running round selected. */
    void loadPages();
}
