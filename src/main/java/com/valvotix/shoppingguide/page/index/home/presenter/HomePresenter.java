package com.valvotix.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.valvotix.shoppingguide.page.index.home.HomePickNewFragment;
import com.valvotix.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.valvotix.shoppingguide.page.index.home.IndexHomeView;
import com.valvotix.shoppingguide.page.index.home.bean.HomeBean;
import com.valvotix.shoppingguide.ui.adapter.PageListAdapter;
import com.valvotix.shoppingguide.ui.fragment.base.BaseFragment;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;
import com.valvotix.shoppingguide.util.common.ScreenUtil;
import com.valvotix.shoppingguide.util.navigation.SearchNavigator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The home tab's logic: the server's channels as pages under the tab strip and in the pop-up grid,
 * the hot word in the search box, the sign and message entries, the float ad and the pop-up ad.
 */
public class HomePresenter {

    /** The server's hot search words; the search boxes show the one with assign == 1. Never null. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    private final List<HomeBean.Channel> channels = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    private String signUserId;  // whose sign state "signed" holds
    private boolean signed;
    private Dialog popAdDialog;

    public HomePresenter(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getCurrentActivity();
    }

    /** The hot words, and the channels as the pager's pages; the error panel while they fail. */
    public void loadLocalCategory() {
        loadHotSearch();
        final View error = view.getNetErrorLayout();
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLocalCategory();
            }
        });
        HomeRequests.request(ApiService.INSTANCE.getHomeChannels(HomeRequests.sign(activity(), "home/channels")),
                new Consumer<List<HomeBean.Channel>>() {
                    @Override
                    public void accept(List<HomeBean.Channel> list) {
                        error.setVisibility(View.GONE);
                        showChannels(list);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        error.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showChannels(List<HomeBean.Channel> list) {
        channels.clear();
        channels.addAll(list);
        pages.clear();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            pages.add(createPage(list.get(i), i));
            titles.add(list.get(i).name);
        }
        view.getViewPager().setAdapter(new PageListAdapter(view.getCurrentFragment().getChildFragmentManager(), pages, titles));
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    private BaseFragment createPage(HomeBean.Channel channel, int index) {
        switch (channel.type) {
            case HomeBean.CHANNEL_PICK:
                return HomePickNewFragment.newInstance(channel.name, channel.id, index, "home");
            case HomeBean.CHANNEL_CATEGORY:
                return HomeCategoryNewFragment.newInstance(channel.name, Integer.parseInt(channel.id), index, "home");
            default:
                return HomeWebColumnFragment.newInstance(channel.name, channel.param, index);
        }
    }

    /** The page of the channel at this position, to hand it a push. */
    public BaseFragment getPageFragment(int position) {
        return pages.get(position);
    }

    /** The channels in the pop-up grid; the fragment switches the pager to the one picked. */
    public void loadCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (HomeBean.Channel channel : channels) {
            names.add(channel.name);
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity(), android.R.layout.simple_list_item_1, names));
    }

    /** Switches the pager to the channel with this id. */
    public void toCategory(String id) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).id.equals(id)) {
                view.getViewPager().setCurrentItem(i, false);
            }
        }
    }

    private void loadHotSearch() {
        HomeRequests.request(ApiService.INSTANCE.getHotSearch(HomeRequests.sign(activity(), "home/hot-words")),
                new Consumer<List<Goods_Search_Hot_New>>() {
                    @Override
                    public void accept(List<Goods_Search_Hot_New> list) {
                        hotSearchList = list == null ? new ArrayList<Goods_Search_Hot_New>() : list;
                        Goods_Search_Hot_New hot = assignedHotSearch();
                        if (hot != null) {
                            view.getTvSearchRecommend().setText(hot.getName());
                        }
                    }
                }, null);
    }

    private static Goods_Search_Hot_New assignedHotSearch() {
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                return hot;
            }
        }
        return null;
    }

    /** Opens the search screen, its box holding the hot word. */
    public void toSearch() {
        SearchNavigator.toSearch(activity(), "index", "home", assignedHotSearch());
    }

    /** Asks the server whether the logged-in user has signed in today, then shows it. */
    public void loadSignInfo() {
        final String userId = LoginStateUtil.getUserId(activity());
        if (userId.isEmpty()) {
            signUserId = userId;
            signed = false;
            loadSignShowContent();
            return;
        }
        HomeRequests.request(ApiService.INSTANCE.getSignState(HomeRequests.sign(activity(), "home/sign-state")),
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) {
                        signUserId = userId;
                        signed = Boolean.TRUE.equals(value);
                        loadSignShowContent();
                    }
                }, null);
    }

    /** Shows the signed or the not-signed entry; asks the server first when the user has changed. */
    public void loadSignShowContent() {
        if (!LoginStateUtil.getUserId(activity()).equals(signUserId)) {
            loadSignInfo();
            return;
        }
        view.getLinearSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getLinearNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    /** The message point shows while the logged-in user has unread messages. */
    public void loadLocalPointData() {
        view.getMsgPointView().setVisibility(View.GONE);
        if (!LoginStateUtil.isLogin(activity())) {
            return;
        }
        HomeRequests.request(ApiService.INSTANCE.getUnreadMessageCount(HomeRequests.sign(activity(), "home/unread-messages")),
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        view.getMsgPointView().setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
                    }
                }, null);
    }

    /** The server's float ad picture, if any; its close button hides it. */
    public void loadFloatAd() {
        view.getFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatBase().setVisibility(View.GONE);
            }
        });
        HomeRequests.request(ApiService.INSTANCE.getFloatAd(HomeRequests.sign(activity(), "home/float-ad")),
                new Consumer<String>() {
                    @Override
                    public void accept(String image) {
                        view.getFloatBase().setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
                        ImageLoader.load(image, view.getFloatContentImage(), 0);
                    }
                }, null);
    }

    /** The server's pop-up promotion that is due, in a dialog, once per promotion. */
    public void loadPopAd() {
        HomeRequests.request(ApiService.INSTANCE.getPopAd(HomeRequests.sign(activity(), "home/pop-ad")),
                new Consumer<HomeBean.PopAd>() {
                    @Override
                    public void accept(HomeBean.PopAd ad) {
                        showPopAd(ad);
                    }
                }, null);
    }

    private void showPopAd(HomeBean.PopAd ad) {
        SharedPreferences shown = activity().getSharedPreferences("home_pop_ad", Activity.MODE_PRIVATE);
        Fragment home = view.getCurrentFragment();
        if (ad == null || shown.getBoolean(ad.id, false) || !home.isAdded() || home.isHidden()) {
            return;
        }
        shown.edit().putBoolean(ad.id, true).apply();
        ImageView image = new ImageView(activity());
        image.setMinimumHeight(ScreenUtil.dpToPx(240));
        ImageLoader.load(ad.image, image, 8);
        popAdDialog = new AlertDialog.Builder(activity())
                .setView(image)
                .setNegativeButton(R.string.home_pop_ad_close, null)
                .show();
    }

    /** The home tab is hidden: the pop-up ad goes with it. */
    public void onPageInvisible() {
        if (popAdDialog != null && popAdDialog.isShowing()) {
            popAdDialog.dismiss();
        }
    }
}
