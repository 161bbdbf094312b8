/*
 * Builds the personal-center tab screen and hands its views to a presenter. initView inflates the
 * layout and sizes two top views square to the screen width, onCreateView binds the annotated
 * fields onto the view returned by the base class, and onDestroyView clears them. initPresenter
 * creates IndexPersonalCenterPresenterImpl with this fragment as its PersonalCenterView; initData
 * wires the settings click and the scroll listener and asks the presenter to load, and onResume
 * asks it to refresh while the tab is visible. The presenter reaches every view through the
 * getters, which return the bound fields.
 */
package com.valvotix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenter;
import com.valvotix.shoppingguide.page.index.personal.presenter.IndexPersonalCenterPresenterImpl;
import com.valvotix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.ui.widget.MyGridView;
import com.valvotix.shoppingguide.ui.widget.NotifyingScrollView;
import com.valvotix.shoppingguide.util.ScrollAlphaUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import android.support.v4.app.Fragment;

/**
 * 首页底部tab === 个人中心页面
 */
public class IndexPersonalCenterFragment extends BaseChildFragment
        implements View.OnClickListener, PersonalCenterView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;            // 模块 -- 标题栏
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;            // 模块 -- 设置按钮

    /**
     * Receives the scroll listener from setScrollListener; its vertical offsets drive the top
     * views and the title bar.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;                   // 模块 -- 个人logo
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;                // 模块 -- 登录 | 注册（TextView）
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;                  // 模块 -- 签到提醒（base-view）
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;               // 模块 -- 签到按钮（base-view）
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;                            // 模块 -- 签到提示信息（TextView）
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;                // 模块 -- 签到提示（base_view）
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;                        // 模块 -- 签到签到（TextView）
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;            // 模块 -- 积分提示（base-view）
    /**
     * 积分经验规则
     */
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;         // 模块 -- 个人积分
    /**
     * 积分经验 -- 提现
     */
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    /**
     * 积分经验 -- 店铺
     */
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month; // 模块 -- 本月预估收益
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month; // 模块 -- 上月预估收益

    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;          // 模块 -- 预留模块
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;                    // 模块 -- 我的订单
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;                     // 模块 -- 我的收藏
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;                   // 模块 -- 我的足迹

    /**
     * 配置活动模块
     */
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;    // 模块 -- 配置活动模块（base-view）
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;         // 模块 -- 配置活动模块（图片）
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;                             // 模块 -- 骨架图
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;      // 模块 -- 玩转淘客（base-view）
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;               // 模块 -- 玩转淘客（列表）
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;      // 模块 -- 玩转淘客活动（base-view）
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;               // 模块 -- 玩转淘客实动（列表）
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;         // 模块 -- 玩转淘客实动（base-view）
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;                  // 模块 -- 玩转淘客实动（列表）

    /**
     * Found with findViewById in initView rather than by ButterKnife, so unbind does not clear
     * these two.
     */
    View topBase;
    View topBaseExtra;

    /**
     * Stays null until initPresenter runs; onResume checks for that before refreshing.
     */
    private IndexPersonalCenterPresenter presenter;

    public static IndexPersonalCenterFragment newInstance(final String tag) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        final IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 是否不是“返回键”
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only the key code decides: event is ignored, so any key other than KEYCODE_BACK gives
        // true, even when event is null.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void initView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params; the inflated tree is
        // kept in the base class's rootView.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);

        int screenWidth = ScreenUtil.getScreenWidth();

        // top title
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        // top title extra
        topBaseExtra = rootView.findViewById(R.id.index_personal_top_base1);
        // set top base height
        setTopBaseHeight(screenWidth);
    }

    private void setTopBaseHeight(int screenWidth) {
        // A single LayoutParams object is given to both top views, so a later change made through
        // either view's getLayoutParams also changes the other.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Height is set to the screen width: on a 1080-pixel-wide screen both top views are 1080
        // pixels tall and full width, square on any screen.
        lp.height = screenWidth;
        topBase.setLayoutParams(lp);
        topBaseExtra.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        // listener
        linear_personal_to_setting.setOnClickListener(this);
        // 初始化数据
        presenter.loadData();

        // Uses bound fields and the presenter, so initData must run after onCreateView's
        // ButterKnife.bind and after initPresenter, or the presenter call above throws
        // NullPointerException.
        setScrollListener();
        // isPrepared is set before lazyLoad is called, because lazyLoad does nothing while it is
        // false.
        isPrepared = true;
        lazyLoad();
    }

    // 设置 -- 滚动监听
    private void setScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                // Only the vertical offsets t and oldt are used; the same pair goes to
                // ScrollAlphaUtil for both topBase and the title bar, so both are updated together
                // on each scroll event.
                ScrollAlphaUtil.updateAlpha(getContext(), t, oldt, topBase);
                ScrollAlphaUtil.updateAlpha(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Hands this fragment to the presenter as its PersonalCenterView, so the presenter reads
        // views only through the getters below.
        presenter = new IndexPersonalCenterPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent mIntent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser comes from the base class; a resume while this tab is hidden skips both
        // the refresh and the page track.
        if (isVisibleToUser) {
            if (null != presenter) {
                // refreshData then refreshExtraData run on every visible resume, in addition to
                // the loadData call made once in initData.
                presenter.refreshData();
                presenter.refreshExtraData();
            }
            PageTrackUtil.trackPage(getContext(), "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisibleToUser) {
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (isVisibleToUser) {
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void lazyLoad() {
        // isLoaded makes the body run at most once per fragment instance, and only after initData
        // has set isPrepared.
        if (!this.isLoaded && isPrepared) {
            try {
                isLoaded = true;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @Bind fields against the view returned by super; the binder throws if any id
        // is missing, and it must run before initData or any getter is used.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super leaves every bound field null; topBase and topBaseExtra keep their
        // references.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the settings row is registered with this listener, in initData; any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                goToSetting();
                break;
            default:
                break;
        }
    }

    // 前往设置
    private void goToSetting() {
        // Start Acty
        Intent intent = new Intent(getCurrentActivity(), UserSettingNewActivity.class);
        // Explicit intent for UserSettingNewActivity, started from the activity that
        // getCurrentActivity returns.
        getCurrentActivity().startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the base class's activity field, not getActivity().
        return activity;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    /**
     * These getters return the bound fields as they are, so a call before onCreateView's bind or
     * after onDestroyView gets null.
     */
    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseView() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInView() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindView() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoView() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesView() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumView() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawView() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreView() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateLastMonthView() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthView() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusView() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderView() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectView() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintView() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActBaseView() {
        return linear_personal_center_config_act_base;
    }

    /**
     * Typed as SuperDraweeView rather than ImageView, matching the bound field.
     */
    @Override
    public SuperDraweeView getConfigActImageView() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRootView() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsBaseView() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGridView() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBaseView() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGridView() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBaseView() {
        return linear_personal_center_tools_base;
    }

    /**
     * Last of the one-to-one getters; the three grid getters return MyGridView, so callers get
     * that type without casting.
     */
    @Override
    public MyGridView getToolsGridView() {
        return grid_personal_center_tools;
    }
}
