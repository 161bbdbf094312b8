/*
 * Loads the goods of one half-price round through a signed request and keeps the page's panels in
 * step with it. init must run before the list can show goods: it creates the adapter, hooks
 * scrolling to updatePosition and makes the error reload repeat a first load. Each response, good
 * or bad, ends in done, which clears the skeleton and the refresh spinner; a good one also
 * replaces the list and recomputes the header and footer from the first visible position.
 */
package com.valvotix.shoppingguide.page.mrbj.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.halffare.HalfFareListView;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads a half-price round's goods into its page: skeleton while loading, empty panel for a round
 * without goods, error panel with reload. The shared header shows the page's round while its list
 * is at the top; the shared footer closes a list that has goods.
 */
public class DefaultGoodsListPresenter implements GoodsListPresenter {

    private final HalfFareListView view;
    /**
     * Null until init; updatePosition treats null as no goods and hides the footer.
     */
    private GoodsListAdapter adapter;

    public DefaultGoodsListPresenter(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        view.getHeaderTitle().setText(view.getRushBuyRound().getTitle());
        view.getHeaderSubtitle().setText(view.getRushBuyRound().getSubtitle());
        // The header shows while the first visible item is at position 1 or before it: 0 or 1
        // shows it, 2 hides it.
        view.getHeaderContainer().setVisibility(position <= 1 ? View.VISIBLE : View.GONE);
        // The footer depends only on whether the adapter holds any goods, not on the scroll
        // position.
        boolean hasGoods = adapter != null && adapter.getItemCount() > 0;
        view.getFooterLayout().setVisibility(hasGoods ? View.VISIBLE : View.GONE);
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(new ArrayList<GoodsBean>());
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement recomputes the header; RecyclerView also reports
                // zero-distance scrolls after a layout pass, which this ignores.
                if (dy != 0) {
                    updatePosition(view.getLayoutManager().findFirstVisibleItemPosition());
                }
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload shows the skeleton again, as a first load does.
                loadData(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(int code) {
        // Only a first load shows the skeleton; a refresh relies on the pull spinner instead.
        view.getSkeletonRoot().setVisibility(code == LOAD_FIRST ? View.VISIBLE : View.GONE);
        // The error panel from an earlier failure is cleared before each attempt.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "halffare/goods");
        params.put("round", view.getRushBuyRound().getId());
        ApiService.INSTANCE.getHalfFareGoods(RequestSigner.signWithAppContext(params, view.getHostActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<GoodsBean>> result) {
                        if (result.getStatus() != 0) {
                            showError(result.getMsg());
                            return;
                        }
                        // Replaces rather than appends: each load fetches the round's full list.
                        adapter.setData(result.getData());
                        // An empty list shows the empty panel over an empty list.
                        view.getEmptyBaseLayout().setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        done();
                        // Runs after setData so the footer sees the new item count.
                        updatePosition(view.getLayoutManager().findFirstVisibleItemPosition());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showError(String message) {
        // The page key in the log line tells which round's page failed.
        LogUtil.error("half-fare--" + view.getPageKey() + "--" + message);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        done();
    }

    private void done() {
        view.getSkeletonRoot().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
