/*
 * Shows one tab of the points-center order list as a pull-to-refresh recycler with loading and
 * network-error layouts, and leaves the data work to an OrderListPresenterImpl. newInstance stores
 * the tab bean, index and source in the arguments, and createView or restoreArguments read them
 * back into fields. initView sets up the recycler, marks the view prepared and calls lazyLoad,
 * which starts the first load once the tab is visible. The presenter works on the views through
 * the OrderListView getters, and a pull calls it again with TYPE_REFRESH. View fields are bound in
 * onCreateView and unbound in onDestroyView, so they are null outside that span.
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.point.bean.OrderTabBean;
import com.valvotix.shoppingguide.page.point.presenter.OrderListPresenter;
import com.valvotix.shoppingguide.page.point.presenter.OrderListPresenterImpl;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * 积分中心 -  我的订单 - tab 列表(本地)
 */
public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, OrderListView {
    /**
     * Static, so one value is shared by every instance of this fragment. The latest
     * onShown (1) or onHidden (0) of any tab sets it.
     */
    public static int visibilityState = 0;
    /**
     * Created in initPresenter; lazyLoad and onRefresh call it without a null check, so
     * initPresenter has to run before either of them.
     */
    private OrderListPresenter presenter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;// swipeToLoadLayout 下拉刷新、上啦加载控件
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;// 订单列表
    // 网络异常情况下提示
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;// 去网络设置
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 重新加载
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;// 自定义加载图标(正在加载...)

    /**
     * Starts as an empty bean and is replaced by the one from the arguments in createView or
     * restoreArguments; getTabBean hands it to the presenter.
     */
    private OrderTabBean tabBean = new OrderTabBean();// tab 对象
    private String tabName; // tab名称
    private int pendingCount = 0;
    private int pageIndex; // 当前 Tab 的位置索引
    private String pageFrom; // 页面来源

    /**
     * Created in initView and returned by getLayoutManager, so it is null until the view has been
     * set up.
     */
    private LinearLayoutManager layoutManager;

    // 创建 Fragment 的实例 --> bundle
    public static MyOrderListLocalFragment newInstance(OrderTabBean tabBean, int position, String from) {
        // Fragments must be built here, because createView and restoreArguments read
        // "page_obj", "page_index" and "page_from" back out of this bundle.
        Bundle bundle = new Bundle();
        // position is autoboxed to Integer and stored with putSerializable; createView reads it
        // back with getInt, which works because Bundle keeps it as the same boxed Integer.
        bundle.putSerializable("page_obj", tabBean);
        bundle.putSerializable("page_index", position);
        bundle.putString("page_from", from);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        // The system keeps the arguments when it re-creates the fragment, which is why the tab
        // data is read back from them rather than passed to a constructor.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 网络异常重新设置网络设置
     */
    public void setNetErrorClickListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());// 跳转至网络设置
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        // Relies on newInstance having built the arguments: without them getArguments() is null
        // and this throws, and without page_obj tabBean is null and the next line throws.
        tabBean = (OrderTabBean) getArguments().getSerializable("page_obj"); // tab 对象
        tabName = tabBean.getTabName();// tab标题
        // getInt returns 0 when page_index is absent, so a missing index reads as the first tab.
        pageIndex = getArguments().getInt("page_index"); // tab 的索引
        pageFrom = getArguments().getString("page_from"); // 页面来源
    }

    // 配置数据显示的 Recycler
    @Override
    protected void initView() {
        // 设置RecycleView具有固定的宽高
        recyclerOrderList.setHasFixedSize(true);
        // 线性数据流布局 LinearLayoutManager
        this.layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        // Each call to initView adds another decoration to the same recycler, so running it twice
        // would stack the spacing.
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10026, 0));

        // 设置View已初始化
        isPrepared = true;

        // 执行懒加载方法（UI初始化后执行，此时懒加载方法内部判空）
        lazyLoad();

        // Routes each pull-to-refresh on the layout to onRefresh below.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        setNetErrorClickListener(); // 网络异常重新设置网络设置
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // tab分页参数
        if (tabName == null) {
            tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = tabBean.getTabName();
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

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisibleToUser);
        // Runs only after initView has set isPrepared, and loads only once. When the presenter
        // attaches an adapter, the null-adapter check fails and later calls do nothing. The view
        // null check covers calls after onDestroyView has unbound the fields. The presenter must
        // already exist from initPresenter.
        if (isVisibleToUser && isPrepared && recyclerOrderList != null && recyclerOrderList.getAdapter() == null && getActivity() != null) {
            // 加载数据
            presenter.hideErrorView(); // 隐藏异常数据显示
            // 判读显示列表数据内容
            presenter.loadData(OrderListPresenterImpl.TYPE_FIRST_LOAD);
        }
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the OrderListView, so the presenter reaches the views through
        // the getters below.
        presenter = new OrderListPresenterImpl(this);
    }

    // 处理跳转数据
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 轮播条目点击监听
     *
     * @param position 被点击的条目位置
     */
    @Override
    public void onItemClick(int position) {
    }

    @Override
    public Activity getHostActivity() {
        // Returns the base-class field mActivity rather than calling getActivity().
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        // Returns null after onDestroyView, because unbind clears the field; the other view
        // getters behave the same.
        return recyclerOrderList;
    }

    @Override
    public OrderTabBean getTabBean() {
        return tabBean;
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
        return layoutManager;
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads through the presenter on every pull and, unlike lazyLoad, does not check whether
        // an adapter is already attached.
        presenter.loadData(OrderListPresenterImpl.TYPE_REFRESH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class returned; code that uses those
        // fields has to run after this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, which is why lazyLoad checks recyclerOrderList for null before
        // using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        visibilityState = 0; // 标记 Fragment 不可见
    }

    @Override
    public void onShown() {
        super.onShown();
        visibilityState = 1;
    }
}
