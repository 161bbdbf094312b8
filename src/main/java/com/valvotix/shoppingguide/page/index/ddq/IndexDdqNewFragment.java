/*
 * Hosts the outer page. initView inflates the layout and copies the floating-button views, the
 * coordinator and the app bar into static fields. initData then tracks the app bar's scroll offset
 * and marks the fragment prepared. lazyLoad asks the presenter to load pages once the fragment is
 * both prepared and visible. Each IndexDdqNewListFragment reaches these shared views and the
 * offset through the statics, and onDestroyView clears them together with the ButterKnife fields.
 */
package com.valvotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenter;
import com.valvotix.shoppingguide.page.index.ddq.presenter.IndexDdqFragmentPresenterImpl;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;

public class IndexDdqNewFragment extends BaseChildFragment
        implements IndexDdqFragmentView {

    /**
     * Static so the list fragments can reach them without a reference to this instance; they hold
     * whichever instance last ran initView, and any instance's onDestroyView sets them back to
     * null.
     */
    public static AppBarLayout appBarLayout;
    public static CoordinatorLayout coordinatorLayout;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private IndexDdqFragmentPresenter presenter;
    /**
     * Also static, read by IndexDdqNewListFragment through the getters below; null before initView
     * and after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Latest AppBarLayout offset: 0 when fully expanded and negative while collapsing, for example
     * -120 after the bar has scrolled up by 120 px. IndexDdqNewListFragment reads it to decide
     * whether a downward drag should expand the bar or allow refresh.
     */
    public static int verticalOffset = 0;

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void initView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // These five views and the two below are looked up by hand into statics because the list
        // fragments use them too.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Relies on initView having already set appBarLayout; otherwise adding the listener throws.
     */
    @Override
    protected void initData() {
        //滑动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
            }
        });

        // lazyLoad returns early until isPrepared is true, so the flag has to be set before the
        // call.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * The tag goes into the arguments bundle under "tag", which Android keeps across fragment
     * recreation.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqFragmentPresenterImpl(this);
    }

    /**
     * Reports a page view with an empty label each time the page becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (isVisibleToUser) {

        }
    }

    /**
     * Needs both visibility and preparation; whichever event comes second triggers the load.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisibleToUser || !isPrepared) {
            return;
        }

        try {
            // Loads only while the pager has no adapter, so later visibility changes don't reload.
            // Any exception from this check or from loadPages is logged and swallowed instead of
            // crashing the page.
            if (viewpager.getAdapter() == null && viewpager != null) {
                presenter.loadPages();
            }
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * True for every key except back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * The child manager, not the activity's, so nested fragments are tied to this fragment's
     * lifecycle.
     */
    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unbinds the ButterKnife fields and nulls every static view, so list fragments asking for
     * them afterwards get null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        appBarLayout = null;
        coordinatorLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }
}
