/*
 * Shows a home web column: loadData fetches the column's page through the signed "home/column"
 * route with the view's page parameter and puts the answer's HTML into the web view. init must run
 * first, because its web view client hides the loading panel and stops the pull-down refresh once
 * the page has rendered, and it wires the error panel's reload button back to loadData.
 */
package com.valvotix.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dtk.lib_net.api.ApiService;
import com.valvotix.shoppingguide.page.index.home.WebColumnView;

import io.reactivex.functions.Consumer;

/**
 * A home web column: the server's page for the column's parameter in the web view; the loading
 * panel until the page has finished, the error panel while it cannot be had.
 */
public class WebColumnPresenter implements ColumnPresenter {

    private final WebColumnView view;

    public WebColumnPresenter(WebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // During a pull-down refresh the refresh layout already shows progress, so the loading
        // panel is shown only for other loads.
        if (!view.getSwipeToLoadLayout().isRefreshing()) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        HomeRequests.request(ApiService.INSTANCE.getColumnPage(HomeRequests.sign(view.getCurrentActivity(), "home/column",
                "param", view.getPageParam())), new Consumer<String>() {
            @Override
            public void accept(String html) {
                // The base URL is null, and the loading panel stays up until onPageFinished fires,
                // not merely until the HTML arrives.
                view.getWebView().loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }
}
