/*
 * Sets up the my-orders screen in init: the title's right-side search entry, the closable
 * reminder, and the error panel's reload, then fetches the tab list. loadTabs hides the error
 * panel, sends a signed order/tabs request, and on the main thread either builds one page per tab
 * or shows the panel again. showTabs picks the page type per tab, installs the pages with their
 * titles in the pager, and binds the indicator to it. Reload runs loadTabs again, and each
 * successful response replaces the pager's adapter.
 */
package com.valvotix.shoppingguide.page.point.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.page.point.MyOrderActivityView;
import com.valvotix.shoppingguide.page.point.MyOrderListFragment;
import com.valvotix.shoppingguide.page.point.MyOrderListLocalFragment;
import com.valvotix.shoppingguide.page.point.MyOrderSearchActivity;
import com.valvotix.shoppingguide.page.point.bean.OrderTabBean;
import com.valvotix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valvotix.shoppingguide.ui.adapter.PageListAdapter;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * My orders: the search entry on the right of the title, the reminder with its close button, and
 * the order tabs from the server over one page each; the screen's error panel when they fail.
 */
public class MyOrderActivityPresenter implements MyOrderPresenter {

    /**
     * Passed to every tab page as its page origin.
     */
    private static final String PAGE_FROM = "my_order";

    private final MyOrderActivityView view;

    public MyOrderActivityPresenter(MyOrderActivityView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final BaseFgActivity activity = view.getHostActivity();
        // Made visible here so the search entry on the right of the title can be seen.
        view.getRightHolder().setVisibility(View.VISIBLE);
        view.getRightButtonContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, MyOrderSearchActivity.class));
            }
        });
        view.getRemindTextView().setText(R.string.point_order_remind);
        view.getRemindCloseLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides the reminder panel of this screen.
                view.getRemindLayout().setVisibility(View.GONE);
            }
        });
        // The reload button and the error panel are found on the host activity by id, not through
        // the view interface.
        activity.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabs();
            }
        });
        loadTabs();
    }

    private void loadTabs() {
        final View errorView = view.getHostActivity().findViewById(R.id.linear_net_error_reload);
        errorView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/tabs");
        // The error panel's context only supplies the application context for signing.
        ApiService.INSTANCE.getOrderTabs(RequestSigner.signWithAppContext(params, errorView.getContext().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<OrderTabBean>>>() {
                    @Override
                    public void accept(BaseResult<List<OrderTabBean>> result) {
                        // A null pager is taken as the screen being torn down, and the result is
                        // dropped.
                        if (view.getViewPager() == null) {
                            return;
                        }
                        if (result.getStatus() == 0) {
                            showTabs(result.getData());
                        } else {
                            // A non-zero status shows the error panel, whose reload button calls
                            // loadTabs again.
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("my-order-tabs--" + throwable);
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Builds pages and titles in step, one of each per tab in server order. Example: tabs A (not
     * local) and B (local) give MyOrderListFragment(A, 0) and MyOrderListLocalFragment(B, 1), with
     * titles A and B.
     */
    private void showTabs(final List<OrderTabBean> tabs) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            OrderTabBean tab = tabs.get(i);
            pages.add(tab.isLocal() ? MyOrderListLocalFragment.newInstance(tab, i, PAGE_FROM)
                    : MyOrderListFragment.newInstance(tab, i, PAGE_FROM));
            titles.add(tab.getTabName());
        }
        view.getViewPager().setAdapter(new PageListAdapter(view.getPagerFragmentManager(), pages, titles));
        // Bound after the adapter is set so the indicator can read the pages and their titles.
        view.getMagicIndicator().setViewPager(view.getViewPager());
    }
}
