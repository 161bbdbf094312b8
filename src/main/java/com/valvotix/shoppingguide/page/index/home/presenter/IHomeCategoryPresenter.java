package com.valvotix.shoppingguide.page.index.home.presenter;

/**
 * The logic of a home category page.
 */
public interface IHomeCategoryPresenter {
    /** The page is shown with its list at this position: the home float counter now serves this list. */
    void setPosition(int position);

    void initList();

    void initViews();

    /** Loads the first page; the code tells a first load from a refresh. */
    void loadData(int todo);
}
