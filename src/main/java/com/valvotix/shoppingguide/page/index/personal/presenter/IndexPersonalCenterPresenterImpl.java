/*
 * Drives the personal centre screen from two signed server calls: the user's own data and the
 * configured extras. loadData wires the collect entry to a tab of the host and starts both
 * refreshes; refreshData skips its request when LoginStateUtil reports no login and shows the
 * logged-out state at once. Both calls pass through request, which subscribes on the io scheduler,
 * delivers on the main thread, and hands the data on only for status 0 while the skeleton root
 * still exists, then hides that skeleton. showUser switches each user field and click target
 * between the logged-in and logged-out states; showConfig hides sections that have nothing to
 * show.
 */
package com.valvotix.shoppingguide.page.index.personal.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.dtk.lib_view.imageview.ImageLoader;
import com.valvotix.shoppingguide.page.index.aindex.IndexActivity;
import com.valvotix.shoppingguide.page.index.personal.PersonalCenterView;
import com.valvotix.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.page.point.MyOrderActivity;
import com.valvotix.shoppingguide.page.point.SignInActivity;
import com.valvotix.shoppingguide.ui.widget.MyGridView;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fills the personal centre from the server: the user part for the logged-in user (or the login
 * entry), and the configured activity image and tool grids.
 */
public class IndexPersonalCenterPresenterImpl implements IndexPersonalCenterPresenter {

    private final PersonalCenterView view;

    public IndexPersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The host must be an IndexActivity; the cast happens on each click, so any other host
        // fails there with a ClassCastException.
        view.getCollectView().setOnClickListener(v -> ((IndexActivity) view.getHostActivity()).selectTab(4));
        // The two requests run independently, and the first successful response of either one
        // hides the skeleton.
        refreshData();
        refreshExtraData();
    }

    @Override
    public void refreshData() {
        final Context context = view.getHostActivity();
        // Logged out: no request is made, and showUser(null) puts the placeholders and the login
        // entry in place.
        if (!LoginStateUtil.isLogin(context)) {
            showUser(null);
            return;
        }
        // On success the screen is rebuilt from the returned user; on failure the views keep
        // whatever they showed before.
        request(ApiService.INSTANCE.getUserCenter(sign("user/center")), new Consumer<PersonalCenterBean.User>() {
            @Override
            public void accept(PersonalCenterBean.User user) {
                showUser(user);
            }
        });
    }

    @Override
    public void refreshExtraData() {
        request(ApiService.INSTANCE.getPersonalConfig(sign("user/center-config")), new Consumer<PersonalCenterBean.Config>() {
            @Override
            public void accept(PersonalCenterBean.Config config) {
                showConfig(config);
            }
        });
    }

    /**
     * Builds a parameter map holding just the route under "r" and returns the map RequestSigner
     * produces from it with the application context.
     */
    private Map<String, String> sign(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestSigner.signWithAppContext(params, view.getHostActivity().getApplicationContext());
    }

    /**
     * Shared by both requests: subscribes on the io scheduler and observes on the main thread, so
     * onData always touches views on the UI thread.
     */
    private <T> void request(Observable<BaseResult<T>> call, final Consumer<T> onData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<T>>() {
                    @Override
                    public void accept(BaseResult<T> result) throws Exception {
                        // A null skeleton root is taken as the page's views being gone, so late
                        // responses are dropped; a non-zero status is dropped the same way,
                        // leaving the screen unchanged.
                        if (result.getStatus() == 0 && view.getSkeletonRootView() != null) {
                            onData.accept(result.getData());
                            // Hidden only after onData has filled the views.
                            view.getSkeletonRootView().setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures are only logged; the skeleton stays as it
                        // was.
                        LogUtil.error("personal-center--" + throwable);
                    }
                });
    }

    private void showUser(PersonalCenterBean.User user) {
        final Context context = view.getHostActivity();
        // A null user stands for the logged-out state, which refreshData passes when not logged
        // in.
        boolean login = user != null;
        view.getLoginRegisterView().setText(login ? user.name : context.getString(R.string.personal_login_register));
        // The signed badge and the not-signed reminder are exclusive; logged out counts as not
        // signed, so the reminder shows.
        view.getSignInView().setVisibility(login && user.signed ? View.VISIBLE : View.GONE);
        view.getNotSignRemindView().setVisibility(login && user.signed ? View.GONE : View.VISIBLE);
        view.getNotSignRemindText().setText(R.string.personal_not_signed);
        // Logged out, points and both estimates show "--".
        view.getPointNumView().setText(login ? String.valueOf(user.points) : "--");
        view.getEstimateThisMonthView().setText(login ? user.estimate_this_month : "--");
        view.getEstimateLastMonthView().setText(login ? user.estimate_last_month : "--");
        // Sign days and the avatar are set only for a logged-in user.
        if (login) {
            view.getSignRemindView().setText(context.getString(R.string.personal_signed_days, user.sign_days));
            ImageLoader.load(user.logo, view.getUserLogoView(), 0);
        }
        View.OnClickListener toLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserLoginActivity.class));
            }
        };
        // Logged in, the name and avatar get a null listener so tapping them does nothing; logged
        // out, both open the login screen.
        view.getLoginRegisterView().setOnClickListener(login ? null : toLogin);
        view.getUserLogoView().setOnClickListener(login ? null : toLogin);
        // The sign area and my-orders open their own screens only when logged in; otherwise they
        // fall back to the login screen.
        view.getSignBaseView().setOnClickListener(login ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SignInActivity.class));
            }
        } : toLogin);
        view.getMyOrderView().setOnClickListener(login ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyOrderActivity.class));
            }
        } : toLogin);
    }

    private void showConfig(PersonalCenterBean.Config config) {
        // A null or empty image URL hides the activity section; the image load call runs either
        // way.
        view.getConfigActBaseView().setVisibility(TextUtils.isEmpty(config.act_image) ? View.GONE : View.VISIBLE);
        ImageLoader.load(config.act_image, view.getConfigActImageView(), 0);
        showGrid(view.getTkToolsBaseView(), view.getTkToolsGridView(), config.tk_tools);
        showGrid(view.getActivityBaseView(), view.getActivityGridView(), config.activities);
        showGrid(view.getToolsBaseView(), view.getToolsGridView(), config.tools);
    }

    private void showGrid(LinearLayout base, MyGridView grid, List<String> items) {
        // A null or empty list hides the whole section and leaves the grid's adapter as it was;
        // otherwise each string becomes one row of a simple_list_item_1 adapter.
        boolean empty = items == null || items.isEmpty();
        base.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            grid.setAdapter(new ArrayAdapter<>(grid.getContext(), android.R.layout.simple_list_item_1, items));
        }
    }
}
