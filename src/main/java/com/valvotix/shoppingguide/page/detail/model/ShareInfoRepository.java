/*
 * Fetches share information through the shared ApiService. The request sends only the signing
 * parameters, since the parameter map passed to the signer is empty.
 */
package com.valvotix.shoppingguide.page.detail.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 功 能：分享信息仓库
 */

public class ShareInfoRepository {

    public Observable<BaseResult<String>> fetchShareInfo(Context context) {
        HashMap<String, String> requestParams = new HashMap<>();

        // Signs with the application context, so the caller's context is not held by the request.
        Map<String, String> params = RequestSigner.signWithAppContext(requestParams, context.getApplicationContext());
        // Network work runs on the IO scheduler, and results arrive on the Android main thread.
        return ApiService.INSTANCE
                .getShareInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
