package com.valvotix.shoppingguide.testing;

import com.valvotix.shoppingguide.network.ApiClient;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import stubs.server.ApiServer;

/** Runs the replacement API server around each test and points the app at it. */
public final class ApiServerRule extends ExternalResource {
    private ApiServer server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Stops the current server, if any, and points the app at a fresh one. */
    public ApiServer start() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    public ApiServer server() {
        return server;
    }
}
