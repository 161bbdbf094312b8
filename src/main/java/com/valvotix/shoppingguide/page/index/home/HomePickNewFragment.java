/*
 * 首页精选页面的 Fragment。It shows a two-column staggered list with pull-to-refresh and serves as the
 * HomePickView for a HomePickPresenter, which does the loading and scroll handling. The
 * newInstance arguments are read in initView, and again in onVisible while pageId is still null,
 * to build statistics parameters and to report events and page tracking. lazyLoad acts only once
 * both isVisibleToUser and isPrepared are true: it loads data the first time and later only
 * updates the scroll position. Many getters give the presenter views reached through
 * IndexHomeNewFragment's static accessors instead of this fragment's own layout.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.valvotix.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventReporter;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页精选页面
 */
public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, HomePickView {

    /**
     * initPresenter creates it and onDestroy releases it; initView (through lazyLoad), onNewIntent
     * and onRefresh call it in between.
     */
    private HomePickPresenter presenter;

    private String pageName;
    private String pageId;
    /**
     * pageIndex falls back to 1 when the argument is absent; event reports use pageIndex + 1 as
     * the position, while page tracking passes pageIndex as it is.
     */
    private int pageIndex;

    /**
     * Set to true by lazyLoad and otherwise only written into log lines.
     */
    private boolean isBuyTimerStarted = false;
    /**
     * Set to true by onVisible (when an activity is attached) and by lazyLoad, and cleared by
     * onInvisible.
     */
    private boolean isShowTop = false;    // 是否显示了该页面

    private boolean hasLoadedData = false;

    /**
     * Defaults to empty; statParam is derived from it by StatEventReporter.buildPageName together
     * with the 1-based page position.
     */
    private String fromStat = "";
    private String statParam = "";

    /**
     * Kept in a field so that lazyLoad can read the first visible positions and getLayoutManager
     * can hand the same instance to the presenter; it is null until initView runs.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * 新建页面实例
     *
     * @param pageName   页面名称
     * @param pageId     页面ID
     * @param pageIndex  页面位置（Position）
     * @param fromStat   统计参数
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String fromStat) {
        // The keys written here must match the ones read in initView and onVisible; for example,
        // pageIndex 0 is later reported as position "1".
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);

        args.putString("page_from_stat", fromStat);

        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 定义网络请求异常页面的点击事件处理
     */
    public void initNetErrorListener() {
        // 打开网络设置的监听器
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout parameters, and the inflated
        // view is kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its HomePickView, so every getter below is how
        // it reaches the views.
        presenter = new HomePickPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // Only when both the INTENT_FROM_TYPE extra and the serialized intentBean are present does
        // the method act; otherwise it only logs.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentDataBean != null) {
            int jumpType = intentDataBean.getType();
            String jumpValue = intentDataBean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            // pushJumpValue is static, so the URL is visible to every HomePickPresenter user; it
            // is stored before handlePushJump is called, and onRefresh resets it to "".
            HomePickPresenter.pushJumpValue = jumpValue;
            presenter.handlePushJump(jumpValue);
        }
    }

    @Override
    protected void initView() {
        // 获取相关参数

        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // The default of 1 applies only when the key is missing; newInstance always writes it.
        pageIndex = getArguments().getInt("page_index", 1);

        fromStat = getArguments().getString("page_from_stat", "");
        // For example, pageIndex 0 gives the position string "1".
        statParam = StatEventReporter.buildPageName(false, fromStat, String.valueOf(pageIndex + 1));
        // The report is wrapped so that a failure, such as getCurrentActivity returning null, does
        // not stop the list setup below.
        try {
            StatEventReporter.reportEvent(getCurrentActivity().getApplicationContext(), "click",
                    String.valueOf(pageIndex + 1), fromStat, "normal", null);
        } catch (Exception e) {
            // None
        }
        // 设置RecyclerView参数
        recyclerNewsArrival.setHasFixedSize(true);
        // Two columns laid out vertically; lazyLoad relies on this count when it sizes the
        // position array.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        // The decoration receives a spacing value of 8 along with the application context.
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be set before lazyLoad is called, because lazyLoad does nothing until
        // both it and isVisibleToUser are true.
        isPrepared = true;

        lazyLoad();

        // A pull on the refresh layout calls onRefresh on this fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initNetErrorListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class destroys the fragment.
        presenter.release();

        super.onDestroy();
    }

    /**
     * 切换当前Fragment为可视状态
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isBuyTimerStarted);
        // Nothing is tracked while no activity is attached, since the reports need its context.
        if (mActivity != null) {
            isShowTop = true;
            // A null pageId, for example before initView has read the arguments, triggers the same
            // argument reading here so that the reports below have values.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);

                fromStat = getArguments().getString("page_from_stat", "");
                statParam = StatEventReporter.buildPageName(false, fromStat, String.valueOf(pageIndex + 1));
            }

            // 统计数据
            StatEventReporter.reportEvent(getCurrentActivity().getApplicationContext(), "click",
                    String.valueOf(pageIndex + 1), fromStat, "normal", null);
            PageTrackUtil.trackPage(getContext(), pageName);
            // Unlike the event report above, this passes the 0-based pageIndex.
            PageTrackUtil.trackPage(getContext(), String.valueOf(pageIndex), "", pageName, pageId);
        }
    }

    /**
     * 切换当前Fragment为不可视状态
     */
    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" +
                isBuyTimerStarted);

        super.onInvisible();
        // isShowTop is cleared after the base class has handled the switch to invisible.
        isShowTop = false;
        if (isLoaded && mActivity != null) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required: visibility comes from the base class, and isPrepared is set in
        // initView once the views exist.
        if (isVisibleToUser && isPrepared) {
            // The scroll position is first reset to 1; when an adapter already exists, the actual
            // value is passed right after.
            presenter.updateScrollPosition(1);
            isBuyTimerStarted = true;
            hasLoadedData = true;
            isShowTop = true;
            // No adapter means that nothing has been loaded yet, so a full load runs; otherwise
            // the list is kept and only the scroll position is updated.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                // findFirstVisibleItemPositions needs an array at least as long as the span count,
                // which is 2 here; for visible firsts [4, 5], the presenter gets 5, the second
                // column's value.
                int[] positionT = new int[2];
                positionT = layoutManager.findFirstVisibleItemPositions(positionT);
                presenter.updateScrollPosition(positionT[1]);
            }
        }
    }

    /**
     * No action is taken for pager scroll, selection or item click events in this fragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    /**
     * From here on, several getters return views through IndexHomeNewFragment's static methods, so
     * they reflect that fragment's state and not this layout.
     */
    @Override
    public View getBannerBac() {
        return IndexHomeNewFragment.getBannerBac();
    }

    @Override
    public View getNorBac() {
        return IndexHomeNewFragment.getNorBac();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getHomePickBac() {
        // vHomePickBac, recyclerNewsArrival, tab_bar and the title views come from this fragment's
        // own bound layout and are null after onDestroyView.
        return vHomePickBac;
    }

    @Override
    public View getListView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTop() {
        return IndexHomeNewFragment.getSnapTop();
    }

    @Override
    public View getSnapBottom() {
        return IndexHomeNewFragment.getSnapBottom();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryOpen() {
        // Reads IndexHomeNewFragment's static flag directly instead of keeping a copy.
        return IndexHomeNewFragment.isCategoryOpen;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public RelativeLayout getTitleFindLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getTitleFindText() {
        return tv_home_title_find;
    }

    @Override
    public View getTitleFindIndicator() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getTitlePickedLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getTitlePickedText() {
        return tv_home_title_picked;
    }

    @Override
    public View getTitlePickedIndicator() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onRefresh() {
        // Sign data is refreshed first, then the shared pushJumpValue is cleared before the list
        // reloads.
        IndexHomeNewFragment.refreshSignData();
        HomePickPresenter.pushJumpValue = "";
        presenter.loadData();

        // The cast requires the host activity to be an IndexActivity; any other host throws
        // ClassCastException here.
        IndexActivity activity = (IndexActivity) getActivity();
        activity.onPickRefreshed();
        activity.updateAfterRefresh();
    }

    /**
     * Bound fields are package-private so that the generated HomePickNewFragment$$ViewBinder in
     * the same package can assign and clear them.
     */
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;

    /**
     * The list is bound from the swipe_target id inside the refresh layout.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find)
    View v_home_title_find;

    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound only after the base class returns the root view, so the bound fields are
        // null before this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base class tears down the view nulls every bound field through the
        // view binder.
        ButterKnife.unbind(this);
    }
}
