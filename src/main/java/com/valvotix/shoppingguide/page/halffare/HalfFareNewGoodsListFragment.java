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
import com.valvotix.shoppingguide.util.network.NetSettingUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;
import com.valvotix.shoppingguide.util.stat.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.analytics.event.StatEventReporter;

/**
 * 每日半价栏目页
 */
public class HalfFareNewGoodsListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2, HalfFareListView {

    public static int visibleState = 0;


    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    private int scrollPosition = 0;

    private String roundShow;

    //页码
    private int pageIndex;

    String fromStat;
    String roundLabel;
    private String pageKey;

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


    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int position, String fromStatFragment) {

        Bundle args = new Bundle();
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", position);
        args.putSerializable("page_from_stat", fromStatFragment);

        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.g(args);
        return fragment;
    }

    public void setupNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到网络设置界面
                NetSettingUtil.openNetSetting(p());
            }
        });
    }


    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        /**
         * 获取数据
         */
        roundBean = (RushBuyRoundBean) T_().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();

        pageIndex = T_().getInt("page_index");

        fromStat = StatEventReporter.buildPageName(false, T_().getString("page_from_stat", ""), "每日半价栏目页");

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
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(p().getApplicationContext(), 10016, 5);
        recyclerGoodsList.a(itemDecoration);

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
        if (roundShow==null){
           /**
            * 获取数据
            */
            roundBean = (RushBuyRoundBean) T_().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = T_().getInt("page_index");
            fromStat = StatEventReporter.buildPageName(false, T_().getString("page_from_stat", ""), "每日半价栏目页");
            roundLabel = "" + roundShow;
            pageKey = StatEventReporter.buildPageName(false, fromStat, roundLabel);
        }

        try {
            StatEventReporter.reportEvent(getHostActivity().getApplicationContext(), "click", roundLabel, fromStat, "normal", null);
        } catch (Exception e) {
        }

        PageTrackUtil.trackRound(aA_(), "" + roundShow);
        PageTrackUtil.trackRoundTab(aA_(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);

    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded){
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        if (!isVisible || !isPrepared || recyclerGoodsList == null) {
            return;
        } else {
            presenter.updatePosition(1);

            if (recyclerGoodsList.getAdapter() == null) {
                if(null!=p()){
                    presenter.init();
                    presenter.loadData(70004);
                }
            } else {
                //如果是切换数据：
                presenter.updatePosition(layoutManager.p());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new DefaultGoodsListPresenter(this);//绑定P
    }

    @Override
    public void a(Intent intent) {

    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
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
    public void j_() {
        /**
         * 刷新数据
         */
        presenter.loadData(70001);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void i() {
        super.i();
        ButterKnife.unbind(this);
    }


    @Override
    public void a(int position) {

    }




    @Override
    public void C_() {
        super.C_();
        visibleState = 0;

    }

    @Override
    public void B_() {
        super.B_();
        visibleState = 1;
    }

}
