/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava 2 Observable made by the
 * call adapter that ApiClient installs. Every method but requestCategories wraps its answer in
 * BaseResult, whose status a caller checks before reading data. INSTANCE is built once, when the
 * interface is first used, so every caller shares one proxy and its OkHttp client. Most methods
 * share the path index.php and differ only in their Java return type, so the route in the map
 * chooses what the server sends, and a route that does not match the declared type still compiles.
 */
package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.entity.ShareGoodsStatitasRespionse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.valvotix.shoppingguide.model.RushBuyRoundBean;
import com.valvotix.shoppingguide.model.GoodsBean;
import com.valvotix.shoppingguide.network.ApiClient;
import com.valvotix.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.valvotix.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.valvotix.shoppingguide.page.index.nine.bean.NineBean;
import com.valvotix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valvotix.shoppingguide.page.index.home.bean.HomeBean;
import com.valvotix.shoppingguide.page.index.personal.bean.PersonalCenterBean;
import com.valvotix.shoppingguide.page.point.bean.OrderBean;
import com.valvotix.shoppingguide.page.point.bean.OrderTabBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's API. Calls that carry an "r" parameter go to index.php, which dispatches on it; the
 * others are chosen by their path. Parameters come signed from RequestSigner.
 */
public interface ApiService {
    /**
     * Retrofit requires a base URL that ends with '/', so that the relative paths below resolve
     * beneath it.
     */
    ApiService INSTANCE = ApiClient.create("http://api.shopguide.example/");

    /**
     * With String as data, Gson accepts a JSON string, number or boolean there but fails on an
     * object or array.
     */
    @GET("share/info")
    Observable<BaseResult<String>> getShareInfo(@QueryMap Map<String, String> params);

    @GET("share/statistics")
    Observable<BaseResult<ShareGoodsStatitasRespionse>> getShareStatistics(@QueryMap Map<String, String> params);

    @GET("share/history")
    Observable<BaseResult<ShareHistoryListResponse>> getShareHistory(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResult<SaveSharePicResponse>> saveSharePic(@FieldMap Map<String, String> params);

    /**
     * login and getUserCenter share both path and answer type; only the r value in the map tells
     * them apart on the server.
     */
    @GET("index.php")
    Observable<BaseResult<PersonalCenterBean.User>> login(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<PersonalCenterBean.User>> getUserCenter(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<PersonalCenterBean.Config>> getPersonalConfig(@QueryMap Map<String, String> params);

    /**
     * Same answer type as getHalfFareRounds; the route in the map tells the two apart.
     */
    @GET("index.php")
    Observable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<DdqNewDataBean>> getDdqGoods(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<GoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * Declares the same answer type as getCollectList, so the favourites presenter handles both
     * calls with one subscriber.
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<BaseResult<List<GoodsBean>>> deleteCollect(@FieldMap Map<String, String> params);

    /** r=list/cates: the level-1 categories with their level-2 ones; the answer is read unwrapped. */
    @GET("index.php")
    Observable<ResponseCategoryProNew> requestCategories(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<OrderTabBean>>> getOrderTabs(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<OrderBean>>> getOrderList(@QueryMap Map<String, String> params);

    /**
     * Unlike getOrderList, data here is a single OrderBean rather than a list.
     */
    @GET("index.php")
    Observable<BaseResult<OrderBean>> searchOrder(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<NineBean.Navigation>>> getNineNavigation(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<NineBean.Category>>> getNineCategories(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<NineBean.GoodsPage>> getNineGoods(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<RushBuyRoundBean>>> getHalfFareRounds(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<GoodsBean>>> getHalfFareGoods(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<HomeBean.Channel>>> getHomeChannels(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /**
     * Boxed data types: getData() returns null when the answer has no data, so check it before
     * unboxing.
     */
    @GET("index.php")
    Observable<BaseResult<Boolean>> getSignState(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<Integer>> getUnreadMessageCount(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<String>> getFloatAd(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<HomeBean.PopAd>> getPopAd(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<GoodsBean>>> getPickGoods(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<List<GoodsBean>>> getCategoryGoods(@QueryMap Map<String, String> params);

    @GET("index.php")
    Observable<BaseResult<String>> getColumnPage(@QueryMap Map<String, String> params);
}
