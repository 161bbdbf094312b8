/*
 * Fetches the day's flash-sale rounds with a signed "ddq/rounds" request on an IO thread. Back on
 * the main thread, it either builds one list fragment per round into the view's pager or shows the
 * error panel. The loading flag is the only shared state: it stops loadPages from starting a
 * second request and is cleared by both the success and the failure consumer. The error panel's
 * reload button calls loadPages again, so the cycle of loading, then pages or error, then reload
 * can repeat. An answer that arrives when the view no longer returns a pager is only logged.
 */
package com.valvotix.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.page.index.ddq.IndexDdqFragmentView;
import com.valvotix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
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
 * The flash-sale tab: today's rounds from the server in the round indicator over a pager of the
 * rounds' goods pages, the running round selected; loading panel, error panel with reload.
 */
public class IndexDdqFragmentPresenterImpl implements IndexDdqFragmentPresenter {

    private final IndexDdqFragmentView view;
    /**
     * True while a rounds request is in flight; a loadPages call during that time returns at once
     * without touching the panels.
     */
    private boolean loading;

    public IndexDdqFragmentPresenterImpl(IndexDdqFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadPages() {
        if (loading) {
            return;
        }
        loading = true;
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        ApiService.INSTANCE.getDdqRounds(RequestSigner.signWithAppContext(params, view.getHostActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResult<List<RushBuyRoundBean>> result) {
                        loading = false;
                        // A non-zero status, null data and an empty list all count as errors, so
                        // the pager is never given zero pages.
                        if (result.getStatus() == 0 && result.getData() != null && !result.getData().isEmpty()) {
                            showPages(result.getData());
                        } else {
                            showError(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loading = false;
                        // The throwable's string form reaches only the log; the user sees the same
                        // error panel as for a bad status.
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showPages(final List<RushBuyRoundBean> rounds) {
        // With no pager there is nothing to fill, so the answer is ignored and the loading panel
        // is left as it is.
        if (view.getViewPager() == null) {
            return;
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getRelativeTabBac().setVisibility(View.VISIBLE);
        view.getRecIndicator().setRounds(rounds);
        List<Fragment> pages = new ArrayList<>();
        // Stays at the first round when none is running; if several are running the last wins,
        // e.g. statuses ended, running, running select index 2.
        int running = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // Each page gets its round and its index in the list, which matches its pager
            // position.
            pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i), i));
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_RUNNING) {
                running = i;
            }
        }
        view.getViewPager().setAdapter(new PageListAdapter(view.getChildManager(), pages, null));
        // Passing false jumps straight to the running round instead of animating across the
        // earlier pages.
        view.getViewPager().setCurrentItem(running, false);
        // The indicator is bound last, once the pager has its adapter and selected page.
        view.getRecIndicator().setViewPager(view.getViewPager());
    }

    private void showError(String message) {
        LogUtil.error("ddq-rounds--" + message);
        if (view.getViewPager() == null) {
            return;
        }
        view.getLinearLoading().setVisibility(View.GONE);
        view.getRelativeTabBac().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // The listeners are set again on every error; each call replaces the previous one, so a
        // reload still runs only once per click.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPages();
            }
        });
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetSettingUtil.openNetSetting(view.getHostActivity());
                    }
                });
    }
}
