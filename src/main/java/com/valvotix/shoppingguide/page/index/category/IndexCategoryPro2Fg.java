/*
 * Shows a category page with a vertical tab column beside a paged area, both driven by one list of
 * top-level categories fetched over the network. initView inflates the layout, stores the tab
 * column, pager and activity in static fields, marks the fragment prepared and calls lazyLoad.
 * lazyLoad fills the search hint and starts the first load while the pager still has no adapter.
 * loadCategories installs an empty pager adapter and shows a skeleton. On success it resizes the
 * columns and feeds the list to both tabs and pages, and on failure it shows a reload panel.
 * onDestroyView unbinds views, disposes pending requests and nulls the statics.
 */
package com.valvotix.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.valvotix.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.valvotix.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.valvotix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.valvotix.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.valvotix.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.valvotix.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.navigation.SearchNavigator;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventBuilder;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventReporter;
import com.dtk.lib_net.request.RequestSigner;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * Passed to the search page when the search bar is tapped; it is null until showHotSearch
     * first runs and is replaced on each lazyLoad.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Not bound by ButterKnife; initView looks it up directly.
     */
    LinearLayout                      topBase;
    @Bind(R.id.btn_net_error_reload)
    Button                            btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView                          tvNetErrorGoNetSetting;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout                      linearErrorReload;
    @Bind(R.id.tv_search_keyword)
    TextView                          tvSearch;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout                      linearSearchKeywordBac;
    /**
     * These statics are shared by every instance. initView sets them and onDestroyView nulls them,
     * so the static methods below work only between those two calls.
     */
    static FragmentActivity                 activity;
    private SkeletonScreen     skeletonScreen;
    @Bind(R.id.linear_category_base)
    LinearLayout                      linearCategoryBase;
    /**
     * Null until loadCategories first runs and again after onDestroyView; each load replaces it
     * with a new adapter.
     */
    static CategoryLevel2FgAdapter          adapter;

    static VerticalTabLayout tabLayout;
    static DummyViewPager    viewPager;
    /**
     * Holds each request subscription. clear in onDestroyView disposes them so no callback touches
     * unbound views, and the container stays usable for a later load.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns false only for the back key; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Switches the column widths based on the list and gives the tab column a new adapter. It
     * reads the static tabLayout, viewPager and activity, so initView must have run
     * first. A null list throws in the loop. An empty list gets the narrow 0.25 layout and no
     * tabs.
     */
    public static void setupTabs(List<CategoryLevel1> list) {
        boolean hasImage = false;
        for (CategoryLevel1 cl : list) {
            if (!TextUtils.isEmpty(cl.getImage())) {
                hasImage = true;
                break;
            }
        }

        // The tab column gets more room when any category shows an image
        if (hasImage) {
            // With zero widths the row is split by weight, so on a 1080px row the tab column gets
            // 324px here and 270px in the narrow case.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }

        tabLayout.setTabHeight(ScreenUtil.dpToPx(45d));
        // A fresh tab adapter is built from the list on each call, so tabs from an earlier load
        // are replaced.
        tabLayout.setTabAdapter(new CategoryTabAdapter(activity, list));
    }

    /**
     * Hands the same list to the pager adapter; it does nothing when no adapter exists, for
     * example after onDestroyView.
     */
    public static void updateCategories(List<CategoryLevel1> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle           args     = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getActivity is read at click time, not when the listener is attached.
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
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in rootView, which the direct lookups below read from.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        // Pads the top container by the status bar height so its content sits below the status
        // bar.
        topBase.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // Allows the over-scroll effect even when the pages do not fill the pager.
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        activity = getActivity();
        // Views and activity must be assigned before this flag is set, because lazyLoad
        // may call loadCategories immediately.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void initData() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatEventBuilder builder = new StatEventBuilder();
                builder.setEventType("click");
                builder.setEventName("超级分类搜索");
                builder.setPageName("超级分类");
                builder.setEventMode("normal");
                StatEventReporter.reportEvent(
                        activity.getApplicationContext(), builder.getEventType(), builder.getEventName(),
                        builder.getPageName(), builder.getEventMode(), builder.getEventData());

                // The from value is built from the same page and event names just reported, so the
                // search page receives the same labels as the statistics event.
                String from = StatEventReporter.buildPageName(false, builder.getPageName(), builder.getEventName());
                SearchNavigator.toSearch(activity, "intent_search_from_normal_start", from, hotSearch);
            }
        });
        // setListeners reads the static tabLayout and viewPager, so initData must run after
        // initView.
        setListeners();
        bindNetSettingClick();
    }

    @Override
    public void onFragmentReady() {

    }

    @Override
    public void onNewIntent(Intent mIntent) {

    }

    private void showHotSearch() {
        if (tvSearch != null) {
            // The list comes from a static field on HomePresenter, not from this fragment's own
            // requests.
            List<Goods_Search_Hot_New> hotSearchList = HomePresenter.hotSearchList;
            LogUtil.log("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // An empty entry is the default. The loop keeps the last entry whose assign is 1, so
            // assign values 0, 1, 1 select the third entry.
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }

            String htv = hotSearch.getName();
            // A null or empty name falls back to the fixed hint text.
            if (!TextUtils.isEmpty(htv)) {
                tvSearch.setText(htv);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Links the two views both ways: a tab tap moves the pager, and a page change selects the
     * matching tab.
     */
    private void setListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tabView, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableFrameLayout tabView, int position) {

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    private void loadCategories() {
        showSkeleton();
        // INVISIBLE keeps the container's space in the layout while the skeleton is shown.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // The adapter starts with an empty list and is set right away, so viewPager.getAdapter()
        // is no longer null. From then on lazyLoad will not start a second load.
        List<CategoryLevel1> categoryTabList = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryTabList, viewPager, "超级分类");
        viewPager.setAdapter(adapter);

        // Pages are separated by an 80dp gap painted white.
        viewPager.setPageMargin(ScreenUtil.dpToPx(80d));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides a reload panel left from an earlier failure before retrying.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> parameter = new HashMap<>();
        // The only request parameter is r set to list/cates; RequestSigner signs the map with the
        // activity before it is sent.
        parameter.put("r", "list/cates");
        disposables.add(ApiClient.create("http://api.shop.example/")
                .requestCategories(RequestSigner.signWithAppContext(parameter, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        LogUtil.log("IndexCategoryProFragment--call---->" + response.getStatus());
                        if (response != null) {
                            // This local list replaces nothing in the outer empty list; the
                            // adapter receives the response list through updateCategories.
                            List<CategoryLevel1> categoryTabList = response.getData();
                            hideSkeleton();
                            linearCategoryBase.setVisibility(View.VISIBLE);

                            // Both calls read the same list, so tab positions and page positions
                            // line up for the listeners in setListeners.
                            setupTabs(categoryTabList);
                            updateCategories(categoryTabList);
                        } else {
                            showErrorState();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showErrorState();
                        LogUtil.log("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                }));
    }

    private void showErrorState() {
        // The bound views are null after onDestroyView unbinds them. onDestroyView also disposes
        // the load, so no late error callback reaches this check.
        if (linearErrorReload != null) {
            // The skeleton is hidden first so it does not cover the panel.
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is replaced on each failure, so repeated failures leave one handler;
            // each tap starts a full new load.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    private void showSkeleton() {
        // Hides the current skeleton before its reference is overwritten, so repeated loads do not
        // leave an earlier skeleton on screen.
        hideSkeleton();
        skeletonScreen = Skeleton.bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    /**
     * Does nothing when no skeleton has been shown yet.
     */
    private void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void lazyLoad() {
        // initView calls this once the fragment is prepared; it does nothing until the fragment is
        // both visible and prepared.
        if (isVisibleToUser && isPrepared) {
            showHotSearch();

            try {
                // The adapter doubles as a "loaded once" flag. Only onRefresh and the reload button
                // reload after the first request.
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound fields are null. Clearing disposables then stops pending
        // callbacks, and nulling the statics drops the views and activity they held.
        super.onDestroyView();
        ButterKnife.unbind(this);
        disposables.clear();
        activity = null;
        adapter = null;
        tabLayout = null;
        viewPager = null;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view under the page-name string on each visible transition.
        PageTrackUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {

        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Unlike lazyLoad, this reloads even when an adapter already exists.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }
}
