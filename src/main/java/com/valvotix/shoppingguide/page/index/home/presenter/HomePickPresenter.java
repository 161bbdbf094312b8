package com.valvotix.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_net.api.ApiService;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.index.home.HomePickView;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.ui.widget.FloatCounter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The home tab's pick page: the server's picked goods in the two-column grid, counted by the home
 * tab's float counter; a push with a goods id scrolls to that goods item.
 */
public class HomePickPresenter {

    /** The goods id of a push that waits for the list. */
    public static String pushJumpValue = "";

    private final HomePickView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsListAdapter adapter;

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /** Loads (or reloads) the picked goods; the page's error panel shows while that fails. */
    public void loadData() {
        // the error panel shares a frame with the list
        final View error = ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.linear_net_error_reload);
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        disposables.add(HomeRequests.request(ApiService.INSTANCE.getPickGoods(
                HomeRequests.sign(view.getCurrentActivity(), "home/pick-goods")), new Consumer<List<GoodsBean>>() {
            @Override
            public void accept(List<GoodsBean> goods) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                error.setVisibility(View.GONE);
                showGoods(goods);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.getSwipeToLoadLayout().setRefreshing(false);
                error.setVisibility(View.VISIBLE);
            }
        }));
    }

    private void showGoods(List<GoodsBean> goods) {
        RecyclerView list = view.getRecyclerView();
        if (adapter == null) {
            adapter = new GoodsListAdapter(goods);
            list.setAdapter(adapter);
            FloatCounter.attach(list, view.getFloatBtn(), view.getFloatBtnNum(), view.getFloatNumCurrent(),
                    view.getFloatNumTotal(), view.getFloatBtnToTop());
        } else {
            adapter.setData(goods);
        }
        if (!TextUtils.isEmpty(pushJumpValue)) {
            handlePushJump(pushJumpValue);
        }
    }

    /** Scrolls to the goods item with this id once the list holds it. */
    public void handlePushJump(String goodsId) {
        if (adapter == null) {
            return;
        }
        List<GoodsBean> goods = adapter.getData();
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).goodsid.equals(goodsId) || goods.get(i).id.equals(goodsId)) {
                pushJumpValue = "";
                view.getLayoutManager().scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** The page is shown with its list at this position: the home tab's float counter now serves this list. */
    public void updateScrollPosition(int position) {
        view.getFloatNumCurrent().setText(String.valueOf(position));
        view.getFloatBtn().setVisibility(position > 1 ? View.VISIBLE : View.GONE);
        if (!view.isCategoryOpen()) {
            view.getDragFloatView().setVisibility(View.VISIBLE);  // a web column hides it
        }
        view.getFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
            }
        });
    }

    public void release() {
        disposables.clear();
    }
}
