/*
 * Shows the goods list for one round inside the outer page's pager. createView reads the round and
 * page index from the arguments, and initView sets up the list and triggers lazyLoad. Once the
 * fragment is visible and prepared, lazyLoad has the presenter load data the first time or restore
 * the current position after that. Pull-to-refresh reloads through the presenter. A touch listener
 * expands the parent's app bar on a downward drag, allowing refresh only when the bar is already
 * fully expanded.
 */
package com.valvotix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.valvotix.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment
        implements
        OnRefreshListener,
        OnItemClickListener,
        IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Created in initView and read by lazyLoad and the presenter, so it is null before initView
     * runs.
     */
    private LinearLayoutManager layoutManager;
    private IndexDdqListPresenter presenter;
    private String roundShow;
    private int pageIndex;
    /**
     * Static and shared by every instance: 0 after any list fragment resumes, 1 after any pauses,
     * so it reflects whichever instance changed last.
     */
    public static int paused = 0;
    /**
     * Raw screen coordinates of the previous touch event, used to get the drag direction between
     * MOVE events.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

    /**
     * Starts as an empty bean and is replaced from the arguments in createView.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageCursor = 0;

    /**
     * The index is autoboxed to an Integer and stored as a Serializable, which getInt in
     * createView still reads back as an int.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", roundBean);
        bundle.putSerializable("page_index", index);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    /**
     * Throws if the arguments bundle or its "page_obj" entry is missing, because getRound_show is
     * called on the result.
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    /**
     * Sets isPrepared and runs lazyLoad before attaching the refresh and touch listeners, so the
     * first load doesn't wait on any user input.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));
        isPrepared = true;
        lazyLoad();
        //监听滑动
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Returns false at the end, so the event still reaches the swipe layout's own handling;
        // this listener only observes drags and toggles refresh.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    // The delta is taken from the previous event, not the DOWN point. For example,
                    // DOWN at y=400 and MOVE to y=430 gives offsetY=30, a downward finger drag,
                    // and the next MOVE measures from 430.
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastTouchX;
                        int offsetY = y - lastTouchY;
                        lastTouchX = x;
                        lastTouchY = y;

                        if (offsetY > 0) { // 手指   往下 滑动
                            // Example: with verticalOffset at -120 the bar is partly collapsed, so
                            // this drag expands it and refresh stays off; only at 0 is refresh
                            // turned back on.
                            if (IndexDdqNewFragment.verticalOffset < 0) {//AppBarLayout有偏移量
                                // Reads the parent's static app bar, so this throws if the
                                // parent's view has already been destroyed.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true); // 滑动到顶部，可并不是recyclerView完全滑动到顶部
                                mSwipeToLoadLayout.setRefreshEnabled(false);//禁止重新刷新
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);//AppBarLayout没有偏移量时在允许重新刷新
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Reloads the round from the arguments if it has become null before tracking uses roundShow.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            // Two tracking calls: one with the round's display text, one with the one-based page
            // number. For example, pageIndex 0 is reported as "1".
            PageTrackUtil.trackPage(getContext(), "" + roundShow);
            PageTrackUtil.trackPage(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (isVisibleToUser) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }

    /**
     * The position is first set to 1. When an adapter already exists, it is overwritten with the
     * first visible row, which RecyclerView reports as -1 when no row is shown.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            presenter.setCurrentPosition(1);
            // The adapter stays null until the first load has run, so this branch runs once per
            // view; later visibility changes only update the position.
            if (recyclerGoodsList.getAdapter() == null) {
                //只有适配器为null的时候才需要第一次加载数据
                if (mActivity != null) { // 获取数据
                    presenter.prepareList();
                    presenter.requestData(IndexDdqListPresenter.CODE_FIRST_LOAD);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Uses the refresh request code, unlike the first-load code used by lazyLoad.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        presenter.requestData(IndexDdqListPresenter.CODE_REFRESH);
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
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundLabel() {
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public String getRoundTimeText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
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

    /**
     * These float-button getters and the coordinator and app bar getters below return the parent's
     * static views, which are null before the parent runs initView and after its onDestroyView.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getFloatTopLayout() {
        return IndexDdqNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
