/*
 * Builds one page of the nine tab from a nine category passed in its arguments, and backs it with
 * a NineGatherGoodsListPresenter that pages the "nine/goods" route with the category's id as
 * "cid". The page's list and its loading and error panels come from its own layout. The refresh
 * layout and float button parts are the static ones of IndexNineNewFragment, so every page drives
 * the same controls. The first load waits until the page is both prepared and visible, and an
 * adapter on the list marks the page as loaded, which gates both lazyLoad and refresh.
 */
package com.valvotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.nine.bean.NineBean;
import com.valvotix.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.valvotix.shoppingguide.page.index.nine.presenter.Presenter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;

/**
 * A page of the nine tab: one nine category's goods. It shares the tab's refresh layout and float
 * button, and has its own loading and error panels.
 */
public class NineNewGoodsListFragment extends BaseFragment implements NineGatherGoodsListView {

    private Presenter presenter;
    private RecyclerView recyclerGoodsList;

    public static NineNewGoodsListFragment newInstance(NineBean.Category category) {
        Bundle bundle = new Bundle();
        // The category travels as a Serializable argument, which Category implements, and
        // initPresenter reads it back under the same key.
        bundle.putSerializable("category", category);
        NineNewGoodsListFragment fragment = new NineNewGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        NineBean.Category category = (NineBean.Category) getArguments().getSerializable("category");
        presenter = new NineGatherGoodsListPresenter(this, "nine/goods", "cid", category.id);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_new_goods_list, container, false);
        recyclerGoodsList = (RecyclerView) rootView.findViewById(R.id.swipe_target);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
        // Marks the views as built; if the page is already visible, the following lazyLoad starts
        // its first load, otherwise that load waits for a later lazyLoad call with both flags set.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // initList sets the adapter, so this branch runs once per page; a later visit only
            // re-points the shared to-top button.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.loadGoodsList(Presenter.LOAD_FIRST);
            } else {
                // the tab's one to-top button serves the page shown
                getFloatButtonToTop().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerGoodsList.scrollToPosition(0);
                    }
                });
            }
        }
    }

    /** Reloads the page's goods, if it has loaded them. */
    public void refresh() {
        // The list is null before createView and has no adapter before the first load, so
        // refreshing a page that was never shown does nothing.
        if (recyclerGoodsList != null && recyclerGoodsList.getAdapter() != null) {
            presenter.loadGoodsList(Presenter.LOAD_REFRESH);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public RecyclerView getGoodsListRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // Shared with the tab and every other page, so the end of any page's load stops the tab's
        // one refresh indicator.
        return IndexNineNewFragment.swipeLayout;
    }

    @Override
    public RelativeLayout getFloatButtonBase() {
        return IndexNineNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatButtonNum() {
        return IndexNineNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getFloatButtonNumCurrent() {
        // Looked up inside the shared float button, not in this page's layout.
        return (TextView) getFloatButtonBase().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public TextView getFloatButtonNumTotal() {
        return (TextView) getFloatButtonBase().findViewById(R.id.tv_float_btn_num_total);
    }

    @Override
    public LinearLayout getFloatButtonToTop() {
        return IndexNineNewFragment.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return (LinearLayout) rootView.findViewById(R.id.linear_net_error_reload);
    }

    @Override
    public Button getErrorReloadButton() {
        return (Button) rootView.findViewById(R.id.btn_net_error_reload);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return (LinearLayout) rootView.findViewById(R.id.linear_loading);
    }

    @Override
    public TextView getLoadingMessage() {
        return (TextView) rootView.findViewById(R.id.custom_dialog_progress_message);
    }
}
