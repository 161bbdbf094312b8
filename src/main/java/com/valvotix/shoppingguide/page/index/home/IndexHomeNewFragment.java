/*
 * Builds the home screen's header, category overlay and page container, and wires up their
 * interactions. initView inflates the layout, pads the top for the status bar and stores many
 * views in static fields. onCreateView takes the root from the base class, binds the annotated
 * fields and sets a right margin on the float layer. initData needs those bound fields: it adds
 * the tab strip, asks the presenter to load sign, float-ad, point and category data, and installs
 * click and page listeners. One static presenter and the static view fields let static methods
 * such as setCategoryPopVisible, handleBackKey and refreshSignData work without an instance, so
 * they depend on initView and initPresenter having run, and onDestroyView nulls the views.
 */
package com.valvotix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app663647.R;
import com.valvotix.shoppingguide.common.state.PageStateUtil;
import com.valvotix.shoppingguide.page.index.home.presenter.HomePresenter;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.page.personal.msg.MessageActivity;
import com.valvotix.shoppingguide.page.point.SignInActivity;
import com.valvotix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.valvotix.shoppingguide.ui.widget.HackyViewPager;
import com.valvotix.shoppingguide.ui.widget.MyGridView;
import com.valvotix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.track.PageTrackUtil;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventBuilder;
import com.valvotix.shoppingguide.util.stat.event.report.StatEventReporter;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * des  ：主页-主页面
 */
public class IndexHomeNewFragment
        extends BaseChildFragment
        implements IndexHomeView, View.OnClickListener {
    /**
     * Public static flag shared across instances; in this class it is only ever reset to false, in
     * onDestroyView.
     */
    public static boolean isVisibleToUser = false;

    /**
     * Static so that the static refreshSignData can reach it. Each initPresenter call replaces it
     * with a presenter bound to the newest fragment instance.
     */
    private static HomePresenter presenter;

    /**
     * Found in initView and given a top padding equal to the status bar height, so the header
     * content starts below the bar.
     */
    private LinearLayout topBase;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;  //主页头部-搜索框-所在Layout
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;  //主页头部-搜索框内-显示内容
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;  //主页头部-签到-所在Layout
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;  //主页头部-签到-Layout-未签到时显示
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;  //主页头部-去签到pic-未签到时显示
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;  //主页头部-去签到remind-未签到时显示
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;  //主页头部-签到-Layout-签到时显示
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;  //主页头部-已签到pic-签到时显示
    @Bind(R.id.v_p_holder)
    View v_p_holder;  //主页头部-高度占位
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;  //主页头部-消息提醒-Layout
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;  //主页头部-消息提醒-Point提醒
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;  //主页头部-攻略说按钮
    //-----------------------------------------------------------------------
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;  //主页头部-Tab-所在FrameLayout
    /**
     * Not bound by annotation: it lives in a separately inflated tab layout, which initData adds
     * to frame_index_home_tab_base before looking it up.
     */
    private CustomTabLayout tabLayout;  //主页头部-Tab
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;  //主页头部-tab-我的精选
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;  //主页头部-tab-我的精选
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;  //主页头部-tab-我的精选
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;  //主页头部-我的精选-Layout
    /**
     * These four layouts are static so other classes can reach them through the getters. All are
     * set in initView and nulled in onDestroyView. Layouts 3 and 4 are shown or hidden by
     * setNorBacAlpha and setPickFixationAlpha respectively.
     */
    public static LinearLayout pickFixationBase1;  //主页头部-我的精选-Layout1
    public static LinearLayout pickFixationBase2;  //主页头部-我的精选-Layout2
    public static LinearLayout pickFixationBase3;  //主页头部-我的精选-Layout3
    public static LinearLayout pickFixationBase4;  //主页头部-我的精选-Layout4
    /**
     * Background views found in initView. norBac1 is driven by setNorBacAlpha and norBac2 by
     * setPickFixationAlpha, while bannerBac and norBac are only exposed through getters here.
     */
    public static View bannerBac;  //主页-我的精选-Banner状态类型-背景色
    public static View norBac;  //主页-我的精选-Normal状态类型-背景色
    public static View norBac1;  //主页-我的精选1-Normal状态类型-背景色
    public static View norBac2;  //主页-我的精选2-Normal状态类型-背景色
    /**
     * Static snap views, found in initView and exposed through getSnapTop and getSnapBottom.
     */
    private static View snapTop;  //吸附按钮-top
    private static View snapBottom;  //吸附按钮-bottom
    //-----------------------------------------------------------------------
    private static LinearLayout strategyBase;  //攻略说所在LL
    /**
     * 顶部CategoryPick start
     */
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * Its background switches between the open and close icons to match the overlay state in
     * setCategoryPopVisible.
     */
    private static ImageView categoryBtnIcon;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    private static LinearLayout pickRemind;
    /**
     * Holds the most recent show or dismiss animation started on categoryGrid.
     */
    private static Animation categoryAnimation;
    /**
     * Follows the last argument passed to setCategoryPopVisible, whereas categoryState returns to
     * 0 only when the overlay was actually on screen.
     */
    public static boolean isCategoryOpen = false;  //主页分类目录浮层-展示状态-展示/收起
    /**
     * Only 0 and 1 are used: 0 means the next tap on the open button opens the overlay, 1 means it
     * closes it.
     */
    private static int categoryState;  //分类目录-状态-0收起 1展示
    /**
     * Public static so the static overlay and intent handlers can switch pages. Found in initView
     * and nulled in onDestroyView.
     */
    public static HackyViewPager viewPager;
    /**
     * 顶部CategoryPick end
     */
    /**
     * 右下角-固定悬浮框 start
     */
    static LinearLayout dragFloatView;
    /**
     * Found in initView and exposed only through static getters, so whatever fills these text
     * views lies outside this class.
     */
    private static TextView floatNumCurrent;  //当前滚动到Float块
    private static TextView floatNumTotal;  //拥有Float块总数
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    /**
     * Hidden whenever the overlay opens or a grid item is picked.
     */
    private static RelativeLayout floatBtn;
    /**
     * 右下角-固定悬浮块 end
     */
    /**
     * 浮层广告 start
     */
    public static LinearLayout floatBase;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    /**
     * 浮层广告 end
     */


    public static View getBannerBac() {
        return bannerBac;
    }

    public static View getNorBac() {
        return norBac;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * 实例化
     *
     * @return 对象
     */
    public static IndexHomeNewFragment newInstance(final String tag) {
        Bundle mbundle = new Bundle();
        mbundle.putString("tag", tag);
        IndexHomeNewFragment indexHomeNewFragment = new IndexHomeNewFragment();
        indexHomeNewFragment.setArguments(mbundle);
        return indexHomeNewFragment;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    @Override
    public void initPresenter() {  //初始化Presenter
        // Must run before initData and before any static call that uses the presenter, because
        // those calls dereference it.
        presenter = new HomePresenter(this);
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment machinery adds the returned root to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        //状态栏高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        /**
         * 背景控制 start
         */
        bannerBac = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBac = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBac1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBac2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Passing exactly 0.0f also sets norBac1, norBac2 and pick layouts 3 and 4 to GONE, so the
        // header starts with them hidden.
        setNorBacAlpha(0.0f);
        setPickFixationAlpha(0.0f);
        /**
         * 背景控制 end
         */
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);  //吸附按钮-top
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);  //吸附按钮-bottom
        // Uses the same id as the bound field index_home_strategy_base, so both fields end up
        // referring to one view.
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        viewPager = rootView.findViewById(R.id.viewpager);

        pickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryBtnIcon = rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);

    }

    @Override
    protected void initData() {  //初始化数据

        // The tab layout is inflated without attaching and then added by hand, and only after that
        // can tabLayout be found inside the frame.
        frame_index_home_tab_base.addView(
                LayoutInflater.from(getActivity()).inflate(
                        R.layout.layout_index_home_indicator_tab,
                        frame_index_home_tab_base,
                        false
                )
        );
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        // A negative offset of 28dp, converted to pixels by ScreenUtil.dpToPx.
        tabLayout.setScrollOffset(-ScreenUtil.dpToPx(28.0));

        //调用接口
        presenter.loadSignInfo();
        presenter.loadFloatAd();

        presenter.loadLocalPointData();
        presenter.loadLocalCategory();

        //设置监听
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        //-----------------------------------------------------------------------

        categoryBtnIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Starts closed, matching the closed-state icon that was set just above.
        categoryState = 0;

        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on categoryState. In state 0 the grid is reloaded and then the overlay
                // opens; in state 1 the overlay closes and the pager is made not focusable.
                if (categoryState == 0) {
                    setupCategoryGrid();
                    setCategoryPopVisible(true);
                } else if (categoryState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows white text and hides norBac1 and layout 3, since alpha 0 makes them
                // GONE. Any other page shows 70% white text and makes both VISIBLE at full alpha.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorBacAlpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorBacAlpha(1.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip scrolls back to its start before page 0 is selected, and
                // switchPage also closes the overlay.
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });
        //-----------------------------------------------------------------------

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //设置-无网络-跳转设置网络按钮监听
        bindNetErrorClick();

        //-----------------------------------------------------------------------

    }


    /**
     * 设置-无网络-设置网络按钮监听
     */
    public void bindNetErrorClick() {
        // Opens the system network settings through NetSettingUtil with the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void onVisible() {
        // Reports the page view with an empty page name, then reloads the sign content and pop ad.
        super.onVisible();
        PageTrackUtil.trackPage(getContext(), "");
        // Any exception from the two presenter loads is discarded, so the visibility listener
        // below is still notified.
        try {
            presenter.loadSignShowContent();
            presenter.loadPopAd();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        try {
            // Exceptions from the presenter are discarded so that the rest of onInvisible still
            // runs.
            presenter.onPageInvisible();
        } catch (Exception e) {
        }
        // isPrepared comes from the base class; the log line is written only when it is set.
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are null until this bind call, so code that uses them must run after
        // it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        //为悬浮层设置右侧间距
        floatBase = rootView.findViewById(R.id.linear_float_base);
        // getLayoutParams can be null here, and a WRAP_CONTENT pair is then used as the base.
        ViewGroup.LayoutParams baseParams = floatBase.getLayoutParams();
        if (baseParams == null) {
            baseParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // When the params already support margins, only the right margin changes, to 10dp.
        // Otherwise they are copied into new MarginLayoutParams, which keep width and height and
        // have only a right margin of 10dp.
        if (baseParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) baseParams).rightMargin = ScreenUtil.dpToPx(10.0);
        } else {
            ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(baseParams);
            mParams.setMargins(0, 0, ScreenUtil.dpToPx(10.0), 0);
            baseParams = mParams;
        }
        floatBase.setLayoutParams(baseParams);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first clears the 24 annotated fields; the lines after it null the static views
        // that were found by hand.
        ButterKnife.unbind(this);
        PageStateUtil.setState("-1");
        // Static state outlives the instance, so views are nulled here to avoid holding the
        // destroyed view tree through static fields.
        isVisibleToUser = false;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        bannerBac = norBac = norBac1 = norBac2 = snapTop = snapBottom = categoryPopClose = null;
        strategyBase = categoryPopBase = pickRemind = dragFloatView = floatBtnNum = floatBtnToTop = floatBase = null;
        categoryBtnIcon = null;
        categoryGrid = null;
        viewPager = null;
        floatNumCurrent = floatNumTotal = null;
        floatBtn = null;
    }


    /**
     * 获取签到信息 start
     */
    public static void refreshSignData() {  //刷新签到信息
        // Static entry point for other screens. It throws if initPresenter has never run, since
        // presenter would still be null.
        presenter.loadSignInfo();
    }

    /**
     * 获取签到信息 end
     */

    public interface VisibilityListener {
        /**
         * Receives true from onVisible and false from onInvisible, but only while
         * visibilityListener is set.
         */
        void onVisibilityChanged(boolean isVisible);
    }

    private VisibilityListener visibilityListener;


    /**
     * PushIntentDataBean
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Acts only when both the INTENT_FROM_TYPE extra and the serialized intentBean are
        // present. Type 6 closes the overlay and opens the category whose id is the bean's url.
        // Type 13 jumps to page 0 without animation and forwards the intent to that page's
        // fragment. Any other type is ignored.
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        //Push 跳转
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && intentBean != null) {
            switch (intentBean.getType()) {
                case 6:
                    String categoryId = intentBean.getUrl();
                    //分类跳转
                    setCategoryPopVisible(false);  //关闭分类浮层
                    presenter.toCategory(categoryId);
                    break;
                case 13:
                    //今日推荐跳转
                    viewPager.setCurrentItem(0, false);
                    presenter.getPageFragment(0).onNewIntent(intent);
                    break;
            }
        }

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 跳转到对应分类
     *
     * @param position 跳转到position
     */
    private void switchPage(int position) {
        // The overlay is closed first and the pager then scrolls with animation. A position from
        // the category grid is used directly as the page index.
        setCategoryPopVisible(false);  //关闭分类浮层
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 分类Grid
     */
    private void setupCategoryGrid() {
        // Called on every open: the grid is reloaded through the presenter and its item listener
        // is set again. Picking an item changes the page and hides the float button.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 主页-分类
     *
     * @param visible 顶部Tab展示与否
     */
    private static void setCategoryPopVisible(boolean visible) {
        // Opening shows layout 4 and norBac2, switches to the close icon, shows the overlay and
        // reminder, starts the show animation, sets state 1 and hides the float button and drag
        // view.
        isCategoryOpen = visible;
        if (isCategoryOpen) {  //0关闭-->展开
            setPickFixationAlpha(1.0f);
            categoryBtnIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            pickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {  //1展开-->关闭
            categoryBtnIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // Closing always restores the open icon, but it hides the overlay, shows the drag view
            // and sets state 0 only when the overlay is on screen. Otherwise categoryState keeps
            // its value.
            if (categoryPopBase.isShown()) {
                setPickFixationAlpha(0.0f);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The reminder disappears as the dismiss animation starts, and the overlay becomes
                // GONE only when it ends, so the grid stays visible while it animates out.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        pickRemind.setVisibility(View.GONE);  //提醒消失
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);  //pop关闭
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    /**
     * 设置主页-背景色-透明度-Normal类型下
     */
    private static void setNorBacAlpha(float alpha) {
        try {
            // Exactly 1.0f shows norBac1 and layout 3, and exactly 0.0f hides them. Any other
            // value, such as 0.5f, leaves their visibility unchanged and only sets the alpha.
            // Exceptions, for example from views nulled in onDestroyView, are discarded.
            if (alpha == 1.0f) {
                norBac1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBac1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBac1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 设置-搜索栏-背景-“我的精选”字样 状态
     */
    private static void setPickFixationAlpha(float alpha) {
        // Same rule as setNorBacAlpha, applied to norBac2 and layout 4: 1.0f shows them, 0.0f
        // hides them, and other values change only the alpha.
        try {
            if (alpha == 1.0f) {
                norBac2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBac2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBac2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * 返回键是否处理点击屏幕-Back事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns false only for a back key while the overlay is not shown. A back key with the
        // overlay shown closes it and returns true, and any other key code also returns true,
        // because isHandle starts as true.
        boolean isHandle = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (categoryPopBase.isShown()) {
                    setCategoryPopVisible(false);
                } else {
                    isHandle = false;
                }
                break;
        }
        return isHandle;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the search, sign and message layouts are registered with this listener in initData,
        // and any other id falls through doing nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:  // 去搜索页
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:  // 去签到
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:  // 去消息
                onMsgClick();
                break;
        }
    }

    private void onSearchClick() {
        // Closes the overlay before leaving the screen, which also resets the category button
        // icon.
        setCategoryPopVisible(false);
        presenter.toSearch();
    }

    private void onMsgClick() {
        setCategoryPopVisible(false);
        // The event has type click, an empty name and position, and mode normal; its event data is
        // not set here.
        StatEventBuilder statEventBuilder = new StatEventBuilder();
        statEventBuilder.setEventType("click");
        statEventBuilder.setEventName("");
        statEventBuilder.setEventPosition("");
        statEventBuilder.setEventMode("normal");
        StatEventReporter.reportEvent(
                getActivity().getApplicationContext(),
                statEventBuilder.getEventType(),
                statEventBuilder.getEventName(),
                statEventBuilder.getEventPosition(),
                statEventBuilder.getEventMode(),
                statEventBuilder.getEventData()
        );
        // The route built from the empty position and name travels to MessageActivity inside an
        // IntentDataBean under the key intentBean.
        String eventRoute = StatEventReporter.buildPageName(false, statEventBuilder.getEventPosition(), statEventBuilder.getEventName());
        // A logged-in user goes to the message screen; anyone else is sent to the login screen
        // instead.
        if (LoginStateUtil.isLogin(getContext())) {  //用户已经登录
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean dataBean = new IntentDataBean();
            dataBean.setEventRoute(eventRoute);  //设置统计跳转链
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", dataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void onSignClick() {
        setCategoryPopVisible(false);
        StatEventBuilder statEventBuilder = new StatEventBuilder();
        statEventBuilder.setEventType("click");
        statEventBuilder.setEventName("");
        statEventBuilder.setEventPosition("");
        statEventBuilder.setEventMode("normal");
        StatEventReporter.reportEvent(
                getActivity().getApplicationContext(),
                statEventBuilder.getEventType(),
                statEventBuilder.getEventName(),
                statEventBuilder.getEventPosition(),
                statEventBuilder.getEventMode(),
                statEventBuilder.getEventData()
        );
        StatEventReporter.buildPageName(false, statEventBuilder.getEventPosition(), statEventBuilder.getEventName());
        // A logged-in user goes to the sign-in screen, otherwise to login. Unlike onMsgClick, no
        // route is passed along.
        if (LoginStateUtil.isLogin(getContext())) {  //用户已经登录
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * IndexHomeView Start
     */
    @Override
    public TextView getTvSearchRecommend() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getRelativeSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getLinearNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getLinearSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        // Returns the static view found by id in initView, which is the same view as the bound
        // index_home_strategy_base field.
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getCurrentActivity() {
        // activity is inherited from the base class; startActivity calls in this class also go
        // through it.
        return activity;
    }

    @Override
    public Fragment getCurrentFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    /**
     * No-Net error
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout
            linearErrorReload;  //主页-无网络warn-Layout

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    /**
     * 浮层广告 start
     */
    @Override
    public LinearLayout getFloatBase() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatClose() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContentImage() {
        return imageFloatContent;
    }

    /**
     * 浮层广告 end
     */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;  //主页-Error-去网络设置Tv
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;  //主页-Error-重新加载-Btn

    /**
     * IndexHomeView End
     */
}
