package com.valvotix.shoppingguide.page.index.home.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.request.RequestSigner;
import com.valvotix.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The home presenters' calls: signed parameters for a route, and answers delivered on the main thread.
 */
final class HomeRequests {

    private HomeRequests() {
    }

    /** The route's signed parameters; pairs are further names and values. */
    static Map<String, String> sign(Context context, String route, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return RequestSigner.signWithAppContext(params, context.getApplicationContext());
    }

    /** Hands a good answer's data to onData; an error answer or a failed call runs onError, if any. */
    static <T> Disposable request(Observable<BaseResult<T>> call, final Consumer<T> onData, final Runnable onError) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<T>>() {
                    @Override
                    public void accept(BaseResult<T> result) throws Exception {
                        if (result.getStatus() == 0) {
                            onData.accept(result.getData());
                        } else {
                            failed(result.getMsg(), onError);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        failed(String.valueOf(throwable), onError);
                    }
                });
    }

    private static void failed(String message, Runnable onError) {
        LogUtil.error("home-request--" + message);
        if (onError != null) {
            onError.run();
        }
    }
}
