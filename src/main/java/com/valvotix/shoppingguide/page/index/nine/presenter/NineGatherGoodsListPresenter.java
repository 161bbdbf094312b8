/*
 * Pages goods from the server into a list: each call sends the route, one key and value, a page
 * number and a page size of 10, all signed, and the answer's page replaces or extends the
 * adapter's data. initList must run before loadGoodsList, because it creates the adapter that
 * loadGoodsList reads; it also adds scroll-driven load-more and the float counter. page, total and
 * loading are the state shared between calls: the last page received, the server's whole count,
 * and whether a call is in flight.
 */
package com.valvotix.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.index.nine.NineGatherGoodsListView;
import com.valvotix.shoppingguide.page.index.nine.bean.NineBean;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.ui.widget.FloatCounter;
import com.valvotix.shoppingguide.ui.widget.recycler.LoadMoreListener;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages a goods list from the server into the view's list: a gather's goods (its tag from the
 * screen's intent), or, for a nine tab page, one nine category's goods.
 */
public class NineGatherGoodsListPresenter implements Presenter {
    private static final int PAGE_SIZE = 10;

    private final NineGatherGoodsListView view;
    private final String route;
    private final String key;
    private final String value;
    private GoodsListAdapter adapter;
    private int page;
    private int total;
    private boolean loading;

    public NineGatherGoodsListPresenter(NineGatherGoodsListView view) {
        // The gather goods screen's form: route "nine/gather-goods", with the "intent_tag" extra
        // of the current activity's intent sent as "tag".
        this(view, "nine/gather-goods", "tag", view.getCurrentActivity().getIntent().getStringExtra("intent_tag"));
    }

    public NineGatherGoodsListPresenter(NineGatherGoodsListView view, String route, String key, String value) {
        this.view = view;
        this.route = route;
        this.key = key;
        this.value = value;
    }

    @Override
    public void initList() {
        RecyclerView list = view.getGoodsListRecycler();
        list.setLayoutManager(new LinearLayoutManager(view.getCurrentActivity()));
        list.addItemDecoration(new SpaceItemDecoration(view.getCurrentActivity(), 10016, 5));
        adapter = new GoodsListAdapter(new ArrayList<GoodsBean>());
        list.setAdapter(adapter);
        list.addOnScrollListener(new LoadMoreListener() {
            @Override
            protected void onLoadMore() {
                loadGoodsList(LOAD_MORE);
            }
        });
        FloatCounter.attach(list, view.getFloatButtonBase(), view.getFloatButtonNum(), view.getFloatButtonNumCurrent(),
                view.getFloatButtonNumTotal(), view.getFloatButtonToTop());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoodsList(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadGoodsList(final int code) {
        // Only load-more is gated: it is dropped while a call is in flight or once the list holds
        // total items. Before any page has arrived total is 0, so a load-more does nothing. E.g.
        // with total 25 and 20 items after page 2, the next load-more asks for page 3; the list
        // then holds 25 and further load-mores stop.
        if (code == LOAD_MORE && (loading || adapter.getItemCount() >= total)) {
            return;
        }
        loading = true;
        // A first load or a refresh always restarts at page 1.
        final int pageNo = code == LOAD_MORE ? page + 1 : 1;
        view.getLoadingLayout().setVisibility(code == LOAD_FIRST ? View.VISIBLE : View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        params.put(key, value);
        params.put("page", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        ApiService.INSTANCE.getNineGoods(RequestSigner.signWithAppContext(params, view.getCurrentActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<NineBean.GoodsPage>>() {
                    @Override
                    public void accept(BaseResult<NineBean.GoodsPage> result) {
                        if (result.getStatus() != 0) {
                            showError(code, result.getMsg());
                            return;
                        }
                        // page and total move only on a good answer, so after a failed next page
                        // the following load-more asks for the same page again.
                        page = pageNo;
                        total = result.getData().total;
                        // Page 1 replaces the list, so a refresh drops what was loaded; later
                        // pages append.
                        if (pageNo == 1) {
                            adapter.setData(result.getData().list);
                        } else {
                            adapter.addData(result.getData().list);
                        }
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        done();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(code, String.valueOf(throwable));
                    }
                });
    }

    /** A failed next page keeps the list; a failed first load or refresh shows the error panel. */
    private void showError(int code, String message) {
        LogUtil.error("nine-goods--" + route + "--" + message);
        if (code != LOAD_MORE) {
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        }
        done();
    }

    private void done() {
        // Clears the in-flight flag on success and on error alike; without it load-more would stay
        // blocked.
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
