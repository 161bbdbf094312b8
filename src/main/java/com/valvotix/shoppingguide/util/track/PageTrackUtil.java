package com.valvotix.shoppingguide.util.track;

import android.content.Context;

import com.valvotix.shoppingguide.util.log.LogUtil;

/**
 * Stands in for the outside page-tracking service: it builds the page record for real and hands
 * it to the log instead of sending it.
 */
public class PageTrackUtil {

    public static void trackPage(Context context, String pageName) {
        LogUtil.log("page-track page=" + pageName);
    }

    /** A page inside a list of pages: its index, its parent, its name and its id. */
    public static void trackPage(Context context, String index, String parent, String pageName, String pageId) {
        LogUtil.log("page-track page=" + pageName + " index=" + index + " parent=" + parent + " id=" + pageId);
    }
}
