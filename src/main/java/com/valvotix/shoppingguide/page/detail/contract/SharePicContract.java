/*
 * Declares the service a share poster screen calls to store its pictures on the server; it answers
 * in the same Observable form as ApiService.saveSharePic.
 */
package com.valvotix.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;

import io.reactivex.Observable;

/**
 * 功 能：分享海报
 */
public interface SharePicContract {

    interface SharePicService {
        Observable<BaseResult<SaveSharePicResponse>> saveSharePic(Context context, String id, String goodsId,
                                                                  String urlArr, String hasQuan, String type);
    }
}
