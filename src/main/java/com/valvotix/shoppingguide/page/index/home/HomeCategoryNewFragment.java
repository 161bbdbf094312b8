/*
 * Shows one home-page category as a two-column goods grid with pull-to-refresh, an order bar and a
 * network-error panel, while HomeCategoryPresenter does the list setup and loading. newInstance
 * packs the arguments and initView reads them back. initView then configures the grid, marks the
 * fragment prepared and calls lazyLoad. lazyLoad acts only when the page is both visible and
 * prepared: the first time it has the presenter build the list and load data, and later it only
 * records the first visible position. The HomeCategoryView getters hand the presenter this
 * fragment's bound views, plus snap and floating-button views from IndexHomeNewFragment.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.valvotix.shoppingguide.page.index.home.presenter.IHomeCategoryPresenter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventReporter;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeCategoryView {

    IndexHomeNewFragment indexHomeFragment = new IndexHomeNewFragment();

    /**
     * Request codes for presenter.loadData: LAZY_TODO_LOAD_FIRST_DATA for the first load from
     * lazyLoad, and LAZY_TODO_INIT for a pull-to-refresh from onRefresh.
     */
    private static final int LAZY_TODO_INIT = 70001;
    private static final int LAZY_TODO_LOAD_FIRST_DATA = 70002;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.content_layout)
    FrameLayout contentLayout;

    // Presenter
    private IHomeCategoryPresenter presenter;

    /**
     * Created in initView; lazyLoad reads its first visible position, so it stays null until
     * initView has run.
     */
    private GridLayoutManager layoutManager;

    private String categoryId = "";

    private String categoryName = "";

    /**
     * Tab position from the arguments, defaulting to 1 when missing; statistics send pageIndex + 1
     * as text, so 0 becomes "1" and 2 becomes "3".
     */
    private int pageIndex = 1;

    private String fromStat = "";

    /**
     * Built by StatEventReporter.buildPageName from fromStat and the one-based index, and handed
     * to the presenter through getPageStat.
     */
    private String pageStat = "";

    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String fromStat) {
        Bundle bundle = new Bundle();
        // The empty-string prefix stores the values as strings: pageId 12 becomes "12", and a null
        // pageName becomes the text "null".
        bundle.putString("page_name", "" + pageName);
        bundle.putString("page_id", "" + pageId);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("page_from_stat", fromStat);

        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Gives the error panel's settings link to NetSettingUtil.openNetSetting with the host
     * activity; it needs the bound text view, so initView calls it last.
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed: isPrepared is set only at the end of initView, so becoming
        // visible before the grid and listeners are configured does nothing.
        if (isVisibleToUser && isPrepared) {
            presenter.setPosition(1);
            // A missing adapter marks the first load: the presenter sets up the list and views and
            // fetches data. On later visits the adapter exists, and the first visible position
            // replaces the 1 set above.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initViews();
                presenter.loadData(LAZY_TODO_LOAD_FIRST_DATA);
            } else {
                presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // The arguments are reread here only when categoryId is null. The click event and page
        // tracking below run on every call: the event sends pageIndex + 1, while the second
        // trackPage call passes pageIndex unchanged.
        if (null == categoryId) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");

            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            pageStat = StatEventReporter.buildPageName(false, fromStat, (pageIndex + 1) + "");
        }

        StatEventReporter.reportEvent(getHostActivity().getApplicationContext(), "click", (pageIndex + 1) + "", fromStat, "normal", null);
        PageTrackUtil.trackPage(getContext(), categoryName);
        PageTrackUtil.trackPage(getContext(), pageIndex + "", "", categoryName, categoryId);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLoaded) {
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initView() {
        // Argument values override the defaults only when non-empty, so a missing page_id or
        // page_name leaves the empty strings in place.
        String categoryId = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = categoryId;
        }
        String categoryName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }
        pageIndex = getArguments().getInt("page_index", 1);

        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryID-->" + this.categoryId);
        LogUtil.log("IndexTodayCategoryFragment-initEvents--categoryName-->" + this.categoryName);

        fromStat = getArguments().getString("page_from_stat", "");
        pageStat = StatEventReporter.buildPageName(false, fromStat, (pageIndex + 1) + "");

        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10024, 0));

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // isPrepared must be true before this call, because lazyLoad returns without loading while
        // it is false.
        isPrepared = true;
        // 尝试执行 数据加载
        lazyLoad();

        bindNetSettingClick();
    }

    /**
     * create presenter
     */
    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh dereference the presenter, so this must run before either of
        // them; the presenter receives this fragment as its HomeCategoryView.
        presenter = new HomeCategoryPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int index) {
    }

    @Override
    public Activity getHostActivity() {
        // Inherited mActivity; restoreArguments also goes through this getter to reach the
        // application context.
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getPageStat() {
        return pageStat;
    }

    /**
     * These views come from static accessors on IndexHomeNewFragment rather than from this
     * fragment's layout.
     */
    @Override
    public View getSnapTop() {
        return IndexHomeNewFragment.getSnapTop();
    }

    @Override
    public View getSnapBottom() {
        return IndexHomeNewFragment.getSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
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
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * SwipeToLoadLayout calls this after initView registers the fragment as its refresh listener.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(LAZY_TODO_INIT);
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
     * Fragment Life Cycle
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding the returned root view fills the @Bind fields that initView, lazyLoad and the
        // getters dereference.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so any view getter called after this returns
        // null.
        ButterKnife.unbind(this);
    }
}
