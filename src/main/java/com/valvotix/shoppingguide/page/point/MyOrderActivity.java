/*
 * Screen for the user's orders, with a title bar and back control, a scrolling reminder with a
 * close control, a tab indicator above a paging view, and a network-error panel. initView sets the
 * title, wires the back tap and the network-settings link, then hands control to the
 * MyOrderActivityPresenter that initPresenter created. The presenter is given this activity as its
 * MyOrderActivityView, and the getters at the end hand it the bound widgets and the support
 * FragmentManager. The activity itself keeps no order data.
 */
package com.valvotix.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.page.point.presenter.MyOrderActivityPresenter;
import com.valvotix.shoppingguide.page.point.presenter.MyOrderPresenter;
import com.valvotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.statusbar.StatusBarUtil;
import com.dtk.lib_view.MarqueeTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderActivity extends BaseFgActivity implements MyOrderActivityView{

    /**
     * Placeholder only; initView replaces it before it is ever shown.
     */
    private String title = "Title";

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_right_btn)
    LinearLayout linear_right_btn;
    @Bind(R.id.linear_right_holder)
    LinearLayout linear_right_holder;
    @Bind(R.id.tv_top_title)
    TextView tv_top_title;
    @Bind(R.id.linear_point_order_remind)
    LinearLayout linear_point_order_remind;
    @Bind(R.id.mtv_point_order_remind)
    MarqueeTextView mtv_point_order_remind;
    @Bind(R.id.linear_point_order_remind_close)
    LinearLayout linear_point_order_remind_close;
    @Bind(R.id.magic_indicator_my_order)
    MagicIndicator magic_indicator_my_order;
    @Bind(R.id.linear_point_order_qs)
    LinearLayout linear_point_order_qs;
    @Bind(R.id.viewpager_my_order)
    HackyViewPager viewpager_my_order;
    @Bind(R.id.layout_title_my_order)
    LinearLayout layout_title_my_order;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Typed as the MyOrderPresenter interface. initPresenter must assign it before initView runs,
     * because initView calls init on it without a null check.
     */
    private MyOrderPresenter presenter;

    /**
     * 点击后跳转到手机网络设置页面
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity itself serves as the Context for opening the system network
                // settings.
                NetSettingUtil.openNetSetting(MyOrderActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id the binder looks up, since all of those bindings are
        // required.
        return R.layout.activity_my_order;
    }

    @Override
    public void initPresenter() {
        presenter = new MyOrderActivityPresenter(this);
    }

    /**
     * 关闭当前页面
     */
    public void goBack() {
        // Reached only from onClick, when the back layout is tapped.
        this.finish();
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

        title = "我的订单";
        tv_top_title.setText(title);
        // Registers the activity as the listener, so this tap arrives in onClick below, which
        // dispatches on the view id.
        linear_left_back.setOnClickListener(this);
        setNetErrorListener();

        // Runs after the title and listeners are in place and before the status-bar adjustment, so
        // the bound views must already be non-null here.
        presenter.init();

        StatusBarUtil.adaptTitleBar(this, layout_title_my_order, false);

    }

    @Override
    protected void onSetupComplete() {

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
        // Any id other than the back layout falls to the default branch and is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public BaseFgActivity getHostActivity() {
        return this;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Returns the activity-level support manager, not the child manager of any fragment.
        return getSupportFragmentManager();
    }

    @Override
    public LinearLayout getRightButtonContainer() {
        // This and the getters below return the bound fields directly, so each returns null once
        // unbind has run.
        return linear_right_btn;
    }

    @Override
    public LinearLayout getRightHolder() {
        return linear_right_holder;
    }

    @Override
    public LinearLayout getRemindLayout() {
        return linear_point_order_remind;
    }

    @Override
    public MarqueeTextView getRemindTextView() {
        return mtv_point_order_remind;
    }

    @Override
    public LinearLayout getRemindCloseLayout() {
        return linear_point_order_remind_close;
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return magic_indicator_my_order;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager_my_order;
    }

    @Override
    public LinearLayout getQsLayout() {
        return linear_point_order_qs;
    }

}
