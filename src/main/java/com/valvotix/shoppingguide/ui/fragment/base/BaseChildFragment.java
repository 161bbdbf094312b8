package com.valvotix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the launcher's tab fragments. The launcher shows and hides them, which drives
 * onVisible / onInvisible and onShow / onHide; a tab that is added shown is visible at once.
 */
public abstract class BaseChildFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean isLoaded;

    /** Creates the presenter; runs before any view exists. */
    public void initPresenter() {
    }

    /** Inflates the tab into rootView. */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs once the views are bound. */
    protected abstract void initData();

    /** Loads the tab's data when it is visible and prepared. */
    protected abstract void lazyLoad();

    /** Hands a new intent (a push) on to the tab. */
    public abstract void onNewIntent(Intent intent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        isVisibleToUser = !isHidden();
        initPresenter();
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        onFragmentReady();
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
        if (hidden) {
            onHide();
            onInvisible();
        } else {
            onShow();
            onVisible();
        }
    }

    /** Runs after the views are bound and the data step has run. */
    public void onFragmentReady() {
    }

    protected void onVisible() {
        lazyLoad();
        isLoaded = true;
    }

    protected void onInvisible() {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    public Activity getCurrentActivity() {
        return activity;
    }
}
