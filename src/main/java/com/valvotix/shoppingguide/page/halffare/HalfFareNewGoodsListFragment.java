/*
 * Shows one half-fare round's goods list inside a tabbed pager and acts as the HalfFareListView
 * that a DefaultGoodsListPresenter drives. newInstance packs the round, its tab position and the
 * source page into the arguments; createView reads them back and derives the round label and the
 * statistics page names. initView sets up the recycler and marks the fragment prepared, and
 * lazyLoad starts the first load only once the view is ready and visible. Each time the page
 * becomes visible it reports a click event and tracks the page; pull-to-refresh asks the presenter
 * to reload.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.page.mrbj.presenter.DefaultGoodsListPresenter;
import com.valvotix.shoppingguide.page.mrbj.presenter.GoodsListPresenter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventReporter;

/**
 * 每日半价栏目页
 */
public class HalfFareNewGoodsListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, HalfFareListView {

    /**
     * Because it is static, every instance shares it: onResume sets it to 0 and onPause sets it to
     * 1, so it holds the state of whichever fragment changed last.
     */
    public static int visibleState = 0;


    /**
     * Starts as an empty bean and is replaced by the argument bean in createView or onVisible.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    private int scrollPosition = 0;

    private String roundShow;

    //页码
    private int pageIndex;

    String fromStat;
    String roundLabel;
    /**
     * Statistics name built from fromStat and roundLabel and handed to the presenter through
     * getPageKey.
     */
    private String pageKey;

    /**
     * Created in initPresenter. lazyLoad and onRefresh call it without a null check, so
     * initPresenter must run before either of them.
     */
    private GoodsListPresenter presenter;
    private LinearLayoutManager layoutManager;

    //UI
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;//商品列表

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;//网络错误，手动设置按钮

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;//重新加载数据

    //为空白页的基础父布局
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.skeleton_root)
    ConstraintLayout skeleton_root;


    /**
     * These argument keys must match the ones read in createView and onVisible. putSerializable
     * boxes the position into an Integer, which getInt later reads back as an int.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int position, String fromStatFragment) {

        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", position);
        args.putSerializable("page_from_stat", fromStatFragment);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * tvNetErrorGoNetSetting is null until ButterKnife has bound it, so this must be called after
     * binding.
     */
    public void setupNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到网络设置界面
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in the base class field rootView instead of returning it.
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        /**
         * 获取数据
         */
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        // Throws if the fragment was built without newInstance, because the arguments or the bean
        // would then be null.
        roundShow = roundBean.getRound_show();

        pageIndex = getArguments().getInt("page_index");

        fromStat = StatEventReporter.buildPageName(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");

        // Concatenation turns a null roundShow into the text "null" instead of failing; for
        // roundShow "X" the label is "X".
        roundLabel = "" + roundShow;
        pageKey = StatEventReporter.buildPageName(false, fromStat, roundLabel);
    }


    @Override
    protected void initView() {
        //优化
        recyclerGoodsList.setHasFixedSize(true);
        //布局参数设置
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //recyclerView添加分割线
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5);
        recyclerGoodsList.addItemDecoration(itemDecoration);

        // isPrepared is set before lazyLoad so the call can pass its guard. If the page is not yet
        // visible, loading waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
        /**
         *  下拉监听
         */
        mSwipeToLoadLayout.setOnRefreshListener(this);

        setupNetErrorClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible can run before createView has filled these fields, so it repeats the same
        // argument parsing while roundShow is still null.
        if (roundShow==null){
           /**
            * 获取数据
            */
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
            fromStat = StatEventReporter.buildPageName(false, getArguments().getString("page_from_stat", ""), "每日半价栏目页");
            roundLabel = "" + roundShow;
            pageKey = StatEventReporter.buildPageName(false, fromStat, roundLabel);
        }

        try {
            StatEventReporter.reportEvent(getHostActivity().getApplicationContext(), "click", roundLabel, fromStat, "normal", null);
        } catch (Exception e) {
        }

        // Tab positions start at 0, so the second call reports position 0 as "1".
        PageTrackUtil.trackPage(getContext(), "" + roundShow);
        PageTrackUtil.trackPage(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);

    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded){
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Loading goes ahead only when the page is visible, initView has marked it prepared and
        // the views are still bound, since unbind nulls recyclerGoodsList.
        if (!isVisibleToUser || !isPrepared || recyclerGoodsList == null) {
            return;
        } else {
            // Resets the presenter's position to 1 on every visible pass; the branch below may
            // then overwrite it.
            presenter.updatePosition(1);

            // No adapter means nothing has been shown yet, so the presenter is initialised and a
            // first load is requested. With an adapter in place, only the first visible row is
            // passed on (for example 7 after scrolling), and no reload happens.
            if (recyclerGoodsList.getAdapter() == null) {
                // A detached fragment has no activity, so in that case the first load is skipped.
                if(null!=getActivity()){
                    presenter.init();
                    presenter.loadData(GoodsListPresenter.LOAD_FIRST);
                }
            } else {
                //如果是切换数据：
                presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DefaultGoodsListPresenter(this);//绑定P
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return this.roundBean;
    }

    @Override
    public String getRoundShow() {
        return this.roundShow;
    }

    @Override
    public String getPageKey() {
        return this.pageKey;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getHeaderLayout() {
        // The header and footer getters return whatever HalfFareNewActivity's static accessors
        // expose, not views from this fragment's layout.
        return HalfFareNewActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getFooterLayout() {
        return HalfFareNewActivity.getFooterLayout();
    }

    @Override
    public TextView getHeaderTitle() {
        return HalfFareNewActivity.getHeaderTitle();
    }

    @Override
    public TextView getHeaderSubtitle() {
        return HalfFareNewActivity.getHeaderSubtitle();
    }

    @Override
    public LinearLayout getHeaderContainer() {

        return HalfFareNewActivity.getHeaderContainer();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ConstraintLayout getSkeletonRoot() {
        return this.skeleton_root;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }


    @Override
    public void onRefresh() {
        /**
         * 刷新数据
         */
        presenter.loadData(GoodsListPresenter.LOAD_REFRESH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields on the view the base class returns; only after this are those
        // fields usable.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so getters such as getRecyclerGoodsList return null
        // from here on.
        ButterKnife.unbind(this);
    }


    @Override
    public void onItemClick(int position) {

    }




    @Override
    public void onResume() {
        super.onResume();
        visibleState = 0;

    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 1;
    }

}
