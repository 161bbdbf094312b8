package com.valvotix.shoppingguide.network;

import com.dtk.lib_net.api.ApiService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for a base URL: RxJava 2 Observables, Gson bodies.
 */
public final class ApiClient {
    /**
     * When this system property is set (e.g. "http://127.0.0.1:8080/"), it replaces the base URL
     * of every call. It is read at each request, so ApiService.INSTANCE follows a server that
     * restarts on another port; without it nothing changes.
     */
    public static final String BASE_URL_PROPERTY = "shopguide.api.base";

    private static final OkHttpClient HTTP = new OkHttpClient();

    private ApiClient() {
    }

    public static ApiService create(final String baseUrl) {
        OkHttpClient client = HTTP.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String base = System.getProperty(BASE_URL_PROPERTY);
                String url = request.url().toString();
                if (base != null && url.startsWith(baseUrl)) {
                    request = request.newBuilder().url(base + url.substring(baseUrl.length())).build();
                }
                return chain.proceed(request);
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
