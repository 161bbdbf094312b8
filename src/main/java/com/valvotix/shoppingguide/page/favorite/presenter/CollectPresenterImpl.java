/*
 * Runs the favourites tab through the CollectView interface. init must run once before loadData or
 * any click, because it creates the adapter and wires every listener to this one onClick. Listing
 * and deleting both go through request, which sends a signed index.php route on the io scheduler
 * and handles the answer on the main thread. A success replaces the whole list through show.
 * manageMode is the shared state: it switches the adapter's select mode, shows the select and
 * delete bars, and gates the checkbox handlers.
 */
package com.valvotix.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app663647.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.page.favorite.CollectView;
import com.valvotix.shoppingguide.page.personal.login.UserLoginActivity;
import com.valvotix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.valvotix.shoppingguide.ui.widget.toast.ToastUtil;
import com.valvotix.shoppingguide.util.common.LoginStateUtil;
import com.valvotix.shoppingguide.util.log.LogUtil;
import com.valvotix.shoppingguide.util.net.NetSettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The favourites tab: the logged-in user's favourite goods from the server with the counts of all
 * and of invalid (expired) ones; manage mode selects invalid or all items and deletes the selected
 * favourites on the server. A logged-out user sees the not-logged-in panel.
 */
public class CollectPresenterImpl implements CollectPresenter, View.OnClickListener {

    private final CollectView view;
    /**
     * Null until init runs; loadData, show and onClick all use it.
     */
    private GoodsListAdapter adapter;
    /**
     * Survives reloads: show reapplies it to the adapter, so a refresh during manage mode stays in
     * select mode.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new GoodsListAdapter(new ArrayList<GoodsBean>());
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getCollectActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getLinearCollectManage().setOnClickListener(this);
        view.getLinearInvalidBase().setOnClickListener(this);
        view.getLinearAllBase().setOnClickListener(this);
        view.getLinearCollectDelete().setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
        // These two buttons sit inside the error and not-logged-in panels, so they are looked up
        // in those layouts; onClick tells them apart by id like the rest.
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(this);
    }

    @Override
    public void loadData(int code) {
        // Checked on every load, so a login made elsewhere followed by a reload switches the
        // panels without any other call.
        boolean login = LoginStateUtil.isLogin(view.getCollectActivity());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getLinearCollectManage().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            // The empty list clears favourites left over from an earlier login and sets both
            // counts to 0.
            show(new ArrayList<GoodsBean>());
            return;
        }
        // Any code other than LOAD_FIRST, LOAD_REFRESH included, loads without the loading panel.
        if (code == LOAD_FIRST) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        request(ApiService.INSTANCE.getCollectList(sign("favorite/list", null)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_collect_manage:
                // Entering or leaving manage mode also unticks both boxes, so it always starts
                // with neither one checked.
                setManageMode(!manageMode);
                break;
            case R.id.linear_invalid_base:
                // The invalid items are recomputed from the current list at each click, so they
                // follow the latest load.
                check(view.getCheckboxCollectInvalid(), invalidGoods());
                break;
            case R.id.linear_all_base:
                check(view.getCheckboxCollectAll(), adapter.getData());
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
            case R.id.btn_net_error_reload:
                loadData(LOAD_FIRST);
                break;
            case R.id.tv_net_error_go_net_setting:
                NetSettingUtil.openNetSetting(view.getCollectActivity());
                break;
            case R.id.btn_to_login:
                view.getCollectActivity().startActivity(new Intent(view.getCollectActivity(), UserLoginActivity.class));
                break;
            default:
                break;
        }
    }

    private void setManageMode(boolean on) {
        manageMode = on;
        adapter.setSelectMode(on);
        uncheckBoxes();
        view.getTvCollectManage().setText(on ? R.string.collect_manage_done : R.string.collect_manage);
        int visibility = on ? View.VISIBLE : View.GONE;
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
    }

    /** In manage mode, toggles the box and checks exactly the matching items (or none). */
    private void check(CheckBox box, List<GoodsBean> items) {
        if (!manageMode) {
            return;
        }
        // Read before uncheckBoxes resets it. Ticking invalid and then all leaves only all ticked,
        // with every item selected; ticking all twice selects nothing.
        boolean checked = !box.isChecked();
        uncheckBoxes();
        box.setChecked(checked);
        adapter.select(checked ? items : new ArrayList<GoodsBean>());
    }

    private void uncheckBoxes() {
        view.getCheckboxCollectInvalid().setChecked(false);
        view.getCheckboxCollectAll().setChecked(false);
    }

    private List<GoodsBean> invalidGoods() {
        List<GoodsBean> invalid = new ArrayList<>();
        for (GoodsBean bean : adapter.getData()) {
            // An item whose answer omits valid keeps GoodsBean's default of true, so only an
            // explicit false counts as invalid.
            if (!bean.valid) {
                invalid.add(bean);
            }
        }
        return invalid;
    }

    private void delete() {
        List<String> ids = new ArrayList<>();
        for (GoodsBean bean : adapter.getSelected()) {
            ids.add(bean.id);
        }
        // With nothing selected, only a toast appears and no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.show(view.getCollectActivity().getString(R.string.collect_delete_none));
            return;
        }
        // Uses each favourite's id, not its goodsid, joined by commas: ids 12, 15 and 20 go as
        // "12,15,20". The answer is the list after deletion, shown through request.
        request(ApiService.INSTANCE.deleteCollect(sign("favorite/delete", TextUtils.join(",", ids))));
    }

    private Map<String, String> sign(String route, String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        // A null ids leaves the key out, so the list call carries r alone plus the signer's common
        // fields.
        if (ids != null) {
            params.put("ids", ids);
        }
        // The signer reads login state from this context to add user_id.
        return RequestSigner.signWithAppContext(params, view.getCollectActivity().getApplicationContext());
    }

    /** Both routes answer the user's favourites as they now stand. */
    private void request(Observable<BaseResult<List<GoodsBean>>> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseResult<List<GoodsBean>> result) {
                        // The answer can arrive after the tab's views are released; both consumers
                        // test this for null first and then do nothing.
                        if (view.getRecyclerGoodsList() == null) {
                            return;
                        }
                        // Status 0 means success; any other code shows the error panel with the
                        // server's msg logged.
                        if (result.getStatus() == 0) {
                            show(result.getData());
                        } else {
                            showError(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.getRecyclerGoodsList() != null) {
                            // String.valueOf gives the exception's class name and message for the
                            // log.
                            showError(String.valueOf(throwable));
                        }
                    }
                });
    }

    private void show(List<GoodsBean> goods) {
        Activity activity = view.getCollectActivity();
        for (GoodsBean bean : goods) {
            // Each item's label is reset: valid ones get null, and expired ones get the invalid
            // text.
            bean.label = bean.valid ? null : activity.getString(R.string.collect_invalid_label);
        }
        adapter.setData(goods);
        // manageMode is reapplied after setData, so a reload during manage mode keeps select mode.
        adapter.setSelectMode(manageMode);
        // Both boxes are unticked so that a tick never stands for items from an earlier list.
        uncheckBoxes();
        // With 10 favourites, 3 of them expired, the all count shows 10 and the invalid count
        // shows 3.
        view.getTvCollectAllNum().setText(String.valueOf(goods.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalidGoods().size()));
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    /**
     * The list and counts stay as they were; only the panels and the refresh indicator change, so
     * the adapter keeps the last loaded favourites.
     */
    private void showError(String message) {
        LogUtil.error("collect--" + message);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
