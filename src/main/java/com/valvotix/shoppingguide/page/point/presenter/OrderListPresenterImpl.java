/*
 * Loads one tab's orders ten per page through signed order/list requests, with the status code
 * taken from the tab name. loadData decides which page to ask for, page holds the last page shown,
 * and loading and lastPage stop extra next-page calls from the scroll listener. Every response
 * first goes through stopLoading, which clears the flag and hides the spinner and loading panel,
 * or reports that the views are gone so the result is dropped. A first page replaces the list;
 * later pages append.
 */
package com.valvotix.shoppingguide.page.point.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.page.detail.util.StatusUtil;
import com.valvotix.shoppingguide.page.point.OrderListView;
import com.valvotix.shoppingguide.page.point.adapter.OrderListAdapter;
import com.valvotix.shoppingguide.page.point.bean.OrderBean;
import com.valvotix.shoppingguide.ui.widget.recycler.LoadMoreListener;
import com.valvotix.shoppingguide.ui.widget.toast.ToastUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The orders of one tab (its status, from the tab's name) page by page: the loading panel on the
 * first load, the refresh spinner on refresh, the next page when the list reaches its end, and
 * the error panel with reload when the first page fails.
 */
public class OrderListPresenterImpl implements OrderListPresenter {

    public static final int TYPE_REFRESH = 70001;
    public static final int TYPE_NEXT_PAGE = 70002;
    public static final int TYPE_FIRST_LOAD = 70004;
    /**
     * A page with fewer orders than this is taken as the last.
     */
    private static final int PAGE_SIZE = 10;

    private final OrderListView view;
    private OrderListAdapter adapter;
    /**
     * The last page number shown; 0 until the first page arrives.
     */
    private int page;
    /**
     * True while a request is out; only next-page loads check it.
     */
    private boolean loading;
    private boolean lastPage;

    public OrderListPresenterImpl(OrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Runs once per presenter; loadData calls it too, so loading before init still sets the
        // list up.
        if (adapter != null) {
            return;
        }
        adapter = new OrderListAdapter();
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new LoadMoreListener() {
            @Override
            protected void onLoadMore() {
                loadData(TYPE_NEXT_PAGE);
            }
        });
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorView();
                loadData(TYPE_FIRST_LOAD);
            }
        });
    }

    @Override
    public void loadData(final int type) {
        init();
        // Refresh and first load bypass both guards and restart from page 1.
        if (type == TYPE_NEXT_PAGE && (loading || lastPage)) {
            return;
        }
        // With page 2 shown, the next page asks for 3; refresh or first load ask for 1.
        final int requestPage = type == TYPE_NEXT_PAGE ? page + 1 : 1;
        loading = true;
        if (type == TYPE_FIRST_LOAD) {
            // Only a first load shows the loading panel; refresh relies on the pull spinner and
            // next page on the list itself.
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/list");
        params.put("status", StatusUtil.toStatusCode(view.getTabName()));
        params.put("page", String.valueOf(requestPage));
        params.put("page_size", String.valueOf(PAGE_SIZE));
        ApiService.INSTANCE.getOrderList(RequestSigner.signWithAppContext(params, view.getHostActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<OrderBean>>>() {
                    @Override
                    public void accept(BaseResult<List<OrderBean>> result) {
                        if (result.getStatus() == 0) {
                            showPage(requestPage, result.getData());
                        } else {
                            showError(type, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("order-list--" + throwable);
                        showError(type, null);
                    }
                });
    }

    private void showPage(int requestPage, List<OrderBean> orders) {
        if (!stopLoading()) {
            return;
        }
        page = requestPage;
        // 7 orders mark the last page; exactly 10 do not, so reaching the end of the list asks for
        // one more page.
        lastPage = orders.size() < PAGE_SIZE;
        // Page 1 replaces the list, which is how refresh and first load drop older pages.
        if (requestPage == 1) {
            adapter.setData(orders);
        } else {
            adapter.addData(orders);
            if (lastPage) {
                // The no-more toast comes only on later pages, not when the first page is already
                // short.
                ToastUtil.show(view.getHostActivity().getString(R.string.point_order_no_more));
            }
        }
    }

    private void showError(int type, String msg) {
        if (!stopLoading()) {
            return;
        }
        // A failed next page only toasts, with the server message or the generic network text; a
        // failed first load or refresh shows the error panel with its retry.
        if (type == TYPE_NEXT_PAGE) {
            ToastUtil.show(msg != null ? msg : view.getHostActivity().getString(R.string.net_error_message));
        } else {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /** Ends the load; false when the page's views are gone. */
    private boolean stopLoading() {
        // Cleared even when the views are gone, so the flag is reset after every response.
        loading = false;
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getRefreshLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
        return true;
    }

    @Override
    public void hideErrorView() {
        view.getErrorLayout().setVisibility(View.GONE);
    }
}
