/*
 * Shows the points-center order search page: a title bar with a back control, an order-number
 * input, a search control, and loading and network-error layouts. getLayoutId, initPresenter and
 * initView are hooks of the base activity. initView sets the title, hides the cut line, wires back
 * navigation and the network-settings link, fits the title bar to the status bar, and then hands
 * over to the presenter. The activity holds no search logic itself; OrderSearchPresenterImpl
 * reaches the input, search control, loading layout and progress text through the OrderSearchView
 * getters.
 */
package com.valvotix.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.valvotix.shoppingguide.page.point.presenter.OrderSearchPresenterImpl;
import com.valvotix.shoppingguide.ui.activity.base.BaseActivity;
import com.valvotix.shoppingguide.ui.widget.CleanableEditText;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 积分中心 - 我的订单 - 订单查询页面
 */

public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {
    /**
     * Set in initPresenter and used at the end of initView, so initPresenter has to run first.
     */
    private OrderSearchPresenter presenter;
    @Bind(R.id.linear_left_back) LinearLayout linear_left_back;//  点击图片退回上一页面
    @Bind(R.id.tv_top_title) TextView tv_top_title;// 页面标题
    @Bind(R.id.view_title_cut_line) View view_title_cut_line;// 标题栏下方的分割线
    @Bind(R.id.edt_order_search_order_no) CleanableEditText edt_order_search_order_no; // 订单编号输入框
    @Bind(R.id.linear_order_search_do_search) LinearLayout linear_order_search_do_search; // 查询按钮
    @Bind(R.id.linear_loading) LinearLayout linearLoading;// 自定义加载图标(正在加载...)
    @Bind(R.id.custom_dialog_progress_message) TextView custom_dialog_progress_message;// 加载提示信息文本 进度条加载框内容
    /**
     * 网络异常情况下提示
     */
    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;// 去网络设置
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;// 重新加载
    @Bind(R.id.layout_title_order_search) LinearLayout layout_title;

    /**
     * Placeholder text until initView replaces it with the page title.
     */
    private String title = "Title";// 标题

    /**
     * 网络异常重新设置网络设置
     */
    public void setNetErrorClickListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(MyOrderSearchActivity.this);// 跳转至网络设置
            }
        });
    }

    /**
     * The layout has to contain every ID that the view binder looks up, or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        // Passes this activity as the OrderSearchView, so the presenter works on the views only
        // through the getters below.
        presenter = new OrderSearchPresenterImpl(this);
    }

    // 关闭当前页面
    public void closeActivity() {
        // Ends this activity; the back control reaches this through onClick.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置页面标题
        title = "订单查询";
        // tv_top_title and the other fields used in this method are @Bind fields, so initView has
        // to run after binding or these calls throw.
        tv_top_title.setText(title); // 标题内容
        // 隐藏标题栏下方分割线
        view_title_cut_line.setVisibility(View.GONE);

        // 点击返回上一页面
        linear_left_back.setOnClickListener(this);

        //设置状态栏
        StatusBarUtil.adaptTitleBar(this, layout_title, false);

        setNetErrorClickListener();

        // Runs after the title bar and the listeners above are set up.
        presenter.initView(); // 控制隐藏可能需要的view
    }

    @Override
    protected void loadPageData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID; in this class only linear_left_back registers this listener, so
        // any other ID falls through and nothing happens.
        switch (v.getId()) {
            case R.id.linear_left_back:// 退回上一页面
                closeActivity();
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Gives the presenter, which holds only the OrderSearchView, access to this activity as a
        // BaseActivity.
        return this;
    }

    @Override
    public CleanableEditText getOrderNoEdit() {
        // Returns the bound field, so it is null until the views are bound; the other view getters
        // behave the same.
        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchButton() {
        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getProgressMessage() {
        return custom_dialog_progress_message;
    }
}
