/*
 * Loads a home category's goods in pages of ten, using the category id and the order bar's sort.
 * Page 1 replaces the list and later pages are appended as the grid reaches its end. A request
 * counter drops answers to any request but the newest, so an order change or reload made during a
 * load wins over the older answer. A page shorter than ten stops further loading until page 1 is
 * loaded again. initList and initViews wire the list, the float counter, the order bar and the
 * reload button, and loadData starts from page 1.
 */
package com.valvotix.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.dtk.lib_net.api.ApiService;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.index.home.HomeCategoryView;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.ui.widget.FloatCounter;
import com.valvotix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valvotix.shoppingguide.ui.widget.recycler.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * A home category page: the category's goods from the server, page by page as the grid reaches its
 * end, in the order the order-by bar picks; the error panel while the first page fails.
 */
public class HomeCategoryPresenter implements IHomeCategoryPresenter {

    private static final int LOAD_FIRST_DATA = 70002;  // the fragment's code for the first load
    /**
     * A page shorter than this marks the last page, e.g. 7 goods on page 3 stop further loads; a
     * full page of exactly 10 lets one more request come back empty.
     */
    private static final int PAGE_SIZE = 10;

    private final HomeCategoryView view;
    private final GoodsListAdapter adapter = new GoodsListAdapter(new ArrayList<GoodsBean>());
    /**
     * Number of the last page loaded successfully; the next scroll load asks for page + 1.
     */
    private int page;
    /**
     * Set for each request and cleared only by the answer to the newest one; while set, scroll
     * loads are skipped.
     */
    private boolean loading;
    /** Counts the requests made; an answer to any but the latest (an older order or page) is dropped. */
    private int requests;
    private boolean lastPage;

    public HomeCategoryPresenter(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        view.getFloatNumCurrent().setText(String.valueOf(position));
        // Position 0 or 1 hides the float button; e.g. position 2 shows it.
        view.getFloatBtn().setVisibility(position > 1 ? View.VISIBLE : View.GONE);
        view.getDragFloatView().setVisibility(View.VISIBLE);
        view.getFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    @Override
    public void initList() {
        view.getRecyclerView().setAdapter(adapter);
        FloatCounter.attach(view.getRecyclerView(), view.getFloatBtn(), view.getFloatBtnNum(),
                view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatBtnToTop());
        view.getRecyclerView().addOnScrollListener(new LoadMoreListener() {
            @Override
            protected void onLoadMore() {
                // Repeated end-of-list callbacks during a load, or after the last page, start no
                // extra request.
                if (!loading && !lastPage) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initViews() {
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int order) {
                loadData(LOAD_FIRST_DATA);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST_DATA);
            }
        });
    }

    @Override
    public void loadData(int todo) {
        if (todo == LOAD_FIRST_DATA) {
            // Other codes still reload page 1, but without turning the spinner on here.
            view.getSwipeToLoadLayout().setRefreshing(true);
        }
        loadPage(1);
    }

    private void loadPage(final int pageNo) {
        loading = true;
        // E.g. if the order changes while page 2 is loading as request 2, the new page 1 load
        // becomes request 3 and the page 2 answer is dropped.
        final int request = ++requests;
        HomeRequests.request(ApiService.INSTANCE.getCategoryGoods(HomeRequests.sign(view.getHostActivity(), "home/category-goods",
                "cid", view.getCategoryId(), "sort", String.valueOf(view.getOrderView().getOrder()),
                "page", String.valueOf(pageNo), "pageSize", String.valueOf(PAGE_SIZE))), new Consumer<List<GoodsBean>>() {
            @Override
            public void accept(List<GoodsBean> goods) {
                if (request != requests) {
                    return;
                }
                loaded();
                page = pageNo;
                lastPage = goods.size() < PAGE_SIZE;
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // Page 1 replaces the list and scrolls to the top, so a new order starts at the
                // first goods item.
                if (pageNo == 1) {
                    adapter.setData(goods);
                    view.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addData(goods);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (request != requests) {
                    return;
                }
                loaded();
                // A failed later page leaves the list as it is; page is not advanced, so the next
                // scroll retries the same page.
                if (pageNo == 1) {
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loaded() {
        loading = false;
        // Stops the spinner for every page, including appended ones, in case a pull-to-refresh
        // started it.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
