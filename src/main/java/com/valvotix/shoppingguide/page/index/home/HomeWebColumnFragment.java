/*
 * 首页栏目 Fragment。It shows a web column in an ExtendedWebView with pull-to-refresh and serves as the
 * WebColumnView for a WebColumnPresenter. initView reads the page parameter, wires the refresh
 * listener, initialises the presenter, marks the fragment prepared and calls lazyLoad. lazyLoad
 * hides IndexHomeNewFragment's floating views every time the page is shown, but loads data only
 * once, guarded by dataLoaded, while onRefresh reloads on every pull.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.home.presenter.ColumnPresenter;
import com.valvotix.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.valvotix.shoppingguide.page.index.home.view.ExtendedWebView;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;

/**
 * 首页栏目Fragment
 */
public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener,
        WebColumnView {

    /**
     * Read from PAGE_STR_PARAM1 in initView and handed to the presenter through getPageParam; it
     * stays null if the read fails.
     */
    String pageParam;

    private ColumnPresenter presenter;

    /**
     * 新建页面实例
     *
     * @param pageName  页面名称
     * @param pageParam 跳转参数
     * @param pageIndex 页面位置（Position）
     * @return 实体
     */
    public static HomeWebColumnFragment newInstance(String pageName, String pageParam, int pageIndex) {
        // The "" + concatenation turns a null name or param into the string "null" rather than
        // storing null.
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageParam);
        args.putInt("page_index", pageIndex);

        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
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
    public void initPresenter() {
        // The concrete WebColumnPresenter is held through the ColumnPresenter type, so only
        // methods declared there are called.
        presenter = new WebColumnPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void lazyLoad() {
        // Loading waits for both the base class's visibility flag and isPrepared, which is set in
        // initView.
        if (isVisibleToUser && isPrepared) {
            // The static float views may not be available, so a failure here is swallowed and does
            // not block the load below.
            try {
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {
                // None
            }
            // dataLoaded limits the automatic load to the first visible pass; later visibility
            // switches do not reload.
            if (!dataLoaded) {
                presenter.loadData();
                dataLoaded = true;
            }
        }
    }

    /**
     * Declared after lazyLoad, which is fine because Java field order does not affect method
     * access.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initView() {
        // The read is wrapped because getArguments() is null when the fragment was not built
        // through newInstance; pageParam then stays null.
        try {
            pageParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
            // None
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // The presenter is initialised before lazyLoad can call loadData.
        presenter.init();

        // INVISIBLE hides the back area but keeps its space in the layout, unlike GONE.
        linear_left_back.setVisibility(View.INVISIBLE);

        // isPrepared must be true before lazyLoad, or that call does nothing.
        isPrepared = true;

        lazyLoad();

        initNetErrorListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageParam() {
        return pageParam;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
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
        // Reloads regardless of dataLoaded, so every pull fetches again.
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Package-private so that the generated HomeWebColumnFragment$$ViewBinder can assign and clear
     * these fields.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class returns the root view, so the bound fields are null
        // until then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls every bound field.
        ButterKnife.unbind(this);
    }
}
