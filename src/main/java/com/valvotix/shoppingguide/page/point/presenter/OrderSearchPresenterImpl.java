/*
 * Looks up an order by the number the user typed and shows the answer. initView hides the loading
 * panel and wires the search button to search. search refuses an empty number, shows the loading
 * panel and sends a signed request on an IO thread. The reply comes back on the main thread, where
 * the panel is hidden again and either the server's message, a "not found" toast or a dialog with
 * the order's details is shown. A network failure is logged and reported as a generic network
 * error.
 */
package com.valvotix.shoppingguide.page.point.presenter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.page.point.OrderSearchView;
import com.valvotix.shoppingguide.page.point.bean.OrderBean;
import com.valvotix.shoppingguide.ui.activity.base.BaseActivity;
import com.valvotix.shoppingguide.ui.widget.toast.ToastUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks the typed order number up among the user's orders: an empty number is refused, the
 * loading panel shows while asking, then the order is shown in a dialog or "not found" is said.
 */
public class OrderSearchPresenterImpl implements OrderSearchPresenter {

    /**
     * Gives access to every widget this presenter touches and to the hosting activity.
     */
    private final OrderSearchView view;

    public OrderSearchPresenterImpl(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // The panel starts hidden, so it shows only while a request is in flight.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Kept final so both callbacks below can use the activity for strings and the dialog.
     */
    private void search() {
        final BaseActivity activity = view.getBaseActivity();
        // Trimming makes a number of only spaces count as empty, so it is refused below without
        // any request.
        String orderNo = view.getOrderNoEdit().getText().toString().trim();
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show(activity.getString(R.string.point_order_search_empty));
            return;
        }
        // The message is set before the panel is shown, so the panel never appears with stale
        // text.
        view.getProgressMessage().setText(R.string.point_order_searching);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // The request names its route in the "r" parameter; the typed number goes in "order_no".
        params.put("r", "order/search");
        params.put("order_no", orderNo);
        // The parameter map is signed with the application context before the call. Work runs on
        // an IO thread and results come back on the main thread, because both callbacks change
        // views.
        ApiService.INSTANCE.searchOrder(RequestSigner.signWithAppContext(params, activity.getApplicationContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<OrderBean>>() {
                    @Override
                    public void accept(BaseResult<OrderBean> result) {
                        // Hiding the panel first means every reply, successful or not, takes it
                        // down.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        OrderBean order = result.getData();
                        // A non-zero status counts as a server-side failure, and the server's own
                        // message is shown. Status 0 with no data means the order does not exist.
                        if (result.getStatus() != 0) {
                            ToastUtil.show(result.getMsg());
                        } else if (order == null) {
                            ToastUtil.show(activity.getString(R.string.point_order_not_found));
                        } else {
                            // The detail string is filled in this order: number, status name, paid
                            // price, points, creation time. The OK button has no listener, so it
                            // only closes the dialog.
                            new AlertDialog.Builder(activity)
                                    .setTitle(order.title)
                                    .setMessage(activity.getString(R.string.point_order_detail, order.order_no,
                                            order.status_name, order.pay_price, order.points, order.create_time))
                                    .setPositiveButton(android.R.string.ok, null)
                                    .show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure still hides the panel, so the screen is never left in the
                        // loading state.
                        LogUtil.error("order-search--" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        ToastUtil.show(activity.getString(R.string.net_error_message));
                    }
                });
    }
}
