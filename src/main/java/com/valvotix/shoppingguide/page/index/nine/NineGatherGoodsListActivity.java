/*
 * An activity listing the nine-yuan gathered goods. It has a titled bar, a pull-to-refresh list, a
 * floating counter and back-to-top button, and loading and network-error views.
 * NineGatherGoodsListPresenter does the list work and reaches every view through the
 * NineGatherGoodsListView getters. BaseActivity's hooks supply the layout id, the page tag from
 * the "intent_tag" extra, view setup and the data load. loadPageData initialises and loads the
 * list only while the list has no adapter, so repeated calls do nothing once it is filled. A pull
 * gesture reloads with LOAD_REFRESH.
 */
package com.valvotix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.valvotix.shoppingguide.page.index.nine.presenter.Presenter;
import com.valvotix.shoppingguide.ui.activity.base.BaseActivity;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 九块九聚合商品列表页
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherGoodsListView {

    /* UI */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /**
     * The pull-to-refresh container. onRefresh runs when the user pulls.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;//下拉刷新控制布局
    /* 悬浮按钮结构 */
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    /**
     * The network-error area. Its settings text is wired in initNetErrorListener.
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Replaced in initView by the "intent_title" extra. If that extra is missing, title becomes
     * null.
     */
    private String title = "Title";//页面标题
    /**
     * Declared as the Presenter interface but always holds a NineGatherGoodsListPresenter, created
     * in initPresenter.
     */
    private Presenter presenter;//业务控制器

    /*
     * 设置网络错误页监听
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system network settings from this activity.
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * 设置页面标记
     */
    @Override
    protected void initPageTag() {
        // The tag becomes "_" plus the extra. For example "abc" gives "_abc", and a missing extra
        // gives "_null" by string concatenation.
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    /*
     * 页面初始化加载数据
     */
    @Override
    protected void loadPageData() {
        //列表未加载时初始化并加载数据
        if (recyclerGoodsList.getAdapter() == null) {
            // initList runs before the first load, and only while the list has no adapter.
            presenter.initList();
            presenter.loadGoodsList(Presenter.LOAD_FIRST);
        }
    }

    /*
     * 绑定页面布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // intent is the base class field. The title is read before it is shown below.
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);//页面事件监听
        // The back area's clicks go to this activity's onClick.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        //设置网络错误页监听事件
        initNetErrorListener();
        //适配标题栏
        StatusBarUtil.adaptTitleBar(this, ll_title_bar, true);

    }

    /*
     * 点击响应事件
     */
    @Override
    public void onClick(View v) {
        // Only the back area is handled. Its click closes the activity and any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.linear_left_back: {//返回上一层
                finish();
            }
            break;
        }
    }

    /*
     * IView
     */
    @Override
    public Activity getCurrentActivity() {
        // The activity is its own host, so it returns itself.
        return this;
    }

    @Override
    public RecyclerView getGoodsListRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatButtonBase() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatButtonNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatButtonNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatButtonNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatButtonToTop() {
        return linearFloatBtnToTop;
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
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads with LOAD_REFRESH. The first load in loadPageData uses LOAD_FIRST.
        presenter.loadGoodsList(Presenter.LOAD_REFRESH);
    }
}
