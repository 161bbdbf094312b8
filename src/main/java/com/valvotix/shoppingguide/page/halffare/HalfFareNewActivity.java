/*
 * Hosts the half-price screen and serves as the view the presenter draws on. initPresenter must
 * run before onSetupComplete, which starts the load through the presenter; initView must also have
 * run by then, because the presenter reaches the pager, the tab layout and the activity through
 * the getters here. The header and footer views are held in static fields and exposed by static
 * getters, so code without a reference to this activity can reach them. The only click this
 * activity handles is the back container, which closes the screen.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valvotix.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * Half price today: the day's rounds as tabs over pages of their goods, under a header with the
 * shown round's title and subtitle and over a footer; the pages reach these through the statics.
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareActivityView {

    /**
     * Static, so every instance shares them and they hold whatever the most recent initView found.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout headerContainer;
    private static TextView headerTitle;
    private static TextView headerSubtitle;
    private static LinearLayout footerLayout;

    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private Button actionButton;
    private RelativeLayout titleContainer;
    /**
     * Created in initPresenter; onSetupComplete calls into it, so it must already be set by then.
     */
    private HalfFareActivityPresenter presenter;

    public static RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public static LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public static TextView getHeaderTitle() {
        return headerTitle;
    }

    public static TextView getHeaderSubtitle() {
        return headerSubtitle;
    }

    public static LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initPresenter() {
        presenter = new HalfFareActivityPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each initView overwrites the static fields, replacing values from any earlier instance.
        headerLayout = (RelativeLayout) findViewById(R.id.relative_half_fare_header);
        headerContainer = (LinearLayout) findViewById(R.id.linear_half_fare_header_container);
        headerTitle = (TextView) findViewById(R.id.tv_half_fare_header_title);
        headerSubtitle = (TextView) findViewById(R.id.tv_half_fare_header_subtitle);
        footerLayout = (LinearLayout) findViewById(R.id.linear_half_fare_footer);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        leftContainer = (LinearLayout) findViewById(R.id.linear_left_back);
        rightContainer = (LinearLayout) findViewById(R.id.linear_right_container);
        actionButton = (Button) findViewById(R.id.btn_half_fare_action);
        titleContainer = (RelativeLayout) findViewById(R.id.relative_half_fare_title);
        // Only the back container is registered, which is why onClick checks for that one id.
        leftContainer.setOnClickListener(this);
        StatusBarUtil.adaptTitleBar(this, titleContainer, true);
    }

    @Override
    protected void onSetupComplete() {
        // Starts the load once setup is done, when the views found in initView are in place for
        // the presenter's getters.
        presenter.loadRounds();
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored; nothing else uses this listener.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        // The presenter uses this for findViewById, the application context and the fragment
        // manager.
        return this;
    }

    @Override
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    @Override
    public LinearLayout getRightContainer() {
        return rightContainer;
    }

    @Override
    public Button getActionButton() {
        return actionButton;
    }

    @Override
    public RelativeLayout getTitleContainer() {
        return titleContainer;
    }
}
