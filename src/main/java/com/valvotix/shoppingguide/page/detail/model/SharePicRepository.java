/*
 * Saves a product's generated share poster images to the server. saveSharePic builds the request
 * parameters, signs them and sends them through a client for a fixed base URL, returning an
 * Observable.
 */
package com.valvotix.shoppingguide.page.detail.model;

import android.content.Context;

import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.detail.contract.SharePicContract.SharePicService;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dtk.lib_net.request.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 功 能：分享海报请求
 */
public class SharePicRepository implements SharePicService{

    @Override
    public Observable<BaseResult<SaveSharePicResponse>> saveSharePic(Context context, String id, String goodsId,
                                                                     String urlArr, String hasQuan, String type) {
        // "r" carries the server route; the other keys pass the caller's values unchanged,
        // including urlArr as one string.
        Map<String, Object> params = new HashMap<>();
        params.put("r", "details/save-goods-share-img");
        params.put("goodsid", goodsId);
        params.put("id", id);
        params.put("imgs", urlArr);
        params.put("type", type);
        params.put("has_quan", hasQuan);

        // Unlike the other repositories, this one signs with the given context directly.
        Map<String, String> requestParams = RequestSigner.sign(params, context);
        // ApiClient.create is called on each request with the same base URL. Subscription runs on
        // IO, and the result is delivered on the main thread.
        return ApiClient.create("http://mapi.shopguide.example/")
                .saveSharePic(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
