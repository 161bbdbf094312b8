package com.valvotix.shoppingguide.util.stat.event.report;

import android.content.Context;
import android.text.TextUtils;

import com.valvotix.shoppingguide.util.log.LogUtil;

/**
 * Stands in for the outside analytics service: it builds the event and page strings for real and
 * hands each event to the log instead of sending it.
 */
public class StatEventReporter {

    /** Joins a parent page or route and a child name into one "parent-child" path. */
    public static String buildPageName(boolean isRoot, String parent, String child) {
        if (isRoot || TextUtils.isEmpty(parent)) {
            return child == null ? "" : child;
        }
        return TextUtils.isEmpty(child) ? parent : parent + "-" + child;
    }

    public static void reportEvent(Context context, String type, String name, String page, String mode, String data) {
        LogUtil.log("stat-event type=" + type + " name=" + name + " page=" + page + " mode=" + mode
                + (data == null ? "" : " data=" + data));
    }
}
