package com.valvotix.shoppingguide.util.log;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "shoppingguide";

    private LogUtil() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
