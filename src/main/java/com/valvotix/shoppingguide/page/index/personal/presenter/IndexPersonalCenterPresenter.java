package com.valvotix.shoppingguide.page.index.personal.presenter;

public interface IndexPersonalCenterPresenter {

    /** First load: the user part and the configured part. */
    void loadData();

    /** The user, the sign state, points and estimated income. */
    void refreshData();

    /** The configured activity image and the three tool grids. */
    void refreshExtraData();
}
