/*
 * One page of the order list: a pull-to-refresh vertical list with loading and network-error
 * panels. Pages are built with newInstance, whose arguments carry the tab bean, an index and the
 * page origin. createView reads them, and restoreArguments reads them again if they were lost.
 * initView sets up the recycler, marks the fragment prepared and calls lazyLoad. lazyLoad starts
 * OrderListPresenterImpl with a first load only when the page is visible and its list has no
 * adapter yet. A later pull-down asks the same presenter for a refresh. The presenter gets this
 * fragment as its OrderListView and reaches the views and arguments through the getters.
 */
package com.valvotix.shoppingguide.page.point;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.point.presenter.OrderListPresenter;
import com.valvotix.shoppingguide.page.point.presenter.OrderListPresenterImpl;
import com.valvotix.shoppingguide.page.point.bean.OrderTabBean;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, OrderListView {

    /**
     * Created in initPresenter. lazyLoad and onRefresh both use it without a null check.
     */
    private OrderListPresenter presenter;

    /**
     * 可见标记：onShown 时为 1，onHidden 时为 0
     */
    public static int visibleFlag = 0;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;

    /**
     * Besides naming the tab, a null value here tells restoreArguments that the arguments still
     * have to be read.
     */
    private String tabName;

    private int pageIndex;
    private LinearLayoutManager layoutManager;

    /**
     * The empty bean is replaced from the arguments in createView.
     */
    private OrderTabBean orderTab = new OrderTabBean();
    private int pageNo = 0;
    private String pageFrom;

    /**
     * 通过 arguments 传入参数创建 Fragment
     */
    public static MyOrderListFragment newInstance(OrderTabBean orderTab, int pageIndex, String pageFrom) {
        // These keys must match the ones read in createView and restoreArguments. A fragment made
        // with the plain constructor has no arguments, and the reads there would throw.
        Bundle args = new Bundle();
        args.putSerializable("page_obj", orderTab);
        args.putSerializable("page_index", pageIndex);
        args.putString("page_from", pageFrom);
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 点击后跳转到手机网络设置页面
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The inflated view goes into the base class's rootView field instead of being returned.
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);

        // getTabName is called on the result, so missing page_obj data throws a
        // NullPointerException here.
        orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = orderTab.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");

    }

    /**
     * 初始化 recycler 并进行相关设置
     */
    @Override
    protected void initView() {

        //将 fixSize 设置为 true，如果你的 recycler 是由固定大小的 child，这样防止其他任何 RecyclerView 的一个请求布局。
        recyclerOrderList.setHasFixedSize(true);
        //布局管理器-线性
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // The same manager is handed to the presenter through getLayoutManager.
        recyclerOrderList.setLayoutManager(layoutManager);
        // 为 recycler 设置通用的 item 分隔线
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(
                getActivity().getApplicationContext(), 10026, 0));

        // Must be set before the call below, because lazyLoad returns without loading while
        // isPrepared is false.
        isPrepared = true;

        lazyLoad();
        //设置下拉刷新控件的下拉刷新监听器
        mSwipeToLoadLayout.setOnRefreshListener(this);

        setNetErrorListener();

    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // 避免重新创建时出现获取不到参数的情况
        if (null == tabName) {
            orderTab = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = orderTab.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isLoaded) {
        }
    }

    /**
     * 页面可见、已初始化且列表尚未设置适配器时加载数据
     */
    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Loads only when visible and after initView has run. Once the recycler has an
        // adapter, repeated calls do nothing, so returning to a tab does not reload it.
        if (isVisibleToUser && isPrepared) {
            if (null != recyclerOrderList && recyclerOrderList.getAdapter() == null) {
                // Skips loading when the fragment is no longer attached to an activity.
                if (null != getActivity()) {
                    // init runs once here, right before the first-load request. Refresh loads in
                    // onRefresh do not repeat it.
                    presenter.init();
                    presenter.loadData(OrderListPresenterImpl.TYPE_FIRST_LOAD);
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new OrderListPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return this.recyclerOrderList;
    }

    @Override
    public OrderTabBean getTabBean() {
        return orderTab;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Triggered by the pull gesture. It asks for a refresh load and does not call init again.
        presenter.loadData(OrderListPresenterImpl.TYPE_REFRESH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view that super returns, using
        // MyOrderListFragment$$ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, so the getters return null after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Writes the static flag, so this also clears it for every other instance of the page.
        visibleFlag = 0;
    }

    @Override
    public void onShown() {
        super.onShown();
        // Likewise sets the shared static flag, whichever instance is shown.
        visibleFlag = 1;
    }

}
