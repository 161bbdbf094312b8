package com.dtk.lib_net.params;

import android.app.Activity;

import com.dtk.lib_net.request.RequestSigner;

import java.util.Map;

/**
 * The request signing of {@link RequestSigner} under the name some callers use.
 */
public final class ParamsUtil {

    private ParamsUtil() {
    }

    public static Map<String, String> buildParams(Map<String, String> params, Activity activity) {
        return RequestSigner.signWithAppContext(params, activity);
    }
}
