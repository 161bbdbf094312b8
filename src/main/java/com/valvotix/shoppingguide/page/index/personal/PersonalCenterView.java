/*
 * Declares what a presenter may read from the personal-center screen: the host Activity and
 * Fragment, plus one getter per view grouped by screen module. IndexPersonalCenterFragment
 * implements it by returning its bound fields and passes itself to
 * IndexPersonalCenterPresenterImpl.
 */
package com.valvotix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotix.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {

    Activity getHostActivity();

    /**
     * Returns the support-library Fragment type; the implementing fragment returns itself.
     */
    Fragment getSupportFragment();

    // 用户Logo
    ImageView getUserLogoView();
    // 登录  |  注册
    TextView getLoginRegisterView();
    /**
     * 签到「模块」
     */
    RelativeLayout getSignBaseView();
    /**
     * The sign getters return the views of that module; in the fragment each returns null once its
     * view is destroyed.
     */
    TextView getSignRemindView();
    LinearLayout getSignInView();
    LinearLayout getNotSignRemindView();
    TextView getNotSignRemindText();
    /**
     * 积分「模块」
     */
    LinearLayout getPointInfoView();
    LinearLayout getPointRulesView();
    TextView getPointNumView();
    LinearLayout getPointWithdrawView();
    LinearLayout getPointStoreView();
    // 预估收益
    TextView getEstimateLastMonthView();
    /**
     * Declared after last month, the reverse of the fragment's field order; each getter maps to
     * its own field, so order does not matter.
     */
    TextView getEstimateThisMonthView();
    // 订单「模块」
    LinearLayout getGoodsStatusView();
    LinearLayout getMyOrderView();
    LinearLayout getCollectView();
    LinearLayout getFootprintView();
    // 配置 -- 活动
    LinearLayout getConfigActBaseView();
    SuperDraweeView getConfigActImageView();
    // 骨架图Root
    LinearLayout getSkeletonRootView();
    // 淘客工具
    LinearLayout getTkToolsBaseView();
    MyGridView getTkToolsGridView();
    // 活动模块
    LinearLayout getActivityBaseView();
    MyGridView getActivityGridView();
    // 我的工具
    LinearLayout getToolsBaseView();
    MyGridView getToolsGridView();
}
