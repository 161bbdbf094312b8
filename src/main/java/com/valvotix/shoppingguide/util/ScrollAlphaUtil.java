package com.valvotix.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a view in as the page scrolls down: transparent at the top, opaque after 150dp.
 */
public class ScrollAlphaUtil {

    public static void updateAlpha(Context context, int scrollY, int oldScrollY, View view) {
        float fadeLength = 150 * context.getResources().getDisplayMetrics().density;
        view.setAlpha(Math.min(1f, Math.max(0f, scrollY / fadeLength)));
    }
}
