/*
 * A fragment for the nine-yuan home page: a top navigation list, a tab bar over a view pager,
 * pull-to-refresh, and loading and network-error views. IndexNineNewPresenter does the loading and
 * gets every view through the IndexNineNewView getters. initView inflates the layout and stores
 * the scroll containers in static fields. initData adds the tab bar, links refresh to the app bar
 * offset, marks the fragment prepared and calls lazyLoad. lazyLoad asks for the first load only
 * while visible, prepared and with an empty pager. Push intents that carry a URL go to
 * presenter.jumpToPage.
 */
package com.valvotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.valvotix.shoppingguide.page.index.nine.presenter.Presenter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 九块九首页列表Fragment
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener,
        IndexNineNewView {

    /*
        声明View
     */
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;//顶部导航
    /**
     * Starts empty. initData inflates the tab bar layout into it.
     */
    @Bind(R.id.tab)
    FrameLayout indicatorBase;//Tab容器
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

    private LinearLayout topBaseLayout;//顶部基准布局（用于增加顶部padding）
    /**
     * These three are static, so every instance shares them. The instance whose initView ran last
     * decides what they point to.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    public static SwipeToLoadLayout swipeLayout;//下拉刷新视图
    /**
     * Static, and read by other classes through the static getters below. It is null until some
     * instance has run initData.
     */
    private static RelativeLayout floatBtnLayout;//悬浮按钮基准布局
    private static LinearLayout floatBtnNumLayout;//悬浮按钮计数布局
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;//悬浮按钮，数量游标
    private static LinearLayout floatToTopLayout;//悬浮按钮，快速返回顶部
    private CustomTabLayout tabLayout;//Tab布局
    private IndexNineNewPresenter presenter;//业务控制器

    /**
     * AppBarLayout reports 0 when fully expanded and negative values as it collapses. So 0 enables
     * pull-to-refresh and -120 disables it.
     */
    public static int scrollOffset = 0;//AppBarLayout滑动距离，>=0时才可下拉刷新

    /**
     * Set from a push intent's bean in onNewIntent.
     */
    private String jumpUrl = "";//跳转链接
    private boolean hasPendingJump = false;//是否有待处理的跳转

    /**
     * Stores tag in the arguments under the key "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineFragment = new IndexNineNewFragment();
        indexNineFragment.setArguments(bundle);
        return indexNineFragment;
    }

    /*
        判断按键是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key code except KEYCODE_BACK.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Returns null if no instance has run initData yet.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /*
        设置网络错误页监听
     */
    public void initNetErrorListener() {
        // Only the "go to network settings" text gets a listener here. The reload button is handed
        // to the presenter through getErrorReloadButton.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system network settings from the host activity.
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which nulls every bound field.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracks an empty page name each time the fragment becomes visible.
        PageTrackUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned here, and the lookups in initData go through it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equal to the status bar height, so the content starts below the status bar.
        topBaseLayout.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);//增加顶部空白
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initData() {
        /* 添加Tab标题栏 */
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // Looked up inside indicatorBase after addView, so it finds the tab layout just inflated.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(14.0F, 14.0F);

        tabLayout.setScrollOffset(5);
        /* 设置事件监听 */
        swipeLayout.setOnRefreshListener(this);

        // Refresh starts disabled. The offset listener below turns it on only while the app bar is
        // fully expanded.
        swipeLayout.setRefreshEnabled(false);
        /* 绑定UI */
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Stored statically on every offset change, so the last reported value is visible
                // to any reader.
                scrollOffset = verticalOffset;
                if (scrollOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // Must be set before lazyLoad, which does nothing until isPrepared is true.
        isPrepared = true;
        lazyLoad();
        //设置网络错误页监听事件
        initNetErrorListener();
    }

    @Override
    public void initPresenter() {
        // lazyLoad, onNewIntent and onRefresh all call through presenter, so it has to exist
        // before any of them runs.
        presenter = new IndexNineNewPresenter(this);
    }

    /* 处理新Intent中的跳转 */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        // Reads the string extra "INTENT_FROM_TYPE" and the serializable extra "intentBean".
        String intentType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentType);
        // A jump happens only when both the type and the bean are present. Otherwise the intent is
        // only logged.
        if (intentType != null) {
            //是否携带跳转链接
            if (intentDataBean != null) {
                jumpUrl = intentDataBean.getUrl();
                hasPendingJump = true;
                LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
                //设置了跳转页面
                if (hasPendingJump) {
                    presenter.jumpToPage(jumpUrl);
                    hasPendingJump = false;
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Needs both flags. The call from initData loads only if the fragment is already visible
        // to the user.
        if (isVisibleToUser && isPrepared) {
            /* 加载数据 */
            try {
                // A null adapter means the pager has not been filled yet, so LOAD_FIRST runs once.
                // Any exception here is caught and dropped, leaving the page as it was.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(Presenter.LOAD_FIRST);
                }
            } catch (Exception e) {
                //忽略异常
            }
        }
    }

    /*
        IView
     */
    @Override
    public Activity getCurrentActivity() {
        // Returns the activity field kept by the base class.
        return activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getPagerFragmentManager() {
        // The child fragment manager, so the pager's pages are nested in this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // Returns the static field, set by the most recent initView of any instance.
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout on a pull gesture, which the offset listener allows only at
        // offset 0.
        presenter.refresh();
    }
}
