/*
 * Loads one flash-sale round's goods with a signed "ddq/goods" request carrying the round id. It
 * shows them in a single GoodsListAdapter kept for the presenter's lifetime, or in a
 * DdqEmptyAdapter when the round has no goods. prepareList wires the tab's float counter and the
 * error panel's buttons to this list. setCurrentPosition shows the float button only once the list
 * has an adapter and is past its first item, and points the to-top button at this list. The
 * success and failure paths both hide the loading panel and stop the pull-to-refresh spinner.
 */
package com.valvotix.shoppingguide.page.index.ddq.presenter;

import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.index.ddq.IndexDdqListView;
import com.valvotix.shoppingguide.page.index.ddq.adapter.DdqEmptyAdapter;
import com.valvotix.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.valvotix.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.ui.widget.FloatCounter;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One round's page of the flash-sale tab: the round's goods from the server in the shared goods
 * items (labelled while the round has not started), or the empty item; float counter and to-top
 * through the tab's float views; loading and error panels, pull to refresh.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * One adapter serves every load; it is attached only when the list holds some other adapter,
     * so a refresh updates the data in place.
     */
    private final GoodsListAdapter goodsAdapter = new GoodsListAdapter(new ArrayList<GoodsBean>());

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        if (view.getFloatBtnLayout() == null) {
            return;
        }
        // Hidden at position 0 or before any load has set an adapter; e.g. position 3 with goods
        // shown makes it visible. The empty adapter also counts as an adapter here.
        view.getFloatBtnLayout().setVisibility(view.getRecyclerGoodsList().getAdapter() != null && position > 0
                ? View.VISIBLE : View.GONE);
        // The to-top layout belongs to the tab, so its listener is set again each time to scroll
        // this page's list.
        view.getFloatTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerGoodsList().scrollToPosition(0);
            }
        });
    }

    @Override
    public void prepareList() {
        View base = view.getFloatBtnLayout();
        FloatCounter.attach(view.getRecyclerGoodsList(), base, view.getFloatNumLayout(),
                (TextView) base.findViewById(R.id.tv_float_btn_num_current),
                (TextView) base.findViewById(R.id.tv_float_btn_num_total), view.getFloatTopLayout());
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(CODE_FIRST_LOAD);
            }
        });
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(view.getHostActivity());
            }
        });
    }

    @Override
    public void requestData(final int code) {
        // Only the first load shows the full loading panel; a refresh relies on the swipe layout's
        // own spinner.
        if (code == CODE_FIRST_LOAD) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Any earlier error panel is hidden before the retry, so it reappears only if this request
        // fails too.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        params.put("round", view.getRoundBean().getId());
        ApiService.INSTANCE.getDdqGoods(RequestSigner.signWithAppContext(params, view.getHostActivity().getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<DdqNewDataBean>>() {
                    @Override
                    public void accept(BaseResult<DdqNewDataBean> result) {
                        // Null data is an error, but an empty goods list is not: showGoods turns
                        // it into the empty item.
                        if (result.getStatus() == 0 && result.getData() != null) {
                            showGoods(result.getData());
                        } else {
                            showError(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(String.valueOf(throwable));
                    }
                });
    }

    private void showGoods(DdqNewDataBean data) {
        if (view.getRecyclerGoodsList() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        List<GoodsBean> goods = new ArrayList<>();
        if (data.getList() != null) {
            // Any is_started value other than 1, including 0, labels every goods item as not
            // started; null means no label.
            String label = data.getIs_started() == 1 ? null : view.getHostActivity().getString(R.string.ddq_goods_not_started);
            for (DdqNewListBean bean : data.getList()) {
                bean.label = label;
                goods.add(bean);
            }
        }
        // The data is set even when it is empty, so the goods adapter never keeps goods from an
        // earlier load.
        goodsAdapter.setData(goods);
        if (goods.isEmpty()) {
            view.getRecyclerGoodsList().setAdapter(new DdqEmptyAdapter(view.getHostActivity()));
        } else if (view.getRecyclerGoodsList().getAdapter() != goodsAdapter) {
            view.getRecyclerGoodsList().setAdapter(goodsAdapter);
        }
    }

    private void showError(String message) {
        LogUtil.error("ddq-goods--" + message);
        if (view.getRecyclerGoodsList() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        // Shown for first-load and refresh failures alike, over whatever the list already holds.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }
}
