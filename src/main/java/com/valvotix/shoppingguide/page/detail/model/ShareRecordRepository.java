/*
 * Supplies data for the share-record screen: a fixed list of status filter labels, a statistics
 * request, and a paged history request. Both requests sign their parameters with the application
 * context, call ApiService, run on the IO scheduler and deliver on the main thread.
 */
package com.valvotix.shoppingguide.page.detail.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.dtk.lib_net.api.ApiService;
import com.dtk.lib_net.request.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功 能：分享记录请求
 */
public class ShareRecordRepository {
    /**
     * Every history request asks for this many records per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Returns a new list on each call, with "all statuses" at index 0 followed by settled,
     * invalid, paid and credited. Callers that map a position to a status depend on this order.
     */
    public List<String> getShareStatusList() {
        List<String> shareStatusList = new ArrayList<>();
        shareStatusList.add("全部状态");
        shareStatusList.add("已结算");
        shareStatusList.add("已失效");
        shareStatusList.add("已付款");
        shareStatusList.add("已到账");
        return shareStatusList;
    }

    public Observable<BaseResult<ShareGoodsStatitasRespionse>> fetchShareGoodsStatistics(Context context) {
        // Signed with no parameters of its own.
        HashMap<String, String> requestParams = new HashMap<>();

        Map<String, String> params = RequestSigner.signWithAppContext(requestParams, context.getApplicationContext());
        return ApiService.INSTANCE
                .getShareStatistics(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResult<ShareHistoryListResponse>> fetchShareHistory(Context context, String shareStatus,
                                                                              String shareTime, int pageNum) {
        Map<String, String> requestParams = new HashMap<>();
        // Status and date go out as given; callers choose the values the server accepts.
        requestParams.put("date", shareTime);
        requestParams.put("status", shareStatus);
        // The page number is sent as a plain decimal string, so page 3 becomes "3". The fixed
        // Locale keeps the digits ASCII.
        requestParams.put("pageNo", String.format(Locale.CHINESE, "%d", pageNum));
        requestParams.put("pageSize", String.format(Locale.CHINESE, "%d", PAGE_SIZE));

        Map<String, String> params = RequestSigner.signWithAppContext(requestParams, context.getApplicationContext());
        return ApiService.INSTANCE
                .getShareHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
