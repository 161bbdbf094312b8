/*
 * Converts between order status codes and their display labels. toStatusCode maps five Chinese
 * labels to codes, and toStatusText maps those codes back, with a separate result for expired
 * orders in list mode. Empty, null or unknown input gives an empty string in both methods.
 */
package com.valvotix.shoppingguide.page.detail.util;

import android.text.TextUtils;

/**
 * desc   : 订单状态解析
 */

public class StatusUtil {

    public static String toStatusText(String status, boolean isListMode) {
        // The empty check also covers null, which a switch on a String would reject with an
        // exception.
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        String result = "";
        // String switch cases match exactly and are case sensitive, so "all" finds no case.
        switch (status) {
            case "ALL":
                result = "";
                break;
            case "HAS_ACCOUNT":
                result = "";
                break;
            case "HAS_ARRIVE":
                result = "";
                break;
            case "HAS_LOSE_EFFICACY":
                // Only the expired status varies with isListMode; list mode shows "--".
                result = isListMode ? "--" : "";
                break;
            case "HAS_PAID":
                result = "";
                break;
        }
        return result;
    }

    public static String toStatusCode(String status) {
        if (TextUtils.isEmpty(status)) {
            return "";
        }
        String result = "";
        switch (status) {
            // Labels must match these exact strings, including characters, to map to a code.
            case "全部状态":
                result = "ALL";
                break;
            case "已结算":
                result = "HAS_ACCOUNT";
                break;
            case "已失效":
                result = "HAS_LOSE_EFFICACY";
                break;
            case "已付款":
                result = "HAS_PAID";
                break;
            case "已到账":
                result = "HAS_ARRIVE";
                break;
        }
        return result;
    }
}
