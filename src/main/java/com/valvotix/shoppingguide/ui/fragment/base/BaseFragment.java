package com.valvotix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the pages that live in a pager. The pager's user-visible hint drives onVisible /
 * onInvisible; lazyLoad runs from onVisible, and the subclass runs it again once its views are
 * prepared, so the first load happens when the page is both visible and prepared.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isLoaded;

    /** Creates the presenter; runs before any view exists. */
    public abstract void initPresenter();

    /** Inflates the page into rootView. */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs once the views are bound. */
    protected abstract void initView();

    /** Loads the page's data when it is visible and prepared. */
    protected abstract void lazyLoad();

    /** Hands a new intent (a push) on to the page. */
    public abstract void onNewIntent(Intent intent);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    /** Reads the arguments again where a recreated page lost them. */
    protected void restoreArguments() {
    }

    protected void onVisible() {
        restoreArguments();
        lazyLoad();
        isLoaded = true;
    }

    protected void onInvisible() {
    }

    protected void onShown() {
    }

    protected void onHidden() {
    }
}
