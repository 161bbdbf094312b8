/*
 * Fetches today's half-price rounds off the main thread and turns each round into one pager page
 * and one tab title on the view's pager and tab layout. Each loadRounds call first hides the error
 * panel and wires its reload and network-settings buttons, then sends the signed request. A
 * nonzero status or a failed request logs the message and shows the panel again, and its reload
 * button calls loadRounds once more. The presenter holds only the view and reaches every widget
 * through it, so the view's layout must be in place before loadRounds runs.
 */
package com.valvotix.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.ui.adapter.PageListAdapter;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads today's half-price rounds into the screen's tabs and pages; when they cannot be loaded the
 * network-error panel offers to load them again.
 */
public class HalfFareActivityPresenter {

    private final HalfFareActivityView view;

    public HalfFareActivityPresenter(HalfFareActivityView view) {
        this.view = view;
    }

    public void loadRounds() {
        final Activity activity = view.getBaseActivity();
        View errorPanel = activity.findViewById(R.id.half_fare_rounds_error);
        // Hidden at the start of every attempt, so a retry begins with the panel gone; only
        // showError brings it back.
        errorPanel.setVisibility(View.GONE);
        // A click listener set here replaces the one from the previous attempt, so repeated
        // retries do not stack handlers.
        errorPanel.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRounds();
            }
        });
        errorPanel.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(activity);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "halffare/rounds");
        // The request runs on an io thread and its result comes back on the main thread, because
        // showRounds and showError both touch views.
        ApiService.INSTANCE.getHalfFareRounds(RequestSigner.signWithAppContext(params, view.getBaseActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        // Only status 0 counts as success; any other status shows the error panel
                        // with the server's message.
                        if (result.getStatus() != 0) {
                            showError(result.getMsg());
                        } else {
                            showRounds(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // String.valueOf on the throwable gives its class and message, which is
                        // all the log needs.
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Page i and title i are added in the same order, so tab i labels page i; three rounds
        // give pages at positions 0, 1 and 2.
        for (int i = 0; i < rounds.size(); i++) {
            pages.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i), i, "half_fare"));
            titles.add(rounds.get(i).getRound_show());
        }
        // Each successful load installs a new adapter, replacing the pages of any earlier load.
        view.getViewPager().setAdapter(new PageListAdapter(view.getBaseActivity().getSupportFragmentManager(), pages, titles));
        // Called after setAdapter, so the tab layout is linked to a pager that already holds this
        // load's pages.
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    private void showError(String message) {
        // Logs first, then reveals the panel whose buttons loadRounds wired.
        LogUtil.error("half-fare-rounds--" + message);
        view.getBaseActivity().findViewById(R.id.half_fare_rounds_error).setVisibility(View.VISIBLE);
    }
}
