/*
 * Shows the favorites tab as a child fragment and hands its work to a CollectPresenter, acting as
 * that presenter's CollectView by exposing its bound views through getters. initPresenter creates
 * the presenter, initView inflates the layout and pads the top bar, and initData wires
 * pull-to-refresh, initialises the presenter and asks for the first load. After that, onVisible,
 * onResume and pull-to-refresh each request LOAD_REFRESH, with the first two gated by the
 * inherited isPrepared flag. The first time the tab becomes visible, it also sends a logged-out
 * user to the login screen.
 */
package com.valvotix.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.favorite.CollectView;
import com.valvotix.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.valvotix.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;

/**
 * Listens for pull-to-refresh through OnRefreshListener and serves as the CollectView that is
 * handed to CollectPresenterImpl in initPresenter.
 */
public class IndexCollectFragment
        extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, CollectView {
    
    // 收藏页-控制器
    private CollectPresenter collectPresenter;
    
    /**
     * Created anew in initView, so it is null until the view has been built.
     */
    protected io.reactivex.disposables.CompositeDisposable subscriptions;
    
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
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
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;
    
    /**
     * Starts as "Title", but initData replaces it with an empty string before showing it in
     * tvGoodsListTitle.
     */
    private String title = "Title";
    
    private LinearLayout topBaseLayout;
    
    // 登录状态检测标识
    private boolean loginChecked = false;
    
    
    /**
     * Puts the tag into the arguments Bundle under the key "tag"; arguments set this way survive
     * the system recreating the fragment.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
        // The cast expects index_collect_top_base to be a LinearLayout; setPadding below replaces
        // all four paddings, so left, right and bottom become zero.
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // 顶部布局留出状态栏高度
        topBaseLayout.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
    }
    
    /**
     * Requires initPresenter to have run first, because collectPresenter is dereferenced here.
     * Also requires the ButterKnife fields to be bound, because mSwipeToLoadLayout and
     * tvGoodsListTitle are used directly.
     */
    @Override
    protected void initData() {
        // Set first, so the refreshes in onVisible and onResume, which check isPrepared, start
        // working only once this setup has begun.
        isPrepared = true;
        
        mSwipeToLoadLayout.setOnRefreshListener(this);
        
        title = "";
        tvGoodsListTitle.setText(title);
        
        // init is called before the first loadData so the presenter is set up before any request;
        // LOAD_FIRST marks the initial load, while every later trigger uses LOAD_REFRESH.
        collectPresenter.init();
        // 初始化数据
        collectPresenter.loadData(CollectPresenter.LOAD_FIRST);
        lazyLoad();
    }
    
    @Override
    public void initPresenter() {
        collectPresenter = new CollectPresenterImpl(this);
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        
    }
    
    /**
     * Runs when the tab becomes visible. Until initData has set isPrepared, this does nothing
     * beyond the base behaviour.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isPrepared) {
            // 可见的时候重新请求数据
            collectPresenter.loadData(CollectPresenter.LOAD_REFRESH);
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            // checkLogin runs after the refresh request, so a logged-out user still triggers a
            // load before the login screen is started.
            checkLogin();
            PageTrackUtil.trackPage(getContext(), "");
        }
    }
    
    
    /**
     * Both branches set loginChecked, so the check runs at most once per fragment instance. If the
     * tab first shows while logged out, UserLoginActivity is started, and later visits skip the
     * check even if the user never logged in.
     */
    private void checkLogin() {
        if (!loginChecked) {
            // 是否登录
            boolean isLogin = LoginStateUtil.isLogin(getContext());
            if (!isLogin) {
                Intent mIntentLogin = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(mIntentLogin);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
        
    }
    
    
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }
    
    /**
     * Resuming while the fragment is prepared and isVisibleToUser asks for another LOAD_REFRESH,
     * so coming back from another screen, such as the login screen started by checkLogin, reloads
     * the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared) {
            if (isVisibleToUser) {
                collectPresenter.loadData(CollectPresenter.LOAD_REFRESH);
            }
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }
    
    
    // 实现懒加载就需要单独抽离出初始化操作
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }
    
    // 添加事件和绑定
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds the view, and ButterKnife.bind must follow it so the @Bind
        // fields are filled before anything uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field through IndexCollectFragment$$ViewBinder.unbind, so views
        // obtained from the getters must not be used after this.
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
        }
    }
    
    
    /**
     * Returns null when the fragment is not attached, as getActivity does.
     */
    @Override
    public Activity getCollectActivity() {
        return getActivity();
    }
    
    // 收藏页-顶部-1
    
    @Override
    public LinearLayout getLinearCollectManage() {
        // This getter and the ones below hand the bound views to the presenter; each returns null
        // after onDestroyView and before onCreateView has bound the fields.
        return linear_collect_manage;
    }
    
    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }
    
    // 收藏页-顶部-2
    
    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }
    
    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }
    
    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }
    
    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }
    
    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }
    
    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }
    
    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }
    
    //收藏页-顶部-3
    
    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }
    
    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }
    
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }
    
    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }
    
    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }
    
    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }
    
    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }
    
    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }
    
    // 收藏页-数据加载列表
    
    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }
    
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }
    
    //收藏页-数据加载异常状态
    
    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }
    
    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
    
    //收藏页-数据加载等待状态
    
    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
    
    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }
    
    // 收藏页-未登录状态
    
    @Override
    public LinearLayout getLinearNotLogin() {
        // The not-logged-in panel is returned to the presenter; this fragment itself only starts
        // UserLoginActivity, in checkLogin.
        return linear_not_login;
    }
    
    //收藏页-接口回调
    
    @Override
    public void onRefresh() {
        // Pull-to-refresh handler registered in initData. Unlike onVisible and onResume it does
        // not check isPrepared, because it can fire only after that registration, which follows
        // isPrepared being set.
        collectPresenter.loadData(CollectPresenter.LOAD_REFRESH);
    }
    
    
}
